package app.home;

import com.models.vod.datas.HomeListRow;
import com.prinolix.db.datas.VodKind;
import com.prinolix.helpers.KindHelper;

import java.util.ArrayList;

import app.home.presenter.PresenterSelector;

public final class RowLoader implements p6.d_2 {

    public final int mode;
    public final HomeExFragment host;
    public final VodKind kind;

    public RowLoader(HomeExFragment host, VodKind kind, int mode) {
        this.mode = mode;
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void subscribe(p6.c_2 emitter) {
        // Both modes build the same rows; the mode only picks which consumer the caller attaches.
        switch (mode) {
            case 0: {
                HomeExFragment host = this.host;
                VodKind kind = this.kind;
                // currentKind is kept only when kindFromSer accepts the kind; otherwise it is
                // cleared to null.
                host.currentKind = KindHelper.Ins().kindFromSer(kind) ? kind : null;

                androidx.leanback.widget.a_2 movieListRowAdapter = new androidx.leanback.widget.a_2(new PresenterSelector(0));
                ArrayList<HomeListRow> homeRowList = new ArrayList<>();
                host.addMovieRows(kind, homeRowList);
                int count = homeRowList.size();
                w6.b_2.a_2 createEmitter = (w6.b_2.a_2) emitter;
                // The loop stops early once the emitter is disposed, and then nothing is emitted.
                for (int i = 0; !createEmitter.d() && i < count; i++) {
                    movieListRowAdapter.d(homeRowList.get(i));
                }
                if (createEmitter.d()) break;
                host.addBottomRow(movieListRowAdapter);
                createEmitter.e(movieListRowAdapter);
                createEmitter.b();
                break;
            }
            default: {
                HomeExFragment host = this.host;
                VodKind kind = this.kind;
                host.currentKind = KindHelper.Ins().kindFromSer(kind) ? kind : null;

                androidx.leanback.widget.a_2 movieListRowAdapter = new androidx.leanback.widget.a_2(new PresenterSelector(0));
                ArrayList<HomeListRow> homeRowList = new ArrayList<>();
                host.addMovieRows(kind, homeRowList);
                int count = homeRowList.size();
                w6.b_2.a_2 createEmitter = (w6.b_2.a_2) emitter;
                for (int i = 0; !createEmitter.d() && i < count; i++) {
                    movieListRowAdapter.d(homeRowList.get(i));
                }
                if (createEmitter.d()) break;
                host.addBottomRow(movieListRowAdapter);
                createEmitter.e(movieListRowAdapter);
                createEmitter.b();
                break;
            }
        }
    }
}
