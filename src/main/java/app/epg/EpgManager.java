/*
 * Holds electronic programme guide state: a channel list, the seven most recent days, and a cache
 * from category to channel to a position-indexed array of entries. ScanChalListTask rebuilds the
 * days and channels from the configured channel list, then sets hasData, notifies the config's
 * action listeners and clears updating. EpgLoadTask fetches one channel's entries from the data
 * host the first time they are asked for. It translates the titles, caches the array, and hands it
 * to every registered EpgListener. Both tasks write the manager's fields directly from whatever
 * thread runs them.
 */
package app.epg;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.collection.ArrayMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.googletranslationer.db.GoogleTranslationer;
import com.googletranslationer.db.cls.TranslationDBMgr;
import com.prinolix.utils.LangUtils;
import com.rendara.interfaces.OnActListener;
import com.rendara.utils.HostUtil;
import com.rendara.utils.JsonHelper;
import com.rendara.utils.MLog;
import com.rendara.utils.OKHttpUtils;
import com.rendara.utils.Utils;
import com.timi.tv.s703.cr.R;
import com.utils.AppMain;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;

import app.model.ChannelInfo;
import app.model.EpgEntry;
import app.model.WeekDate;

import app.listener.EpgListener;

import channel.ChalListParser;

import startup.AppConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public final class EpgManager {
    public boolean hasData;
    public SparseArray<ChannelInfo> channels;
    public SparseArray<WeekDate> days;
    /**
     * Keyed by category, then channel. The inner SparseArray uses keys 0 to count-1 in the order
     * the valid entries were parsed.
     */
    public ArrayMap<String, ArrayMap<String, SparseArray<EpgEntry>>> epgCache;
    public int dayCount;

    public boolean updating = false;

    /**
     * Both the default and the HTTP factory report transfers to the same listener. The user agent
     * carries the app's version name, or "?" if the package lookup fails.
     */
    public static DataSource.Factory createDataSourceFactory(Context context, TransferListener<? super DataSource> listener) {
        int DEFAULT_BUFFER_SIZE = C.DEFAULT_BUFFER_SEGMENT_SIZE;
        String userAgent = "?";
        try {
            String packageName = context.getPackageName();
            userAgent = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {

        }

        userAgent = "ExoPlayerDemo/" + userAgent + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.7.2";
        DefaultHttpDataSourceFactory upstreamFactory = new DefaultHttpDataSourceFactory(userAgent, listener);
        return new DefaultDataSourceFactory(context, listener, upstreamFactory);
    }

    public final class EpgLoadTask implements Runnable {

        public String category;
        public String channel;
        /**
         * Captures the enclosing manager. It is cleared at the end of run, so each task instance
         * does its work only once and later runs return at once.
         */
        public EpgManager owner = EpgManager.this;

        public EpgLoadTask(String category, String channel) {
            super();
            this.category = category;
            this.channel = channel;
        }

        @Override
        public final void run() {
            if (owner == null) {
                return;
            }
            int size;
            SparseArray<EpgEntry> sparseArray = null;

            if (TextUtils.isEmpty(category) || TextUtils.isEmpty(channel)) {
                // With no category or channel, nothing is loaded and listeners receive null.
                size = -1;
            } else {
                ArrayMap<String, SparseArray<EpgEntry>> epgArr = owner.epgCache.get(category);
                size = epgArr == null ? 0 : epgArr.size();
                // A missing or empty category map is replaced with a new empty one, so epgArr is
                // never null below.
                if (size <= 0) {
                    owner.epgCache.put(category, new ArrayMap<>());
                    epgArr = owner.epgCache.get(category);
                    size = epgArr == null ? 0 : epgArr.size();
                }
                sparseArray = epgArr.get(channel);
                // a missing entry means this channel has not been loaded yet
                size = sparseArray == null ? -1 : sparseArray.size();
                // Any cached array, even an empty one, skips the network and is handed to the
                // listeners as is.
                if (size < 0) {
                    String epgUrl = String.format("%s/dvr/mt9txb8x/epg/%s/%s.json", HostUtil.Ins().getCurDataHost(), category, channel);
                    // The request carries the config's parameter map. A null or empty reply leaves
                    // the new array empty.
                    String datas = OKHttpUtils.getIns().getJsonUrlStr(epgUrl, (ArrayMap) AppConfig.getInstance().getParams(AppMain.ctx(), false), null);
                    String.format("epgUrl=%s datas=%s", epgUrl, datas);
                    // Writes the raw reply to storage under a file named after the channel.
                    Utils.saveDataToSD(AppMain.ctx(), String.format("%s_list.txt", channel), datas);

                    // Titles are gathered into newline-separated batches. A batch is closed once
                    // it reaches 1500 characters, so each batch is under 1500 characters plus one
                    // title.
                    List<StringBuilder> src = new ArrayList<>(0);
                    List<StringBuilder> dst = new ArrayList<>(0);
                    StringBuilder checkSrc = new StringBuilder();
                    StringBuilder checkDst = new StringBuilder();
                    TranslationDBMgr transMgr = TranslationDBMgr.Ins();
                    transMgr.getTranslationEntryQuery("", "");
                    String dstLang = LangUtils.getDstLang(AppMain.ctx(), "");
                    MLog.d("EpgParser", "dstLang=" + dstLang);

                    sparseArray = new SparseArray<>();

                    if (!TextUtils.isEmpty(datas)) {
                        JsonObject dataJson = null;
                        try {
                            JsonElement element = JsonParser.parseString(datas);
                            if (element != null && element.isJsonObject()) {
                                dataJson = element.getAsJsonObject();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Input that fails to parse or is not a JSON object leaves dataJson null,
                        // and an empty array is cached.
                        if (dataJson != null) {

                            try {
                                JsonArray list = JsonHelper.getAsArray(dataJson, "list");
                                size = list == null ? 0 : list.size();
                                int count = 0;
                                for (int i = 0; i < size; i++) {
                                    JsonElement dataObj = list.get(i);
                                    JsonObject json = dataObj.getAsJsonObject();
                                    EpgEntry entry = new EpgEntry();
                                    entry.title = JsonHelper.getAsString(json, "title");
                                    entry.playTimestamp = JsonHelper.getAsString(json, "playtimes");
                                    entry.showEndTime = JsonHelper.getAsString(json, "endtime");
                                    entry.showPlayTime = JsonHelper.getAsString(json, "playtime");
                                    entry.endTimestamp = JsonHelper.getAsString(json, "endtimes");
                                    // An entry needs a title, playtimes and endtimes. The display
                                    // times playtime and endtime may be empty.
                                    boolean valid = false;
                                    if (!TextUtils.isEmpty(entry.title) &&
                                            !TextUtils.isEmpty(entry.playTimestamp) &&
                                            !TextUtils.isEmpty(entry.endTimestamp)) {
                                        valid = true;
                                    }
                                    if (valid) {
                                        // The size check comes before appending, so a batch is
                                        // closed only when the next valid title arrives or after
                                        // the loop.
                                        if (checkSrc.length() >= 1500) {
                                            src.add(checkSrc);
                                            checkSrc = new StringBuilder();
                                        }
                                        if (checkDst.length() >= 1500) {
                                            dst.add(checkDst);
                                            checkDst = new StringBuilder();
                                        }

                                        // The title goes to the source batch; extra stays empty
                                        // until the translation loop below fills it.
                                        checkSrc.append(entry.title).append("\n");
                                        // Keys run from 0 with no gaps because only valid entries
                                        // advance count, which lets the translation loop below
                                        // walk them by index.
                                        sparseArray.put(count, entry);
                                        count++;
                                    }
                                }
                                size = count;
                                if (size > 0) {
                                    if (checkSrc.length() > 0) {
                                        src.add(checkSrc);
                                    }
                                    if (checkDst.length() > 0) {
                                        dst.add(checkDst);
                                    }
                                    if (!(src.isEmpty() && dst.isEmpty())) {
                                        String srcLang = AppMain.ctx().getString(R.string.google_translation_def_src_lang);
                                        Map<String, String> transMap = new ArrayMap<>();
                                        GoogleTranslationer transIns = GoogleTranslationer.Ins();
                                        // Each batch is translated with "\n" as the separator. The
                                        // returned maps are merged, so a title repeated across
                                        // batches keeps the last translation.
                                        size = src.size();
                                        Map<String, String> trans_item;
                                        for (int i = 0; i < size; i++) {
                                            String text = src.get(i).toString();
                                            trans_item = transIns.translation(text, srcLang, dstLang, "\n");
                                            if (trans_item != null) {
                                                transMap.putAll(trans_item);
                                            }
                                        }
                                        size = dst.size();
                                        for (int i = 0; i < size; i++) {
                                            String text = dst.get(i).toString();
                                            // These batches are translated with an empty source
                                            // language, unlike the src batches.
                                            trans_item = transIns.translation(text, "", dstLang, "\n");
                                            if (trans_item != null) {
                                                transMap.putAll(trans_item);
                                            }
                                        }

                                        for (int i = 0; i < count; i++) {
                                            EpgEntry item = sparseArray.get(i);
                                            String title = item.title;
                                            if (TextUtils.isEmpty(item.extra)) {
                                                String extra = transMap.get(title);
                                                // A title with no translation falls back to itself,
                                                // so "News" missing from transMap gives extra =
                                                // "News".
                                                if (TextUtils.isEmpty(extra)) {
                                                    extra = item.title;
                                                }
                                                item.extra = extra;
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // An exception here keeps the entries already put in sparseArray,
                                // but their extra may stay empty if translation never ran.
                                e.printStackTrace();
                                MLog.e("EpgParser", "");
                            }
                        }
                    }

                    // Even an empty result is cached, so this channel is not fetched again until
                    // ScanChalListTask replaces the cache.
                    epgArr.put(channel, sparseArray);
                }
            }

            size = owner.epgListeners.size();
            for (int i = 0; i < size; i++) {
                ((EpgListener) owner.epgListeners.get(i)).onEpgLoaded(sparseArray);
            }
            owner = null;
        }
    }

    public static final class ScanChalListTask implements Runnable {
        public EpgManager owner;
        public ScanChalListTask(EpgManager owner) {
            super();
            this.owner = owner;
        }
        public final void release() {
            if (owner != null) {
                // Resetting updating here, in the finally of run, lets the flag clear on both
                // success and failure.
                owner.updating = false;
            }
            owner = null;
        }
        @Override
        public final void run() {
            try {
                // The old channel array is cleared before it is replaced, so holders of the
                // previous array see it empty.
                if (owner.epgCache != null) {
                    owner.epgCache.clear();
                }
                if (owner.channels != null) {
                    owner.channels.clear();
                }
                owner.epgCache = new ArrayMap<>();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
                Calendar calendar = Calendar.getInstance();
                owner.days = new SparseArray<>();
                WeekDate weekDate = new WeekDate();
                // Calendar.DAY_OF_WEEK runs 1 to 7 from Sunday, so weekId is 0 for Sunday through
                // 6 for Saturday.
                weekDate.weekId = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                weekDate.date = dateFormat.format(calendar.getTime());
                owner.days.put(0, weekDate);
                // Index 0 is today, and indexes 1 to 6 step back one day each. If today is a
                // Wednesday, index 6 is the previous Thursday.
                for (int i = 1; i < 7; i++) {
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    weekDate = new WeekDate();
                    weekDate.weekId = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    weekDate.date = dateFormat.format(calendar.getTime());
                    owner.days.put(i, weekDate);
                }
                owner.dayCount = 7;

                String valStr = AppConfig.getInstance().getChalList();
                String.format("ScanChalListTask valStr = %s", valStr);
                ChalListParser parser = new ChalListParser();
                parser.parse(valStr);
                if (!TextUtils.isEmpty(valStr)) {
                    Utils.saveDataToSD(AppMain.ctx(), "chalList.txt", valStr);
                }

                boolean result;
                if (owner != null) {
                    owner.channels = parser.channelsByIndex;
                    result = true;
                    // hasData is true only when the parser found at least one channel. dayCount is
                    // always 7 at this point.
                    if (parser.channelCount <= 0 || owner.dayCount <= 0) {
                        result = false;
                    }
                    owner.hasData = result;
                    AppConfig manager = AppConfig.getInstance();
                    int ol_count = manager.listenerCount;
                    ArrayList<OnActListener> ol_list = manager.onActListeners;
                    // Only the first listenerCount listeners from the config are notified, read
                    // from the config's own fields.
                    for (int i = 0; i < ol_count; i++) {
                        ol_list.get(i).onGetDataOver();
                    }
                }
                // Drops the parser's reference only; the owner keeps the same channel array.
                parser.channelsByIndex = null;
                Thread.sleep(1);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                release();
            }
        }
    }

    public ArrayList epgListeners = new ArrayList();

    /**
     * Null and duplicate listeners are ignored, so each listener is notified at most once per
     * load.
     */
    public void addOnEpgListener(EpgListener listener) {
        if (listener == null) {
            return;
        }
        if (!epgListeners.contains(listener)) {
            epgListeners.add(listener);
        }
    }

    public void delOnEpgListener(EpgListener listener) {
        if (listener != null && epgListeners != null) {
            epgListeners.remove(listener);
        }
    }
}
