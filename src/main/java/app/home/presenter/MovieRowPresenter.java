/*
 * Provides leanback list rows for a poster wall. Each row holder it creates gets the click, select
 * and key listeners held at that moment, plus a horizontal item spacing from a dimension resource.
 * Item shadows get a corner radius of 12. The setters must therefore be called before rows are
 * built, because rows that already exist keep the listeners they were given.
 */
package app.home.presenter;

import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.ShadowOverlayHelper;

import com.timi.tv.s703.cr.R;

/**
 * 影视海报墙用的RowPresenter
 */
public class MovieRowPresenter extends ListRowPresenter {

	public View.OnKeyListener keyListener;
	public OnItemViewSelectedListener itemSelectedListener;
	public OnItemViewClickedListener itemClickedListener;

	@Override
	protected final RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
		ListRowPresenter.ViewHolder vh = (ListRowPresenter.ViewHolder) super.createRowViewHolder(parent);
		vh.setOnItemViewClickedListener(itemClickedListener);
		vh.setOnItemViewSelectedListener(itemSelectedListener);
		vh.setOnKeyListener(keyListener);
		HorizontalGridView gridView = vh.getGridView();
		// getDimension returns pixels as a float, and the int cast drops any fraction.
		gridView.setHorizontalSpacing((int) gridView.getResources().getDimension(R.dimen.home_ex_layout_movies_row_horizontal_space));
		return vh;
	}


	@Override
	protected final ShadowOverlayHelper.Options createShadowOverlayOptions() {
		// A new Options each time, so the rounded corner of 12 stays with this presenter.
		ShadowOverlayHelper.Options config = new ShadowOverlayHelper.Options();
		config.roundedCornerRadius(12);
		return config;
	}

	@Override
	protected void onRowViewSelected(RowPresenter.ViewHolder holder, boolean expanded) {
		// Sends the row selection to the item-selected listener through
		// dispatchItemSelectedListener, passing the holder and the expanded flag.
		dispatchItemSelectedListener(holder, expanded);
	}

	@Override
	public final boolean isUsingDefaultListSelectEffect() {
		// Keeps leanback's default list select effect on these rows.
		return true;
	}

	public void setOnItemViewSelectedListener(OnItemViewSelectedListener l) {
		itemSelectedListener = l;
	}

	public void setOnItemViewClickedListener(OnItemViewClickedListener l) {
		itemClickedListener = l;
	}

	public void setOnKeyListener(View.OnKeyListener l) {
		keyListener = l;
	}
}
