/*
 * Feeds a list view with one row per channel in a SparseArray: each row shows the channel id, the
 * group name and an icon loaded through Glide. Relative icon paths are resolved against the
 * current data host. setChannels caches the item count and refreshes the list, and
 * setSelectedPosition records the chosen channel; EpgAdapter reads these selection fields to
 * decide which program row to highlight.
 */
package playback;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.ChannelInfo;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.Glide;
import com.rendara.utils.HostUtil;
import com.timi.tv.s703.cr.R;

public final class ChannelAdapter extends BaseAdapter
{
    public Context context;
    public SparseArray<ChannelInfo> channels;

    /**
     * Cached by setChannels and returned by getCount, so it goes stale if the array changes
     * without another setChannels call.
     */
    public int count;

    /**
     * setSelectedPosition sets this and selectedIndex to the same value; EpgAdapter marks the
     * playing program only while the two are equal.
     */
    public int selectedPosition;

    public int selectedIndex;

    public ChannelInfo selectedChannel;

    public ChannelInfo focusedChannel;

    public ChannelAdapter(Context context)
    {
        this.context = context;
    }

    public void setSelectedPosition(int selectedPosition)
    {
        this.selectedPosition = selectedPosition;
        this.selectedIndex = selectedPosition;
        // Out-of-range positions leave both channel fields null, because getItem returns null
        // then.
        selectedChannel = focusedChannel = (ChannelInfo) getItem(selectedPosition);
    }

    public void setChannels(SparseArray<ChannelInfo> channels)
    {
        this.channels = channels;
        this.count = channels == null ? 0: channels.size();
        notifyDataSetChanged();
    }

    public static final class ChannelHolder
    {
        public TextView orderText;
        public TextView nameText;

        public ImageView iconView;
        public LinearLayout itemLayout;
    }

    @Override
    public int getCount()
    {
        return count;
    }

    @Override
    public Object getItem(int position)
    {
        // The position is used as the SparseArray key, so keys are expected to run from 0 to
        // count-1; a missing key also gives null.
        return channels != null && position < count ? channels.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ChannelHolder holder;
        if (convertView == null)
        {
            holder = new ChannelHolder();
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.playback_chalitem, parent, false);
            holder.orderText = convertView.findViewById(R.id.chalitem_order);
            holder.nameText = convertView.findViewById(R.id.chalitem);
            holder.iconView = convertView.findViewById(R.id.chalitem_icon);
            holder.itemLayout = convertView.findViewById(R.id.chalitem_layout);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ChannelHolder) convertView.getTag();
        }

        // Unlike getItem there is no null check here, so channels must be set and must contain
        // this key.
        ChannelInfo channel = channels.get(position);
        holder.orderText.setText(channel.id);
        holder.nameText.setText(channel.groupName);

        String icon = channel.icon;
        // Icons not starting with http are treated as paths relative to the data host and get it
        // as a prefix.
        if (!icon.startsWith("http"))
        {
            icon = String.format("%s%s", HostUtil.Ins().getCurDataHost(), icon);
        }
        // Uses the adapter's stored context rather than the parent's; the app icon is shown while
        // loading and when loading fails.
        Glide.with(context).load(icon).placeholder(R.mipmap.icon).diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate().error(R.mipmap.icon).into(holder.iconView);
        return convertView;
    }

}
