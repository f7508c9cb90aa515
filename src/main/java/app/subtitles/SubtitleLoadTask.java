package app.subtitles;

import android.content.Context;

import com.prinolix.db.cls.VodTagDBMgr;
import com.prinolix.db.datas.VodSub;

import java.util.Map;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import mediasource.SubtitleSource;

/**
 * Finds the stored subtitle of one episode in the chosen language (the detail scan saved the
 * movie's subtitles) and emits it as the source the subtitle view loads; emits nothing when there
 * is none.
 */
public final class SubtitleLoadTask implements ObservableOnSubscribe<SubtitleSource> {
    public final String lang;
    public final int playNo;
    public final int vodId;
    public final Context context;
    public final Map<String, String> headers;

    public SubtitleLoadTask(String lang, int playNo, int vodId, Context context, Map<String, String> headers) {
        this.lang = lang;
        this.playNo = playNo;
        this.vodId = vodId;
        this.context = context;
        this.headers = headers;
    }

    @Override
    public void subscribe(ObservableEmitter<SubtitleSource> emitter) {
        // A null lang skips the query and completes with nothing emitted.
        VodSub sub = lang == null ? null : VodTagDBMgr.Ins().queryVodSub(playNo, vodId, lang);
        // No emit after dispose. onComplete is still called, and a disposed emitter ignores it.
        if (sub != null && !emitter.isDisposed()) {
            SubtitleSource source = new SubtitleSource();
            source.name = sub.getName();
            source.language = sub.getLang();
            source.path = sub.getUrl();
            emitter.onNext(source);
        }
        emitter.onComplete();
    }
}
