/*
 * Keeps the live-TV channel catalogue in static fields, with helpers that fill and filter it and
 * background tasks for playback records, stream playlists and programme guides. loadChannels
 * parses the channel JSON into kinds and a per-kind channel map and keeps unfiltered copies;
 * filterHidden then removes hidden channels from the visible map. ensureLoaded rebuilds the
 * catalogue from the cached live.json when none is loaded. The Runnable tasks report back through
 * Handler messages: what 12 for a playlist, 13 for guide data and 1 for a guide failure.
 */
package livetv;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.collection.ArrayMap;

import app.live.data.ChannelListParser;
import app.remote.ResponseParser;

import com.google.gson.Gson;
import com.rendara.utils.AppAdapter;
import com.rendara.utils.HostUtil;
import com.rendara.utils.MLog;
import com.rendara.utils.OKHttpUtils;
import com.rendara.utils.Utils;
import com.models.live.datas.Chal;
import com.models.live.datas.EpgObj;
import com.models.live.datas.Kind;
import com.models.live.datas.PlayBackBean;
import com.models.live.datas.PlayBackData;
import com.models.live.datas.SamedayEpgBean;
import com.timi.tv.s703.cr.R;
import com.utils.AppMain;
import com.zqc.opencc.android.lib.ChineseConverter;
import com.zqc.opencc.android.lib.ConversionType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import startup.AppConfig;
import database.EpgRepository;
import store.FileStore;
import util.CacheFileUtils;

public final class LiveHelper {

    /**
     * Per-instance flags. disabled stops ensureLoaded from loading, loaded mirrors whether
     * channels are present, and checked records that LiveListLoader has already downloaded and
     * parsed the list.
     */
    public final AtomicBoolean disabled = new AtomicBoolean(false);
    public final AtomicBoolean loaded = new AtomicBoolean(false);
    public final AtomicBoolean checked = new AtomicBoolean(false);

    /**
     * These statics are shared by every LiveHelper instance and by LiveListLoader, which writes
     * kindIndex, chalIndex, kindChalCount and savedKindIndex.
     */
    public static int loadedChannelCount = 0;
    public static int totalChannelCount = 0;
    public static int kindIndex = 0;
    public static int savedKindIndex = 0;
    public static int chalIndex = 0;
    public static int kindChalCount = 0;
    public static Chal currentChal = null;
    public Future<?> loadFuture;
    public Future<?> refreshFuture;
    public  Future<?> epgFuture;
    public static ArrayList<Kind> kinds = null;
    /**
     * channelMap holds the visible per-kind lists after filterHidden; allChannelMap keeps the
     * unfiltered copies it rebuilds from.
     */
    public static ArrayMap<String, ArrayList<Chal>> channelMap = null;
    public static ArrayMap<String, ArrayList<Chal>> allChannelMap = null;
    public static int liveIndex = 0;
    public LiveHelper() {
    }

    /**
     * INSTANCE is created when InstanceHolder is first used, following the JVM's
     * class-initialization rules.
     */
    public static final class InstanceHolder {
        public static final LiveHelper INSTANCE = new LiveHelper();
    }

    /**
     * A null view is ignored. Focus is requested only when the view is made focusable and
     * requestFocus is true.
     */
    public static void setFocusable(final View view, final boolean focusable, final boolean requestFocus) {
        if (view == null) {
            return;
        }
        view.toString();
        view.setFocusable(focusable);
        if (focusable && requestFocus) {
            view.requestFocus();
        }
    }

