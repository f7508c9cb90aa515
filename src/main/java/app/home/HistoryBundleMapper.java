/*
 * Maps a history movie into the fragment's shared result bundle, flagging history as changed and
 * attaching the movie; every call returns that same bundle instance.
 */
package app.home;

import com.prinolix.db.datas.VodMovie;

import io.reactivex.functions.Function;

public final class HistoryBundleMapper implements Function {
    public final MovieDetailsFragment.HistorySource source;

    @Override
    public final Object apply(Object o) {
        VodMovie vodMovie = (VodMovie) o;
        source.outer.resultArgs.putBoolean("KEY_HISTORY_ADD_DEL", true);
        // 传入历史记录详情
        source.outer.resultArgs.putParcelable("KEY_HISTORY_MOVIE", vodMovie);
        return source.outer.resultArgs;
    }

    public HistoryBundleMapper(MovieDetailsFragment.HistorySource source) {
        this.source = source;
    }
}
