/*
 * A Runnable that, depending on mode, either loads the round icon into the page's head view or
 * moves focus to the page's focused view.
 */
package app.home;

import com.bumptech.glide.Glide;
import com.timi.tv.s703.cr.R;

public final class ViewTask implements Runnable {
  private static final int LOAD_IMAGE = 0;

  public final HomeSimpleFragment page;
  public final int mode;

  public ViewTask(HomeSimpleFragment page, int mode) {
    this.mode = mode;
    this.page = page;
  }

  @Override
  public final void run() {
    switch (mode) {
      case LOAD_IMAGE: {
        // Glide loads the image sized to twice the head view's width, which is 0 until the view is
        // laid out.
        final int dur = page.headView.getWidth() * 2;
        Glide.with(page.getActivity())
            .load(R.mipmap.icon_round)
            .override(dur)
            .into(page.headView);
        break;
      }
      default: {
        page.focusedView.requestFocus();
        break;
      }
    }

  }
}
