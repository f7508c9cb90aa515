package tools;

import android.content.Context;

import com.prinolix.db.datas.VodKind;
import com.prinolix.helpers.KindHelper;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;
import listeners.CommandTask;
import livetv.LiveHelper;
import livetv.LiveListLoader;
import startup.StartupTask;

/** Loads what the home pages show: the kinds and the home kinds' movies (fetched into the database) and the live channel list. */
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
        // The kinds (getTypeTags) are fetched into the database, where KindHelper reads them; on a
        // failure KindHelper reads the kinds stored before.
        ((Observable<?>) new StartupTask(context, 2).apply(Boolean.TRUE)).blockingSubscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
        // Runs after the fetch so that KindHelper reads the newly stored kinds.
        KindHelper.Ins().init(context);
        // The movies of each home kind (the child kinds of the first parent kind) are fetched into
        // the database under the home page's query (CommandTask kind 3); the home rows read them.
        List<VodKind> parents = KindHelper.Ins().getPKinds();
        // With no parent kinds, no movies are fetched.
        if (!parents.isEmpty()) {
            for (VodKind kind : KindHelper.Ins().getCKinds(parents.get(0).getName())) {
                // Each kind is fetched in turn, and one kind's failure does not stop the others.
                Observable.create(new CommandTask(kind, context, 3)).blockingSubscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
            }
        }
        try {
            // A blockingSubscribe without an error handler rethrows the error, which is why it is
            // caught.
            Observable.create(new LiveListLoader(LiveHelper.InstanceHolder.INSTANCE, refresh, context)).blockingSubscribe();
        } catch (RuntimeException e) {
            // The home pages still show the movie kinds without the live rows.
        }
        // Read again after all the steps, so stored kinds still count when the fetches failed.
        List<VodKind> kinds = KindHelper.Ins().getPKinds();
        return kinds != null && !kinds.isEmpty();
    }
}