    /**
     * Returns true only when parsing produced at least one channel. Empty input returns false
     * without touching any state. Any exception is swallowed and gives false, possibly after some
     * static fields have already been replaced.
     */
    public boolean loadChannels(Context context, String result) {
        if (TextUtils.isEmpty((result))) {
            return false;
        }

        boolean loaded = false;
        try {
            ChannelListParser cp = new ChannelListParser();
            cp.loadChannels(context,  result);

            // These writes through this go to static fields, so they replace the catalogue for
            // every instance.
            this.kinds = cp.kinds;
            this.channelMap = cp.chalsByKind;
            this.loadedChannelCount = cp.chalIdCounter;
            this.totalChannelCount = cp.decoderKindStart;
            // Each kind's list is copied, so filterHidden can later replace entries in channelMap
            // while allChannelMap still holds every channel.
            this.allChannelMap = new ArrayMap<String, ArrayList<Chal>>();
            if (this.channelMap != null) {
                Set<String> keySet = this.channelMap.keySet();
                for (String key : keySet) {
                    ArrayList<Chal> chals = this.channelMap.get(key);
                    ArrayList<Chal> newChals = new ArrayList<Chal>(chals);
                    allChannelMap.put(key, newChals);
                }
            }

            this.filterHidden();
            loaded = loadedChannelCount > 0;
        } catch (Exception ex) {
            ex.getMessage();
        }

        return loaded;
    }

    /**
     * Synchronized so that two callers can't both read the cache and load at once. When disabled,
     * it returns the flag unchanged. Otherwise it reads live.json only when no channels are loaded
     * and caching is enabled; an empty read or a failed parse leaves loaded false.
     */
    public synchronized boolean ensureLoaded(Context context) {
        if (!this.disabled.get()) {
            boolean isOnline = CacheFileUtils.isCacheEnabled(context);

            this.loaded.set(loadedChannelCount > 0);
            if (loadedChannelCount <= 0 && isOnline) {
                //获取电视
                String datas;
                // Reading under CacheFileUtils.class, the same lock LiveListLoader holds while
                // writing live.json, keeps this read and that write from overlapping.
                synchronized(CacheFileUtils.class) {
                    datas = CacheFileUtils.read(CacheFileUtils.getCacheFile(context, "live.json"));
                }
                if (!TextUtils.isEmpty(datas)) {
                    boolean loaded = loadChannels(context, datas);

                    if (loaded) {
                        this.loaded.set(true);
                    }
                }
            }
        }
        return this.loaded.get();
    }

    /**
     * Rebuilds the visible list of each ordinary kind from allChannelMap, leaving out channels
     * whose isHide is true. The kinds titled by the live_all_tv, sc_tv, hist_tv and live_decoder
     * strings are skipped, and so are kinds the hidden map flags true; their channelMap entries
     * stay as they were.
     */
    public void filterHidden() {
        if (this.channelMap == null || this.allChannelMap == null) {
            return;
        }

        ArrayMap<String, Boolean> names = this.getHiddenMap();
        Set<String> keyset = this.allChannelMap.keySet();
        for (String key : keyset) {
            String allTVTitle = AppMain.ctx().getString(R.string.live_all_tv);
            String collectTitle = AppMain.ctx().getString(R.string.sc_tv);
            String historyTitle = AppMain.ctx().getString(R.string.hist_tv);
            String decoderTitle = AppMain.ctx().getString(R.string.live_decoder);
            if (!key.equals(allTVTitle) && !key.equals(collectTitle) && !key.equals(historyTitle) && !key.equals(decoderTitle)) {
                // A true entry for this kind name keeps its current channelMap list, hidden
                // channels included. Absent or false entries are filtered.
                if (names.containsKey(key) && names.get(key).booleanValue()) {
                    continue;
                }
                ArrayList<Chal> chals = this.allChannelMap.get(key);
                ArrayList<Chal> newChals = new ArrayList<Chal>();
                for (Chal chal : chals) {
                    if (!chal.isHide()) {
                        newChals.add(chal);
                    }
                }
                this.channelMap.put(key, newChals);
            } else {
                continue;
            }
        }
    }

    /**
     * Returns the kind-name-to-flag map stored under SHOW-HIDE-CHANNELS. It returns an empty map
     * when nothing is stored, when the stored object isn't an ArrayMap, or when reading it throws,
     * and it never returns null.
     */
    public ArrayMap<String, Boolean> getHiddenMap() {
        ArrayMap<String, Boolean> names = new ArrayMap<String, Boolean>();
        try {
            Object objWithDef = AppAdapter.getInstance().getObj("SHOW-HIDE-CHANNELS");
            if (objWithDef instanceof ArrayMap) {
                // This cast is unchecked, so a non-Boolean value only fails later, at the
                // booleanValue call in filterHidden.
                names = (ArrayMap<String, Boolean>) objWithDef;
            }
        } catch (Exception e) {
            e.getMessage();
        }

        if (names == null) {
            return new ArrayMap<String, Boolean>();
        }

        return names;
    }

