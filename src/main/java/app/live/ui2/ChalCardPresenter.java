/*
 * Binds a channel item to a wide Leanback card by setting its name text and loading its logo. A
 * relative logo path gets the current data host prefixed, and Glide then loads the URL into the
 * card's image view.
 */
package app.live.ui2;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rendara.utils.HostUtil;
import com.models.live.datas.Chal;
import com.timi.tv.s703.cr.R;

public final class ChalCardPresenter extends Presenter {
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new Presenter.ViewHolder(
            LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.home_page_ex_row_data_wide_live_chal_v,
                    parent,
                    false));
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, Object item) {
        // The presenter assumes every item in its row is a Chal, so any other type throws
        // ClassCastException here.
        Chal live_menu_data_wide_live_chal = (Chal) item;

        ((TextView)
            holder
                .view
                .findViewById(R.id.video_name)).setText(live_menu_data_wide_live_chal.getName());

        ImageView imageView = (ImageView) holder.view.findViewById(R.id.video_logo);

        String logoUrl = live_menu_data_wide_live_chal.getLogoUrl();

        // Any logo value not starting with "http" is treated as a host-relative path; for example
        // "/img/a.png" becomes the current data host followed by "/img/a.png". getLogoUrl must not
        // return null, because startsWith is called on it directly.
        if (!logoUrl.startsWith("http")) {
            logoUrl =
                String.format(
                    "%s%s",
                    HostUtil.Ins().getCurDataHost(),
                    logoUrl);
        }
        // The same icon is used as the placeholder and as the error image, so a failed load still
        // shows a logo. DiskCacheStrategy.RESOURCE caches the decoded result rather than the
        // downloaded source bytes.
        RequestBuilder requestBuilder = Glide.with(holder.view.getContext()).load(logoUrl);
        ((RequestBuilder)
            ((RequestBuilder)
                ((RequestBuilder)
                    requestBuilder.placeholder(R.mipmap.icon))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                    .error((R.mipmap.icon))
        ).into(imageView);
    }

    /**
     * Unbinding leaves the view and any Glide request on it untouched.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }

}
