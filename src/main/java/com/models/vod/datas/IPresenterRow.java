package com.models.vod.datas;

import androidx.leanback.widget.Presenter;

/**
 * A row item that carries the presenter it is shown with.
 */
public interface IPresenterRow {
    /**
     * The presenter this row is shown with, as last set.
     */
    Presenter getPresenter();

    void setPresenter(Presenter presenter);
}
