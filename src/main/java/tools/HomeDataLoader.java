package tools;

import android.content.Context;

import com.prinolix.db.datas.VodKind;
import com.prinolix.helpers.KindHelper;

import java.util.List;

import io.reactivex.Observable;
import livetv.LiveHelper;
import livetv.LiveListLoader;

/** Loads what the home pages show: the kinds from the database and the live channel list. */
public final class HomeDataLoader {
    private static HomeDataLoader instance;

    public static synchronized HomeDataLoader getInstance() {
        if (instance == null) {
            instance = new HomeDataLoader();
        }
        return instance;
    }

    /** True when there are kinds to show; a refresh downloads the live list again. */
    public boolean load(Context context, boolean refresh) {
        KindHelper.Ins().init(context);
        try {
            Observable.create(new LiveListLoader(LiveHelper.InstanceHolder.INSTANCE, refresh, context)).blockingSubscribe();
        } catch (RuntimeException e) {
            // The home pages still show the movie kinds without the live rows.
        }
        List<VodKind> kinds = KindHelper.Ins().getPKinds();
        return kinds != null && !kinds.isEmpty();
    }
}
