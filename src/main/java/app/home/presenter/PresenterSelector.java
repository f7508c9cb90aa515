/*
 * Picks a presenter for each item by asking IPresenterRow items for their own. selectorType is
 * stored, but 0 and every other value give the same result.
 */
package app.home.presenter;

import androidx.leanback.widget.Presenter;

import com.models.vod.datas.IPresenterRow;

public final class PresenterSelector extends androidx.leanback.widget.PresenterSelector {

    public final int selectorType;

    public PresenterSelector(int type) {
        this.selectorType = type;
    }

    @Override
    public final Presenter getPresenter(Object item) {
        switch (selectorType) {
            case 0:
                // Items that are not IPresenterRow, including null, get null.
                return item instanceof IPresenterRow ? ((IPresenterRow) item).getPresenter() : null;
            default:
                return item instanceof IPresenterRow ? ((IPresenterRow) item).getPresenter() : null;
        }
    }
}
