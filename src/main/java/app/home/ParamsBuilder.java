/*
 * Builds the movie query parameters and places the fetched results in the video list. When replace
 * is set, subscribe resets scanParams, adds filters from every filter-menu selection or from the
 * second kind, and then applies the first kind's group params. It always emits
 * fragment.scanParams. accept either replaces the list or appends to it, and then recomputes the
 * page count from the scan offset.
 */
package app.home;

import android.text.TextUtils;

import com.prinolix.db.datas.VodKind;

import java.util.List;

import vod.util.MovieScanConfig;

public final class ParamsBuilder implements io.reactivex.ObservableOnSubscribe, io.reactivex.functions.Consumer {

    public final MoviesFragment owner;
    public final boolean replace;

    public ParamsBuilder(MoviesFragment owner, boolean replace) {
        this.owner = owner;
        this.replace = replace;
    }


    @Override
    public void accept(Object o) {
        MoviesFragment fragment = owner;
        boolean replaceCurrentPage = replace;
        List data = (List) o;
        // When replace is true, the adapter is emptied and reattached; otherwise the data goes
        // after existing items, e.g. 10 items plus 5 gives 15.
        if (replaceCurrentPage) {
            fragment.videoAdapter.clear();
            fragment.videoAdapter.addAll(0, data);
            fragment.videoList.setAdapter(fragment.videoAdapterWrapper);
        } else {
            fragment.videoAdapter.addAll(fragment.videoAdapter.size(), data);
        }
        // five items per page, rounded up
        int count = fragment.scanParams.offset;
        // For example, offset 12 gives 12/5 = 2 with remainder 2, so 3 pages; offset 10 gives
        // exactly 2; offset 0 gives 0.
        fragment.pageCount.set(count / 5);
        if (count % 5 != 0) {
            fragment.pageCount.addAndGet(1);
        }
        fragment.hideLoading();
        fragment.updateTitle();
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter emitter) {
        MoviesFragment fragment = owner;
        boolean rebuild = replace;

        if (rebuild) {
            fragment.initScanParams();
            if (fragment.secondSelectedIndex.get() == -1) {
                for (int i = 0, count = fragment.kindSelections.size(); i < count; i++) {
                    VodKind kindFilterItem = fragment.kindSelections.get(i);
                    // Selections that report isNoWithChild add neither a filter value nor group
                    // params.
                    if (kindFilterItem.isNoWithChild()) {
                        continue;
                    }
                    fragment.scanParams.addFilterValue(kindFilterItem.getJsonFieldName(), kindFilterItem.getJsonFieldValue());
                    kindFilterItem.restoreGroupParamsToCfg(fragment.scanParams);
                }
            } else if (!TextUtils.isEmpty(fragment.secondKind.getJsonFieldName()) && !TextUtils.isEmpty(fragment.secondKind.getJsonFieldValue())) {
                fragment.scanParams.addFilterValue(fragment.secondKind.getJsonFieldName(), fragment.secondKind.getJsonFieldValue());
                fragment.secondKind.restoreGroupParamsToCfg(fragment.scanParams);
            }
            fragment.firstKind.restoreGroupParamsToCfg(fragment.scanParams);
        }
        // Without replace, the existing scanParams are emitted unchanged.
        MovieScanConfig movieScanConfig = fragment.scanParams;
        emitter.onNext(movieScanConfig);
        emitter.onComplete();
    }
}
