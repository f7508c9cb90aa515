package app.home.presenter;

import androidx.leanback.widget.k0_2;

/**
 * Row presenter that sets the inner grid's focus scroll strategy to 1 on every call to n.
 */
public final class FocusScrollRowPresenter extends MovieRowPresenter {

    @Override
    public final void n(k0_2.b_2 holder, boolean active) {
        // The inherited handling runs first, so the scroll strategy set below is the last one
        // applied.
        i(holder, active);
        androidx.leanback.widget.u_2.d_2 rowHolder = (androidx.leanback.widget.u_2.d_2) holder;
        rowHolder.m.setFocusScrollStrategy(1);
    }

}
