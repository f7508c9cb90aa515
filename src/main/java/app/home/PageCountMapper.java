/*
 * Passes the search result list through unchanged while recomputing the fragment's page count from
 * the current search offset.
 */
package app.home;

import io.reactivex.functions.Function;

import java.util.List;
import java.util.Objects;

public final class PageCountMapper
implements Function {
    public final SearchFragment owner;

    public PageCountMapper(SearchFragment searchFragment) {
        this.owner = searchFragment;
    }

    @Override
    public final Object apply(Object object) {
        List list = (List) object;
        Objects.toString(list);
        SearchFragment searchFragment = this.owner;
        // The page count is offset divided by four, rounded up: an offset of 10 gives 2 plus 1 for
        // the remainder, so 3 pages; 8 gives 2 and 0 gives 0.
        int total = searchFragment.searchParams.offset;
        searchFragment.pageCount.set(total / 4);
        if (total % 4 != 0) {
            this.owner.pageCount.addAndGet(1);
        }
        return list;
    }
}
