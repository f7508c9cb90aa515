package app.home.presenter;

import android.content.res.Resources;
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
 * Row presenter for the simple page. Spacing comes from an integer resource unless it is set
 * beforehand.
 */
public final class SimpleMovieRowPresenter extends u_2 {

	public View.OnKeyListener keyListener;
	public b0_2 itemSelectedListener;
	public a0_2 itemClickedListener;
	public int spacing = 0;	 // initial value of hori-spacing

	@Override
	public final k0_2.b_2 h(ViewGroup parent) {
		// Listeners are copied onto each new holder at creation time, so they must be set before
		// rows are created.
		u_2.d_2 vh = (u_2.d_2) super.h(parent);
		vh.setOnItemViewClickedListener(itemClickedListener);
		vh.setOnItemViewSelectedListener(itemSelectedListener);
		vh.setOnKeyListener(keyListener);
		HorizontalGridView gridView = vh.m;
		Resources res = gridView.getResources();
		gridView.setWindowAlignment(3);
		// Zero means unset, so the resource value is read once and then reused; setting spacing to
		// zero makes it read from the resource again.
		if (spacing == 0) {
			spacing = res.getInteger(R.integer.home_simple_page_grid_horizontal_space);
		}
		gridView.setHorizontalSpacing(spacing);
		gridView.setFocusScrollStrategy(1);
		return vh;
	}


	@Override
	public final o0_2.b_2 p() {
		// This changes a shared static config instance, so the value 12 is seen by every presenter
		// that uses it.
		o0_2.b_2 config = o0_2.b_2.b;
		config.a = 12;
		return config;
	}

	@Override
	public final void n(k0_2.b_2 holder, boolean expanded) {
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
