package app.home.presenter;

import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.a0_2;
import androidx.leanback.widget.b0_2;
import androidx.leanback.widget.k0_2;
import androidx.leanback.widget.o0_2;
import androidx.leanback.widget.u_2;

import com.timi.tv.s703.cr.R;

/**
 * 影视海报墙用的RowPresenter
 */
public class MovieRowPresenter extends u_2 {

	public View.OnKeyListener keyListener;
	public b0_2 itemSelectedListener;
	public a0_2 itemClickedListener;

	@Override
	public final k0_2.b_2 h(ViewGroup parent) {
		// Listeners are copied onto each holder when it is created, so setters called after
		// holders exist do not reach those holders.
		u_2.d_2 vh = (u_2.d_2) super.h(parent);
		vh.setOnItemViewClickedListener(itemClickedListener);
		vh.setOnItemViewSelectedListener(itemSelectedListener);
		vh.setOnKeyListener(keyListener);
		HorizontalGridView gridView = vh.m;
		// Horizontal spacing comes from a dimension resource, converted from pixels by truncation.
		gridView.setHorizontalSpacing((int) gridView.getResources().getDimension(R.dimen.home_ex_layout_movies_row_horizontal_space));
		return vh;
	}


	@Override
	public final o0_2.b_2 p() {
		// This writes to a shared static config instance, so the value 12 applies to every user of
		// that instance.
		o0_2.b_2 config = o0_2.b_2.b;
		config.a = 12;
		return config;
	}

	@Override
	public void n(k0_2.b_2 holder, boolean expanded) {
		i(holder, expanded);
	}

	@Override
	public final boolean q() {
		return true;
	}

	public void setOnItemViewSelectedListener(b0_2 l) {
		itemSelectedListener = l;
	}

	public void setOnItemViewClickedListener(a0_2 l) {
		itemClickedListener = l;
	}

	public void setOnKeyListener(View.OnKeyListener l) {
		keyListener = l;
	}
}
