package app.home.presenter;

import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.RowPresenter;

/**
 * Row presenter that sets the inner grid's focus scroll strategy to 1 on every call to onRowViewSelected.
 */
public final class FocusScrollRowPresenter extends MovieRowPresenter {

    @Override
    protected final void onRowViewSelected(RowPresenter.ViewHolder holder, boolean active) {
        // The inherited handling runs first, so the scroll strategy set below is the last one
        // applied.
        dispatchItemSelectedListener(holder, active);
        ListRowPresenter.ViewHolder rowHolder = (ListRowPresenter.ViewHolder) holder;
        rowHolder.getGridView().setFocusScrollStrategy(1);
    }

}
