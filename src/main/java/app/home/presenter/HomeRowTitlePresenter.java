/*
 * Supplies the home page row header. It inflates R.layout.home_page_ex_row_title_v and hands the
 * second child of the root to the holder as the title text view. The false passed to the
 * superclass turns off its select animation.
 */
package app.home.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowHeaderPresenter;

import com.timi.tv.s703.cr.R;

/**
 * 用于首页标题显示
 */
public final class HomeRowTitlePresenter extends RowHeaderPresenter {

	public static final class HomeRowTitleViewHolder extends RowHeaderPresenter.ViewHolder {
		public TextView titleView;

		public HomeRowTitleViewHolder(View view) {
			super(view);
			final ViewGroup parent = (ViewGroup) view;
			final int childCount = parent.getChildCount();
			// With one child or none, titleView stays null, so any code that sets header text must
			// allow for a missing title.
			if (childCount > 1) {
				titleView = (TextView) parent.getChildAt(1);	// 下标1的位置放置标题文本
			}
		}
	}

	public final int layoutRes;

	public HomeRowTitlePresenter() {
		super(R.layout.home_page_ex_row_title_v, false);

		// The same layout id is passed to the superclass and kept here, so onCreateViewHolder() inflates this same
		// layout.
		this.layoutRes = R.layout.home_page_ex_row_title_v;
	}

	@Override
	public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		final View view = inflater.inflate(layoutRes, parent, false);
		return new HomeRowTitleViewHolder(view);
	}
}
