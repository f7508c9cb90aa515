package com.models.vod.datas;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.Presenter;

/** A row of the home pages that carries the row presenter it is shown with. */
public class HomeListRow extends ListRow implements IPresenterRow {
    /**
     * Null until setPresenter is called. The ListRow keeps header and items; this only adds the
     * row presenter.
     */
    private Presenter presenter;

    public HomeListRow(HeaderItem header, ObjectAdapter adapter) {
        super(header, adapter);
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(Presenter presenter) {
        this.presenter = presenter;
    }
}
