/*
 * Presents a row whose item is an ArrayObjectAdapter and shows it in a HorizontalGridView, the
 * first child of the inflated layout. Each holder applies the horizontal spacing read once in the
 * constructor. Each bind wraps the row's adapter in a new ItemBridgeAdapter, so the nested items
 * are rendered by the presenters that adapter supplies.
 */
package app.home.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.Presenter;

import com.timi.tv.s703.cr.R;

public final class MenuPresenter extends Presenter {

    public LayoutInflater inflater;
    public final int itemSpacing;

    public MenuPresenter(Context context) {
        Resources resources = context.getResources();
        inflater = LayoutInflater.from(context);
        // getDimension returns pixels as a float, and the cast drops the fraction, so 12.75
        // becomes 12.
        itemSpacing = (int) resources.getDimension(R.dimen.movies_page_kind_filter_item_horizontal_spacing);
    }

    /**
     * The item must be an ArrayObjectAdapter, or the cast throws. A fresh bridge is created on
     * every bind and replaces whatever adapter the recycled grid held before.
     */
    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        ViewHolder vh = (ViewHolder) viewHolder;
        androidx.leanback.widget.ArrayObjectAdapter items = (androidx.leanback.widget.ArrayObjectAdapter) item;
        ItemBridgeAdapter adapter = new ItemBridgeAdapter(items);
        vh.gridView.setAdapter(adapter);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.menu_presenter_item, parent, false), this);
    }

    public final static class ViewHolder extends Presenter.ViewHolder {
        public HorizontalGridView gridView;

        public ViewHolder(View view, MenuPresenter menuPresenter) {
            super(view);
            ViewGroup container = (ViewGroup) view;
            // The grid must be the root's first child, and its spacing is set once here rather
            // than on each bind.
            gridView = (HorizontalGridView) container.getChildAt(0);
            gridView.setHorizontalSpacing(menuPresenter.itemSpacing);
        }
    }

    public void setOnItemViewClickedListener(androidx.leanback.widget.OnItemViewClickedListener listener) {

    }

    public void setOnItemViewSelectedListener(androidx.leanback.widget.OnItemViewSelectedListener listener) {

    }
}
