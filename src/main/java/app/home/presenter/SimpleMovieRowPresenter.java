/*
 * Provides leanback list rows. Each row holder it creates gets the click, select and key listeners
 * held at that moment and a fixed window alignment and focus scroll strategy. It also sets a
 * horizontal item spacing, and item shadows use a corner radius of 12. The setters must run before
 * rows are built, since existing rows keep the listeners they received. The spacing is resolved
 * once and cached in a public field that callers may also preset.
 */
package app.home.presenter;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.ShadowOverlayHelper;

import com.timi.tv.s703.cr.R;

public final class SimpleMovieRowPresenter extends ListRowPresenter {

	public View.OnKeyListener keyListener;
	public OnItemViewSelectedListener itemSelectedListener;
	public OnItemViewClickedListener itemClickedListener;
	/**
	 * Zero means not yet set: the first row created fills it from an integer resource, and later
	 * rows reuse that value. A nonzero value set beforehand wins over the resource.
	 */
	public int spacing = 0;	 // initial value of hori-spacing

	@Override
	protected final RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
		ListRowPresenter.ViewHolder vh = (ListRowPresenter.ViewHolder) super.createRowViewHolder(parent);
		vh.setOnItemViewClickedListener(itemClickedListener);
		vh.setOnItemViewSelectedListener(itemSelectedListener);
		vh.setOnKeyListener(keyListener);
		HorizontalGridView gridView = vh.getGridView();
		Resources res = gridView.getResources();
		gridView.setWindowAlignment(3);
		if (spacing == 0) {
			spacing = res.getInteger(R.integer.home_simple_page_grid_horizontal_space);
		}
		// The integer resource value is used directly as the pixel spacing.
		gridView.setHorizontalSpacing(spacing);
		gridView.setFocusScrollStrategy(1);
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
	protected final void onRowViewSelected(RowPresenter.ViewHolder holder, boolean expanded) {
		// Reports the row selection to the item-selected listener through
		// dispatchItemSelectedListener.
		dispatchItemSelectedListener(holder, expanded);
	}

	@Override
	public final boolean isUsingDefaultListSelectEffect() {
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