    /**
     * Cancels any earlier refresh, interrupting it if it is running, then submits a new
     * PlayBackRefresher to the AppConfig executor. Only the latest refresh's Future is kept.
     */
    public void refreshPlayBacks() {
        if (refreshFuture != null) {
            refreshFuture.cancel(true);
            refreshFuture = null;
        }
        Runnable taskRefresh = new PlayBackRefresher();

        refreshFuture =  AppConfig.getInstance().submit(taskRefresh);
    }
    /**
     * Parses the playback JSON and inserts its entries only when the playback table is empty. Each
     * name is converted to the Taiwan traditional form before insert. A failed insert is logged,
     * and the loop moves on to the next entry.
     */
    public static void savePlayBacks(String playBackJson) {
        Gson gson = new Gson();
        PlayBackBean playBackBean = gson.fromJson(playBackJson, PlayBackBean.class);
        long count = EpgRepository.getInstance().daoSession.playBackDataDao.queryBuilder().count();
        int size = (int)count;
        // If the table already has rows, nothing is inserted. PlayBackRefresher empties the table
        // first, so its call finds it empty.
        if(size <= 0) {
            for (int i = 0; i < playBackBean.getData().size(); i++) {
                String name = playBackBean.getData().get(i).getName();
                String namestw = ChineseConverter.convert(name, ConversionType.S2TW, AppMain.ctx()); //zh-tw
                playBackBean.getData().get(i).setName(namestw);
                PlayBackData data = playBackBean.getData().get(i);
                try {
                    EpgRepository.getInstance().daoSession.playBackDataDao.insert(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                playBackBean.getData().get(i).toString();

            }
        }

    }

    public static final class PlayBackRefresher implements Runnable  {
        public void run() {
            try {
                // Deleting first is what lets savePlayBacks insert, since it only writes into an
                // empty table. Any failure, including a JSON parse error, is logged and ends the
                // run.
                EpgRepository.getInstance().daoSession.playBackDataDao.deleteAll();
                String PlayBackJson = AppConfig.getInstance().getPlayBackJson();
                LiveHelper.savePlayBacks(PlayBackJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches a page, pulls the HLS manifest URL out of it, downloads that manifest and picks one
     * variant stream, preferring a height of 720. The chosen URL is sent to the handler as what
     * 12. The fields are cleared when run ends, or earlier by cancelTasks.
     */
    public static final class PlaylistFetcher implements Runnable {
        public String url;
        public Handler handler;

        public PlaylistFetcher(String url, Handler handler) {
            this.url = url;
            this.handler = handler;
        }

        public void clear() {
            this.url = null;
            this.handler = null;
        }

        public void run() {
            try {
                String m3u8format;
                try {
                    String channelDetail = "";
                    // One counter limits both download loops: each failed attempt increments it,
                    // and no further attempt follows once it reaches 3. For example, a page
                    // fetched on the third try leaves count at 2, so the manifest gets at most two
                    // tries; a first-try success leaves the manifest four.
                    int count = 0;

                    do {
                        channelDetail = OKHttpUtils.getIns().getUrlStr(this.url);

                        if (!TextUtils.isEmpty(channelDetail)) {
                            break;
                        }
                    } while (count++ < 3);

                    // If no page arrives after the retries, the task ends without sending a
                    // message.
                    if (TextUtils.isEmpty(channelDetail)) {
                        return;
                    }

                    // Takes the text from hlsManifestUrl through the end of the first m3u8, then
                    // from the first https, and strips the backslashes left by JSON escaping. If a
                    // marker is missing, or m3u8 occurs before hlsManifestUrl, substring throws
                    // and the catch ends the task without a message.
                    int start = channelDetail.indexOf("hlsManifestUrl");
                    int end = channelDetail.indexOf("m3u8");
                    m3u8format = channelDetail.substring(start, end + 4);

                    int md = m3u8format.indexOf("https");
                    m3u8format = m3u8format.substring(md);
                    m3u8format = m3u8format.replaceAll("\\\\", "");
                    MLog.d("LiveHelper", "playListStr = " + m3u8format);

                    String playListStr = "";
                    channelDetail = "";
                    do {
                        channelDetail = OKHttpUtils.getIns().getUrlStr(m3u8format);

                        if (!TextUtils.isEmpty(channelDetail)) {
                            break;
                        }
                    } while (count++ < 3);
                    // The manifest text is written to youtube.m3u8 before it is parsed.
                    Utils.saveDataToSD(AppMain.ctx(), "youtube.m3u8", channelDetail);

                    // Master-playlist scan: a #EXT-X-STREAM-INF line sets resolutionStr, and the
                    // line right after it is taken as that variant's URI unless it is empty or
                    // another stream-info line. For example, RESOLUTION=1280x720,CODECS=... gives
                    // 1280x720, which ends with 720, so the URI on the next line is chosen at
                    // once.
                    String[] parts = channelDetail.split("\n");
                    String streamInfo = "#EXT-X-STREAM-INF";
                    String resolution = "RESOLUTION=";
                    String resolutionStr = null;
                    boolean isResolution = false;
                    int partCount = parts.length;

                    ArrayList formats = new ArrayList(partCount);
                    ArrayList streams = new ArrayList(partCount);
                    for (int index = 0; index < partCount; ++index) {
                        String part = parts[index];
                        if (!TextUtils.isEmpty(part)) {
                            int len = part.length();
                            if (part.startsWith(streamInfo)) {
                                // rpos points just past RESOLUTION=. The value ends at the next
                                // comma, or runs to the end of the line if there is none.
                                int rpos = part.indexOf(resolution) + resolution.length();
                                if (rpos < len) {
                                    resolutionStr = part.substring(rpos);
                                    rpos = resolutionStr.indexOf(",");
                                    if (rpos >= 0 && rpos < resolutionStr.length()) {
                                        resolutionStr = resolutionStr.substring(0, rpos).trim();
                                    }
                                }

                                isResolution = true;
                                continue;
                            }

                            if (!isResolution || TextUtils.isEmpty(resolutionStr)) {
                                continue;
                            }

                            formats.add(resolutionStr);
                            streams.add(part.trim());
                            // prefer the 720p stream
                            if (resolutionStr.endsWith("720")) {
                                playListStr = part;
                                break;
                            }
                        }

                        // Reached after an empty line or after storing a variant, so a resolution
                        // applies only to the line directly after its stream-info line.
                        isResolution = false;
                        resolutionStr = null;
                    }

                    formats.toString();
                    streams.toString();

                    // otherwise take the last listed stream, or the playlist itself
                    if (TextUtils.isEmpty(playListStr)) {
                        int count2 = streams.size();
                        if (count2 > 0) {
                            playListStr = (String)streams.get(count2 - 1);
                        } else {
                            playListStr = m3u8format;
                        }
                    }

                    Utils.sendMsg(this.handler, playListStr, 12);
                    Thread.sleep(1L);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            } finally {
                // url and handler are set to null however run ends, including the early returns.
                this.clear();
            }

        }
    }

    /**
     * Cancels the load Future with interruption and clears the playlist task's fields.
     * refreshFuture and epgFuture are left alone.
     */
    public void cancelTasks() {
        if (this.loadFuture != null) {
            this.loadFuture.cancel(true);
            this.loadFuture = null;
        }
        if (this.playlistTask != null) {
            this.playlistTask.clear();
            this.playlistTask = null;
        }
    }
    public LiveHelper.PlaylistFetcher playlistTask;
    /**
     * 获取电视节目单
     */
    public static final class EpgLoader implements Runnable {
        public Context context = null;
        public String channelId = null;
        public String date = null;
        public Handler handler = null;

        public EpgLoader(Context context, String channelId, String date, Handler handler) {
            this.context = context;
            this.channelId = channelId;
            this.date = date;
            this.handler = handler;
        }

        public void clear() {
            this.context = null;
            this.channelId = null;
            this.date = null;
        }

        /**
         * Loads the guide for channelId from FileStore when a copy exists; otherwise it fetches
         * the guide for the given date from the data host and caches any non-empty response. It
         * saves every parsed programme, groups those that have already started by calendar day,
         * and sends the groups in a Bundle as what 13. An exception sends what 1, and empty
         * content sends nothing.
         */
        public void run() {
            try {
                EpgRepository mEpgRepository = EpgRepository.getInstance();
                SparseArray<EpgObj> epgList = null;
                // The cache key holds only the channel id, so a stored guide is read back whatever
                // date is requested.
                String KEY_EPG = String.format("%s_list.txt", this.channelId);
                String CONTENT_EPG = "";
                boolean exits_epg_date = FileStore.exists(KEY_EPG);
                if(exits_epg_date == false) {
                    String dataHost = HostUtil.Ins().getCurDataHost();
                    String epgUrl = String.format("%s/dvr/mt9txb8x/epg/%s/%s.json", dataHost, this.channelId, this.date);
                    ArrayMap params = (ArrayMap) AppConfig.getInstance().getParams(AppMain.ctx(), false);
                    String epgDates = OKHttpUtils.getIns().getJsonUrlStr(epgUrl, params, null);
                    String.format("epgUrl=%s datas=%s", epgUrl, epgDates);
                    if (!TextUtils.isEmpty(epgDates)) {
                        FileStore.save(KEY_EPG, this.date, epgDates);
                    }
                    CONTENT_EPG = epgDates;
                }else{
                    CONTENT_EPG = FileStore.read(String.format("%s_list.txt", this.channelId));


                }
                if (!TextUtils.isEmpty(CONTENT_EPG)) {

                    ResponseParser parser = new ResponseParser(this.channelId);
                    parser.parseEpgList(CONTENT_EPG);
                    // The payload is cast to a SparseArray. valueAt walks it in ascending key
                    // order, and that is the order in which programmes are saved and grouped
                    // below.
                    epgList = (SparseArray<EpgObj>)parser.payload;

                    ArrayList<EpgObj> epgObjList = new ArrayList<EpgObj>();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    ArrayList<SamedayEpgBean> epgBeans = new ArrayList<SamedayEpgBean>();
                    long now, playTime;
                    for (int i = 0; i < epgList.size(); ++i) {
                        epgObjList.add(epgList.valueAt(i));
                    }
                    mEpgRepository.saveEpgs(epgObjList);

                    for (EpgObj epg : epgObjList) {
                        // Timestamps are in seconds, hence this division and the multiply by 1000
                        // for Date. Only programmes whose start time is now or earlier are
                        // grouped.
                        now = System.currentTimeMillis() / 1000;
                        playTime = epg.getPlayTimestamp();
                        if (now >= playTime) {
                            SamedayEpgBean data = new SamedayEpgBean();

                            epg.toString();

                            // The day key is formatted as yyyy-MM-dd in the device's default time
                            // zone.
                            String samedayStr = sdf.format(new Date(epg.getPlayTimestamp() * 1000));

                            data.setSameDay(samedayStr);
                            // Finding an existing group relies on SamedayEpgBean equality. When a
                            // match is found, the listed bean receives the programme; otherwise
                            // the new bean receives it and is appended.
                            if (epgBeans.contains(data)) {
                                int idx = epgBeans.indexOf(data);
                                data = (SamedayEpgBean) epgBeans.get(idx);
                                data.setEpgList(epg);
                            } else {
                                data.setEpgList(epg);
                                epgBeans.add(data);
                            }
                        }
                    }
                    Bundle b = new Bundle();
                    b.putParcelableArrayList("load_datas", epgBeans);
                    Utils.sendMsg(this.handler, b, 13);

                }
                Thread.sleep(1L);
            } catch (Exception e) {
                e.printStackTrace();
                Utils.sendMsg(this.handler, 1);
            } finally {
                // clear sets the context, channel id and date to null but leaves the handler.
                this.clear();
            }
        }
    }

}
