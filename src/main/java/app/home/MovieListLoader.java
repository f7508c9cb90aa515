package app.home;

import android.util.SparseIntArray;
import android.view.LayoutInflater;

import com.timi.tv.s703.cr.R;
import com.prinolix.db.datas.VodMovie;
import com.zqc.opencc.android.lib.ChineseConverter;
import com.zqc.opencc.android.lib.ConversionType;

import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Loads search results for {@link VoiceResultFragment} page by page and fills its filter panel.
 */

public final class MovieListLoader implements ObservableOnSubscribe, Consumer {
    public final VoiceResultFragment fragment;
    public final boolean append;

    public MovieListLoader(VoiceResultFragment frag, boolean a) {
        this.fragment = frag;
        this.append = a;
    }

/**
     * Stores a page of results and either requests the next page or shows the results.
     *
     * @param value provided list of movies
     */
    @Override
    public final void accept(Object value) {
        VoiceResultFragment f = this.fragment;
        boolean isAppend = this.append;
        List<VodMovie> list = (List<VodMovie>) value;
// replace existing movies
        if (f.searchParams.pageNo == 1 && isAppend) {
            f.movies.clear();
        }
// append the supplied movies
        f.movies.addAll(list);
// update total page count
        int count = f.searchParams.total;
        // Ceiling division at 5 per page. For example, a total of 12 gives 12/5 = 2, plus 1 for
        // the remainder, so 3 pages.
        f.pageCount.set(count / 5);
        if ((count % 5) != 0) {
            f.pageCount.addAndGet(1);
        }
// increment page number if movies remain
        if (f.searchParams.pageNo < f.searchParams.resultCount) {
            f.searchParams.pageNo++;
            f.loadMovies(false);
            return;
        }
// update the filter panel with kinds present in the results
        if (null != f.filterLayout) {
            LayoutInflater inflater = LayoutInflater.from(f.getContext());
            f.filterLayout.removeAllViews();
// Add an item representing all movies
            int total = f.movies.size();
            CharSequence allLabel = f.getString(R.string.all) + "(" + total + ")";
            // Kind -1 stands for the "all" item, which always comes first.
            f.addFilterItem(inflater, allLabel, -1);
// Count movies grouped by kind
            SparseIntArray counts = new SparseIntArray();
            for (com.prinolix.db.datas.VodMovie m : (ArrayList<VodMovie>) f.movies) {
                try {
                    int kid = Integer.parseInt(m.getTypeId());
                    int existing = counts.get(kid, 0);
                    counts.put(kid, existing + 1);
                } catch (Exception e) {
                }
            }
// Add filter item for each known kind
            int kindLen = Math.min(f.kindIds.length, f.kindNames.length);
            for (int i = 0; i < kindLen; i++) {
                int kid = Integer.parseInt(f.kindIds[i]);
                int num = counts.get(kid, 0);
                // Kinds with no matching movies get no filter item.
                if (num > 0) {
                    CharSequence label = f.kindNames[i] + "(" + num + ")";
                    f.addFilterItem(inflater, label, kid);
                }
            }
// select the first filter item
            f.selectedKind = 0;
            if (f.filterLayout.getChildCount() > 0) {
                f.filterLayout.getChildAt(0).setSelected(true);
            }
        }
// display movies matching the selected kind
        f.showKindMovies(f.selectedKind);
// focus the grid asynchronously
        if (!f.movies.isEmpty()) {
            f.gridView.post(new FocusRunnable(f, 1));
        }
        f.hideLoading();
        f.cancelLoad();
    }

/**
     * Emits the search parameters, converting the keyword first when requested.
     */
    @Override
    public final void subscribe(ObservableEmitter emitter) {
        VoiceResultFragment f = this.fragment;
        boolean isAppend = this.append;
        int vodId;
        if (isAppend) {
            // Only a new search rewrites the keyword. It is converted from traditional to
            // simplified Chinese; a keyword with a CJK ideograph uses search type 1, and anything
            // else is lowercased and uses type 2.
            CharSequence keyword = ChineseConverter.convert(f.keyword.get(), ConversionType.T2S, f.getContext());
            boolean rtn = Pattern.compile("[\\u4e00-\\u9fa5]").matcher(keyword).find();
            if (rtn) {
                vodId = 1;
            } else {
                vodId = 2;
                keyword = ((String) keyword).toLowerCase();
            }
            f.searchParams.searchValue = (String) keyword;
            f.searchParams.statusFlag = true;
            f.searchParams.searchType = vodId;
        }
        ObservableEmitter arg = (ObservableEmitter) emitter;
        arg.onNext(f.searchParams);
    }
}
