package com.models.vod.datas;

import androidx.leanback.widget.Presenter;

/** The last row of the extended home (back to top, search), shown with its own presenter. */
public class HomeBottomRowData implements IPresenterRow {
    /**
     * Null until setPresenter is called.
     */
    private Presenter presenter;

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(Presenter presenter) {
        this.presenter = presenter;
    }
}
