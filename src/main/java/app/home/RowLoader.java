/*
 * Builds the home screen's movie rows for a kind, as the source of an Observable. host.currentKind
 * is set to the kind only when KindHelper's kindFromSer accepts it, and to null otherwise. The
 * host then fills a row list, the rows are copied into a new adapter using PresenterSelector(0),
 * the host's bottom row is added, and the adapter is emitted once. Both mode branches run the same
 * steps; DelayedKindLoad passes 0 on its slide path and 1 on its direct load.
 */
package app.home;

import com.models.vod.datas.HomeListRow;
import com.prinolix.db.datas.VodKind;
import com.prinolix.helpers.KindHelper;

import java.util.ArrayList;

import app.home.presenter.PresenterSelector;

public final class RowLoader implements io.reactivex.ObservableOnSubscribe {

    public final int mode;
    public final HomeExFragment host;
    public final VodKind kind;

    public RowLoader(HomeExFragment host, VodKind kind, int mode) {
        this.mode = mode;
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter emitter) {
        switch (mode) {
            case 0: {
                HomeExFragment host = this.host;
                VodKind kind = this.kind;
                // currentKind is written on the subscribing thread, before any row is built.
                host.currentKind = KindHelper.Ins().kindFromSer(kind) ? kind : null;

                androidx.leanback.widget.ArrayObjectAdapter movieListRowAdapter = new androidx.leanback.widget.ArrayObjectAdapter(new PresenterSelector(0));
                ArrayList<HomeListRow> homeRowList = new ArrayList<>();
                host.addMovieRows(kind, homeRowList);
                int count = homeRowList.size();
                io.reactivex.ObservableEmitter createEmitter = (io.reactivex.ObservableEmitter) emitter;
                // Copying stops as soon as the subscriber is disposed.
                for (int i = 0; !createEmitter.isDisposed() && i < count; i++) {
                    movieListRowAdapter.add(homeRowList.get(i));
                }
                // A disposed load adds no bottom row and neither emits nor completes.
                if (createEmitter.isDisposed()) break;
                host.addBottomRow(movieListRowAdapter);
                createEmitter.onNext(movieListRowAdapter);
                createEmitter.onComplete();
                break;
            }
            // Same steps as mode 0.
            default: {
                HomeExFragment host = this.host;
                VodKind kind = this.kind;
                host.currentKind = KindHelper.Ins().kindFromSer(kind) ? kind : null;

                androidx.leanback.widget.ArrayObjectAdapter movieListRowAdapter = new androidx.leanback.widget.ArrayObjectAdapter(new PresenterSelector(0));
                ArrayList<HomeListRow> homeRowList = new ArrayList<>();
                host.addMovieRows(kind, homeRowList);
                int count = homeRowList.size();
                io.reactivex.ObservableEmitter createEmitter = (io.reactivex.ObservableEmitter) emitter;
                for (int i = 0; !createEmitter.isDisposed() && i < count; i++) {
                    movieListRowAdapter.add(homeRowList.get(i));
                }
                if (createEmitter.isDisposed()) break;
                host.addBottomRow(movieListRowAdapter);
                createEmitter.onNext(movieListRowAdapter);
                createEmitter.onComplete();
                break;
            }
        }
    }
}
