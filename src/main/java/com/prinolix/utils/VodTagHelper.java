/*
 * Loads video-on-demand data as RxJava streams: movie lists, a movie's detail with play URLs and
 * subtitles, the play entry to resume, kinds, topics, topic movies, voice-search data and a live
 * download-speed text. The usual path is to check the VodTagDBMgr singleton, fetch raw JSON
 * through VodTagFuns when needed, parse it with JsonHelper or a tag parser, store the rows and
 * then emit. One MovieScanConfig object is shared across calls and changed in place (vodId, paging
 * fields, voiceCfg), so later calls see what earlier ones wrote. scanKinds writes the
 * initKindDataOver flag and initKindDataOver() reads it. Several streams resubscribe on error
 * through RetryWithDelay, and each resubscription repeats the whole fetch.
 */
package com.prinolix.utils;

import android.content.Context;
import android.net.TrafficStats;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rendara.utils.JsonHelper;
import com.rendara.utils.Utils;
import com.timi.tv.s703.cr.R;
import com.prinolix.cfgs.VodVoiceCfg;
import com.prinolix.cls.VodTagFuns;
import com.prinolix.db.cls.VodTagDBMgr;
import com.prinolix.db.datas.VODDetail;
import com.prinolix.db.datas.VODPlayUrl;
import com.prinolix.db.datas.VodKind;
import com.prinolix.db.datas.VodMovie;
import com.prinolix.db.datas.VodSub;
import com.prinolix.db.datas.VodTopic;
import com.prinolix.parsers.KindTagParser;
import com.prinolix.parsers.MovieTagParser;
import com.prinolix.parsers.TopicMovieTagParser;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vod.util.MovieScanConfig;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import app.session.SessionManager;
import app.chinese.SearchKeywordBuilder;

import util.CacheFileUtils;

import okhttp3.Response;

public class VodTagHelper {
	/**
	 * Set to false when each scanKinds run starts and to true only once kinds are known to be
	 * stored. Being atomic, a write on the worker thread is seen by initKindDataOver() called from
	 * another thread.
	 */
	private AtomicBoolean initKindDataOver = new AtomicBoolean(false);
    private static final String TAG = "VodTagHelper";

    public VodTagHelper() {
    }

    /**
     * emitTrue only calls onNext, so this stream emits a single true on an io thread and never
     * completes by itself.
     */
    public Observable<Boolean> init() {
        return Observable.create((ObservableEmitter<Boolean> emitter) -> emitTrue(emitter)).subscribeOn(Schedulers.io());
    }

	/**
	 * 求絕對URL
	 * @param baseUrl 绝对路径的前缀
	 * @param url 可能是相对路径，也可能是绝对路径
	 * @return 绝对路径
	 */
	public String makeAbsUrl(String baseUrl, String url) {
		String absUrl = url;
		if (!TextUtils.isEmpty(baseUrl) && !TextUtils.isEmpty(absUrl) && !absUrl.startsWith("http")) {
			if (!url.startsWith("/"))
				absUrl = "/".concat(absUrl);
			absUrl = baseUrl.concat(absUrl);
		}
		return absUrl;
	}

	/**
	 * 扫描全部的影片
	 * @param context
	 * @param cfg
	 */
	public Observable<List<VodMovie>> scanMovies(SessionManager actCls, final Context context, final MovieScanConfig cfg) {
		return Observable.create(new ObservableOnSubscribe<List<VodMovie>>() {
			@Override
			public void subscribe(ObservableEmitter<List<VodMovie>> emitter) {
				String key = cfg.getQueryKey();
				VodTagDBMgr sqlMgr = VodTagDBMgr.Ins();
				// Movies stored for the config's query key are tried first. An empty result makes
				// the flatMap below go to the server.
				List<VodMovie> movies = sqlMgr.queryMovies(key, 0, 0);
				Objects.toString(movies);
				movies.size();
				if (!emitter.isDisposed()) {
					emitter.onNext(movies);
					emitter.onComplete();
				}
			}
		})

		// 如果数据库没有数据，那么从web端取
		.flatMap((list) -> {
			// Stored rows are passed on as they are. Only an empty list costs a network fetch.
			if (list.isEmpty()) {
				return scanMoviesFromSer(actCls, context, cfg);
			}
			return Observable.just(list);
		})

		.subscribeOn(Schedulers.io());
	}

	private Observable<List<VodMovie>> scanMoviesFromSer(SessionManager actCls, final Context context, final MovieScanConfig cfg) {
        // Any error from loadMoviesFromSer goes to RetryWithDelay, and each resubscription runs
        // the whole load again against the same cfg.
        return Observable.create((ObservableEmitter<List<VodMovie>> emitter) -> loadMoviesFromSer(cfg, context, emitter)).retryWhen(new RetryWithDelay()).subscribeOn(Schedulers.io());
    }

	/**
	 * 扫描放映的视频
	 * @param context
	 * @param movie
	 * @return
	 */
	public Observable<VODDetail> scanVODTagDetail(SessionManager actCls, final Context context, final VodMovie movie, final MovieScanConfig cfg) {
		return Observable.create(new ObservableOnSubscribe<VODDetail>() {
			@Override
			public void subscribe(ObservableEmitter<VODDetail> emitter) {

				// 清空数据库的内容，一边重新写入
				VodTagDBMgr sqlMgr = VodTagDBMgr.Ins();
				int vodId = movie.getVodId();
				// Old play URLs and subtitles are deleted before the fetch so the inserts below
				// don't duplicate them. This also happens when the fetch then fails, and again on
				// every retry, so a failed run leaves the movie with none stored.
				sqlMgr.deletePlayUrls(vodId);
				sqlMgr.deleteVodTagSubs(vodId);
				cfg.vodId = vodId;

				String videosDatas = VodTagFuns.getVideosRawDatas(context, cfg);

				// An empty response becomes an error, which the retryWhen below turns into a new
				// attempt.
				if (TextUtils.isEmpty(videosDatas)) {
					if (!emitter.isDisposed())
						emitter.onError(new Throwable(""));
					return ;
				}
				JsonObject rootJson = JsonHelper.getAsObject(videosDatas);
                JsonObject jdata = JsonHelper.getAsObject(rootJson, "data");
                JsonObject jDataMap = JsonHelper.getAsObject(jdata, "data_map");
				// Path is data.data_map.play_url. A missing or empty array is treated like a
				// failed fetch.
				JsonArray playUrls = JsonHelper.getAsArray(jDataMap, "play_url");
				if (playUrls == null || playUrls.isEmpty()) {
					if (!emitter.isDisposed())
						emitter.onError(new Throwable(""));
					return;
				}

				VODDetail detail = new VODDetail();
				detail.setVodId(JsonHelper.getAsInt(jDataMap, "vod_id"));
				// type_id_1 is read as an int and stored as its decimal string.
				detail.setTypeId(String.valueOf(JsonHelper.getAsInt(jDataMap, "type_id_1")));
				detail.setTitle(JsonHelper.getAsString(jDataMap, "name"));
				detail.setTitleEx(JsonHelper.getAsString(jDataMap, "vod_sub"));
                detail.setContent(JsonHelper.getAsString(jDataMap, "content"));
                detail.setImgUrl(JsonHelper.getAsString(jDataMap, "vod_pic"));
                detail.setBgImgUrl(JsonHelper.getAsString(jDataMap, "vod_pic_thumb"));
                detail.setHfImg(JsonHelper.getAsString(jDataMap, "vod_pic_slide"));

                detail.setDirector(JsonHelper.getAsString(jDataMap, "vod_director"));
                detail.setActor(JsonHelper.getAsString(jDataMap, "vod_actor"));
                detail.setYear(JsonHelper.getAsString(jDataMap, "vod_year"));
                detail.setvClass(JsonHelper.getAsString(jDataMap, "vod_class"));
                detail.setvVserion(JsonHelper.getAsString(jDataMap, "vod_version"));
                detail.setDuration(JsonHelper.getAsString(jDataMap, "vod_duration"));
                detail.setScore(JsonHelper.getAsString(jDataMap, "vod_score"));
                detail.setArea(JsonHelper.getAsString(jDataMap, "vod_area"));
                detail.setLanguage(JsonHelper.getAsString(jDataMap, "vod_lang"));

				detail.setvDesc(JsonHelper.getAsString(jDataMap, "vod_remarks"));
				detail.setvState(JsonHelper.getAsString(jDataMap, "vod_state"));
				detail.setVideoNum(JsonHelper.getAsInt(jDataMap, "vod_serial"));
				detail.setVideoTotal(JsonHelper.getAsInt(jDataMap, "vod_total"));
				// 需要存储字幕列表
				final int movieId = detail.getVodId();
				// Scans the raw text, not the parsed tree, for any key starting with "subtitles"
				// followed by a quote and colon, e.g. "subtitles_zh": captures subtitles_zh. Only
				// names that resolve to a non-empty array inside data_map are used, and a key
				// found more than once in the text is handled once per match.
				Pattern p = Pattern.compile("\\\"(subtitles.*?)\\\":");
				List<VodSub> subs = new ArrayList<>();
				List<String> subLangs = new ArrayList<>();
				Matcher m = p.matcher(videosDatas);
				while (m.find()) {
					// The pattern has one group, so this is group 1, the key name.
					String lang = m.group(m.groupCount());
					JsonArray jTag = JsonHelper.getAsArray(jDataMap, lang);
					int count = jTag == null ? 0 : jTag.size();
					if (count <= 0)
						continue;
					int len = lang.length();
					// The language is the key's last two letters: subtitles_zh becomes zh and then
					// zh-CN, tw becomes zh-TW, and any other pair such as en is kept as it is.
					if (len >= 2)
						lang = lang.substring(len - 2, len);
					else
						lang = null;
					if (TextUtils.isEmpty(lang))
						continue;
					if (lang.equalsIgnoreCase("zh"))
						lang = "zh-CN";
					else if (lang.equalsIgnoreCase("tw"))
						lang = "zh-TW";

					// subLangs keeps each language once, in first-seen order, while subs gets
					// every entry.
					if (!subLangs.contains(lang))
						subLangs.add(lang);
					for (int i = 0; i < count; i++) {
						JsonElement je = jTag.get(i);
						JsonObject json = je.getAsJsonObject();
						// 取得字幕的顺序号和地址
						String orderStr = JsonHelper.getAsString(json, "setOrder");
						String url = JsonHelper.getAsString(json, "play_subtitle");
						// Entries without setOrder or play_subtitle are skipped. A non-numeric
						// setOrder makes parseInt throw, which Observable.create routes to onError
						// and so to a retry.
						if (!TextUtils.isEmpty(orderStr) && !TextUtils.isEmpty(url)) {
							VodSub sub = new VodSub();
							sub.setAssociatedNo(Integer.parseInt(orderStr));
							sub.setUrl(url);
							sub.setLang(lang);
							sub.setVodId(movieId);
							subs.add(sub);
						}
					}
				}
				// 插入列表
				sqlMgr.insertVodTagSubs(subs);
				detail.setSubLangs(subLangs);

				// 这里需要存储一个play url的集合
				int count = playUrls.size();
				ArrayList<VODPlayUrl> playUrlList = new ArrayList<>(count);
				for (int i = 0; i < count; i++) {
					JsonElement je = playUrls.get(i);
					JsonObject json = je.getAsJsonObject();

					String orderStr = JsonHelper.getAsString(json, "setOrder");
                    String titleStr = JsonHelper.getAsString(json, "title");
					String url = JsonHelper.getAsString(json, "play_url");
					// An entry needs order, title and url, or it is dropped.
					if (TextUtils.isEmpty(orderStr) || TextUtils.isEmpty(titleStr)
							|| TextUtils.isEmpty(url)) {
						continue;
					}
					VODPlayUrl playUrlInfo = new VODPlayUrl();
					playUrlInfo.setUrl(url);
					playUrlInfo.setTitle(titleStr);
					// urlIndex is the position in the JSON array, not in the filtered list: if
					// entry 1 is dropped, entries 0 and 2 keep indexes 0 and 2 at list positions 0
					// and 1.
					playUrlInfo.setUrlIndex(i);
					// Progress and total start at zero for fresh rows. scanPlayUrl restores
					// progress from the cache table.
					playUrlInfo.setPlayProgress(0);
					// 播放总时长
					playUrlInfo.setPlayTotalProgress(0);
					playUrlInfo.setVodId(movieId);
					int order = Integer.parseInt(orderStr);
					playUrlInfo.setOrder(order);
					playUrlList.add(playUrlInfo);
				}
				// 插入列表
				sqlMgr.insertPlayUrls(playUrlList);
				playUrlList.toString();
				// 記錄一下播放連接的數目和詳細列表
                detail.setPlayUrlNum(playUrlList.size());
				detail.setPlayUrls(playUrlList);
				// 同時一並解析相关视频
				JsonArray vod_rel_vod = JsonHelper.getAsArray(jDataMap, "vod_rel_vod");
				count = vod_rel_vod == null ? 0 : vod_rel_vod.size();
				ArrayList<VodMovie> relVodList = new ArrayList<>(count);
				for (int i = 0; i < count; i++) {
					JsonElement je = vod_rel_vod.get(i);
					// Related videos use the same single-item parser as list results. Null results
					// are dropped and the rest go into the movie table.
					VodMovie movie = MovieTagParser.parseMovie(je, cfg.requestJson);
					if (movie != null) {
						relVodList.add(movie);
					}
				}
				// 插入列表
				sqlMgr.insertMovies(relVodList);

				// A detail is emitted once, followed by completion.
				if (!emitter.isDisposed()) {
					emitter.onNext(detail);
					emitter.onComplete();
				}
			}
		})

		.retryWhen(new RetryWithDelay())

		.subscribeOn(Schedulers.io());
	}

	/**
	 * 扫描放映的视频
	 * @param movie
	 * @return
	 */
	public Observable<VODPlayUrl> scanPlayUrl(final VodMovie movie) {
		return Observable.create(new ObservableOnSubscribe<VODPlayUrl>() {
			@Override
			public void subscribe(ObservableEmitter<VODPlayUrl> emitter) {
				VodTagDBMgr sqlMgr = VodTagDBMgr.Ins();
				// The entry is looked up by vod id and the movie's current play position, then
				// matched against the cache table by vod id and url. When a cached row exists, its
				// saved progress is copied so playback resumes there.
				VODPlayUrl playUrl = sqlMgr.queryPlayUrl(movie.getVodId(), movie.getPlayPos());
				VODPlayUrl cachePlayUrl = sqlMgr.queryCachePlayUrl(playUrl.getVodId(), playUrl.getUrl());
				if (cachePlayUrl != null) {
					playUrl.setPlayProgress(cachePlayUrl.getPlayProgress());
				}
                sqlMgr.detachPlayUrls();
				// Only onNext is called, so this stream never completes and has no retry.
				if (!emitter.isDisposed())
					emitter.onNext(playUrl);
			}
		})

		.subscribeOn(Schedulers.io());
	}

	public Observable<String> refreshSerVoiceDatas(final Context context, final MovieScanConfig cfg) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws IOException {
				String startStr = context.getString(R.string.voice_downloading);
				// Progress messages are emitted as plain strings through the whole run. The first
				// one is sent without a disposal check.
				emitter.onNext(startStr);
				VodVoiceCfg voiceCfg = new VodVoiceCfg();
				// Phase one uses request type 1 and fetches the full list as a stream. voiceCfg is
				// put on cfg before the call because the fetch receives only cfg.
				voiceCfg.setVoiceRequestType(1);
				cfg.voiceCfg = voiceCfg;
				Response httpResp = VodTagFuns.getVoiceListRawDatasStream(context, cfg);
				// A null response emits an error message and errors. The retry then starts over,
				// emitting the downloading message again.
				if (httpResp == null) {
					if (!emitter.isDisposed()) {
						startStr = context.getString(R.string.voice_get_data_err);
						emitter.onNext(startStr);
						emitter.onError(new Throwable());
					}
					return ;
				}
				if (!emitter.isDisposed()) {
					startStr = context.getString(R.string.voice_get_data_ok);
					emitter.onNext(startStr);
				}
				// 将内容保存下来
                File srcFile = new File(context.getFilesDir(), "src_vod_datas.txt");
				InputStream is = httpResp.body().byteStream();
				BufferedInputStream bis = new BufferedInputStream(is);
				OutputStream os = new FileOutputStream(srcFile);
				byte[] buff = new byte[1024];
				int ret ;
				while((ret = bis.read(buff)) > 0){
					os.write(buff, 0 , ret);
				}
				os.flush();
				os.close();
				bis.close();

				srcFile.toString();
				InputStreamReader psReader = new InputStreamReader(new FileInputStream(srcFile));
				JsonObject rootJson = JsonHelper.getAsObject(psReader);
				JsonObject jdata = JsonHelper.getAsObject(rootJson, "data");
				JsonArray jMovies = JsonHelper.getAsArray(jdata, "data_list");
				// A missing data_list or an empty one ends with a message and onComplete, not
				// onError, so neither case is retried.
				if (jMovies == null) {
					startStr = context.getString(R.string.voice_get_data_fmt_err);
					emitter.onNext(startStr);
					if (!emitter.isDisposed())
						emitter.onComplete();
					return ;
				}
				int totalCount = jMovies == null ? 0 : jMovies.size();
				if (totalCount <= 0) {
					startStr = context.getString(R.string.voice_get_data_empty);
					emitter.onNext(startStr);
					if (!emitter.isDisposed())
						emitter.onComplete();
					return ;
				}

				// 这里读下具体分隔数据，以便加载进度展示
				voiceCfg.setVoiceRequestType(2);
				emitter.onNext(context.getString(R.string.voice_handle_total, totalCount));

				List<String> acceptedKeys = new ArrayList<>();
				List<String> acceptedDirectorActors = new ArrayList<>();
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < totalCount; i++) {
					if (emitter.isDisposed()) {
						emitter.onComplete();
						return ;
					}
					JsonElement jMovie = jMovies.get(i);
					JsonObject movieJson = jMovie.getAsJsonObject();
					String vodName = JsonHelper.getAsString(movieJson, "vod_name");
					if (TextUtils.isEmpty(vodName))
						continue;
					// 这里读取生成搜索串
					acceptedKeys = SearchKeywordBuilder.appendNonEmpty(SearchKeywordBuilder.buildKeywords(context, vodName, true), acceptedKeys);
					String englishName = JsonHelper.getAsString(movieJson, "vod_name_en");
					if (!TextUtils.isEmpty(englishName))
						acceptedKeys = SearchKeywordBuilder.appendNonEmpty(SearchKeywordBuilder.buildKeywords(context, englishName, true), acceptedKeys);
					String vodNameMs = JsonHelper.getAsString(movieJson, "vod_name_ms");
					if (!TextUtils.isEmpty(vodNameMs))
						acceptedKeys = SearchKeywordBuilder.appendNonEmpty(SearchKeywordBuilder.buildKeywords(context, vodNameMs, true), acceptedKeys);
					String vodSub = JsonHelper.getAsString(movieJson, "vod_sub");
					if (!TextUtils.isEmpty(vodSub)) {
						for (String key : vodSub.split("/")) {
							acceptedKeys = SearchKeywordBuilder.appendNonEmpty(SearchKeywordBuilder.buildKeywords(context, key, true), acceptedKeys);
						}
					}
					// The director/actor list starts with every title keyword, then adds keywords
					// built with the flag false from each comma-separated director and actor.
					// Names A,B and director X,Y give A, B and then X's and Y's keywords.
					acceptedDirectorActors.addAll(acceptedKeys);

					// 統一保存導演、演員串
					String vodDirector = JsonHelper.getAsString(movieJson, "vod_director");
					if (!TextUtils.isEmpty(vodDirector)) {
						for (String key : vodDirector.split(",")) {
							acceptedDirectorActors = SearchKeywordBuilder.appendNonEmpty(SearchKeywordBuilder.buildKeywords(context, key, false), acceptedDirectorActors);
						}
					}
					String vodActor = JsonHelper.getAsString(movieJson, "vod_actor");
					if (!TextUtils.isEmpty(vodActor)) {
						for (String key : vodActor.split(",")) {
							acceptedDirectorActors = SearchKeywordBuilder.appendNonEmpty(SearchKeywordBuilder.buildKeywords(context, key, false), acceptedDirectorActors);
						}
					}
					acceptedKeys.toString();
					acceptedDirectorActors.toString();
					// Each movie's id and name are written into the shared cfg before its request.
					cfg.vodId = JsonHelper.getAsInt(movieJson, "vod_id");
					cfg.vodName = vodName;
					// Both pipe-joined strings are built from the full lists with one shared
					// builder.
					voiceCfg.setSearchName(SearchKeywordBuilder.joinWithPipes(acceptedKeys, acceptedKeys.size(), sb));
					voiceCfg.setSearchNameDirectorActor(SearchKeywordBuilder.joinWithPipes(acceptedDirectorActors, acceptedDirectorActors.size(), sb));
                    voiceCfg.getSearchName();
                    voiceCfg.getSearchNameDirectorActor();

					// The lists are cleared only after joining, so each movie starts empty.
					// Clearing earlier would send empty search strings.
					acceptedKeys.clear();
					acceptedDirectorActors.clear();
					// The response is not read. The progress count is 1-based, e.g. the third of
					// 10 movies reports 3 and 10.
					VodTagFuns.getVoiceListRawDatas(context, cfg);
					if (!emitter.isDisposed()) {
						emitter.onNext(context.getString(R.string.voice_handle_progress, i + 1, totalCount));
					}
				}

				if (!emitter.isDisposed())
					emitter.onComplete();
            }
        }).retryWhen(new RetryWithDelay())
                .subscribeOn(Schedulers.io());
	}

	/**
	 * 查询類型數據
	 * @param context
	 * @param cfg
	 * @return
	 */
	public Observable<Boolean> scanKinds(SessionManager actCls, final Context context, final MovieScanConfig cfg, final boolean reqWeb) {

		// No subscribeOn is applied, so this runs on whatever thread the caller subscribes on. A
		// null actCls completes with no item and leaves the flag unchanged.
		return Observable.create(new ObservableOnSubscribe<Boolean>() {
			@Override
			public void subscribe(ObservableEmitter<Boolean> emitter) {
				if (actCls == null) {
					emitter.onComplete();
					return;
				}
				// Cleared before any work, so a failing run reads as not finished.
				initKindDataOver.set(false);
				VodTagDBMgr db = VodTagDBMgr.Ins();
				List<VodKind> kinds = db.queryKinds();

				// Stored kinds are used only when a web fetch is not forced and the table is
				// non-empty. In that case true is emitted and the stream completes.
				if (reqWeb || kinds == null || kinds.isEmpty()) {
					// Both kind tables are emptied before the fetch. If the fetch or parse fails,
					// they stay empty and the retry, like any later non-forced call, goes to the
					// web.
					db.clearKindDatas();
					db.clearKindCache();
					// 從網絡端取
					String rawDatas = VodTagFuns.getTagsRawDatas(context, cfg);
					if (CacheFileUtils.isCacheEnabled(context)) {
						// Locks on the CacheFileUtils class, as getTopics and getTopicMovies do,
						// so cache-file writes from these streams don't interleave. Empty
						// responses are not cached.
						synchronized (CacheFileUtils.class) {
							if (context != null && !TextUtils.isEmpty(rawDatas))
								CacheFileUtils.writeFile(CacheFileUtils.getCacheFile(context, "key_data.json"), rawDatas);
						}
					}
					kinds = KindTagParser.parse(context, rawDatas);

					// An empty raw string also reaches the parser. An empty kind list becomes an
					// error, which is retried.
					if (!kinds.isEmpty()) {
						db.insertKinds(kinds);
						initKindDataOver.set(true);
						emitter.onNext(true);
						emitter.onComplete();
					} else {
						emitter.onError(new Throwable());
					}
				} else {
					initKindDataOver.set(true);
					emitter.onNext(true);
					emitter.onComplete();
				}
			}
		}).retryWhen(new RetryWithDelay());
	}

	/**
	 * 获取话题
	 * @param context
	 * @param cfg
     * @return
     */
	public Observable<List<VodTopic>> getTopics(final Context context, final MovieScanConfig cfg) {
		return Observable.create(new ObservableOnSubscribe<List<VodTopic>>() {
			@Override
			public void subscribe(ObservableEmitter<List<VodTopic>> emitter) {
				// The raw topics text is cached in topics.json before it is checked. An empty
				// result then errors and is retried.
				String topicStr = VodTagFuns.getTopicsRawDatas(context, cfg);
				if (CacheFileUtils.isCacheEnabled(context)) {
					synchronized (CacheFileUtils.class) {
						if (context != null && !TextUtils.isEmpty(topicStr))
							CacheFileUtils.writeFile(CacheFileUtils.getCacheFile(context, "topics.json"), topicStr);
					}
				}

				if (TextUtils.isEmpty(topicStr)) {
					if (!emitter.isDisposed())
						emitter.onError(new Throwable());
					return ;
				}
				JsonObject jRoot = JsonHelper.getAsObject(topicStr);
				JsonObject jData = JsonHelper.getAsObject(jRoot, "data");
				JsonArray jDataList = JsonHelper.getAsArray(jData, "data_list");
				// Path is data.data_list. A missing list yields an empty topic list instead of an
				// error.
				int totalCount = jDataList == null ? 0 : jDataList.size();
				ArrayList<VodTopic> topics = new ArrayList<VodTopic>();
				for (int i = 0; i < totalCount && !emitter.isDisposed(); i++) {
					JsonElement jEle = jDataList.get(i);
					JsonObject jObj = jEle.getAsJsonObject();
					// 建立话题
					VodTopic topic = new VodTopic();
					// topic_id is read as an int and stored as its decimal string.
					topic.setTopicId(String.valueOf(JsonHelper.getAsInt(jObj, "topic_id")));
					topic.setTopicEn(JsonHelper.getAsString(jObj, "topic_en"));
					topic.setTopicSub(JsonHelper.getAsString(jObj, "topic_sub"));
					topic.setTopicPic(JsonHelper.getAsString(jObj, "topic_pic"));
					topic.setTopicPicThumb(JsonHelper.getAsString(jObj, "topic_pic_thumb"));
					topic.setTopicType(JsonHelper.getAsString(jObj, "topic_type"));
					topic.setTopicReMarks(JsonHelper.getAsString(jObj, "topic_remarks"));
					topic.setTopicRelVod(JsonHelper.getAsString(jObj, "topic_rel_vod"));
					topic.setName(JsonHelper.getAsString(jObj, "name"));
					topics.add(topic);
				}

				topics.size();
				// A single list is emitted without onComplete, so operators waiting for completion
				// never finish. There is also no subscribeOn.
				emitter.onNext(topics);
			}
		})

		.retryWhen(new RetryWithDelay());
	}
		
	/**
     * 获取话题影片
     * @param context
     * @param cfg
     * @return
     */
	public Observable<List<VodMovie>> getTopicMovies(final Context context, final MovieScanConfig cfg) {
		return Observable.create(new ObservableOnSubscribe<List<VodMovie>>() {
			@Override
			public void subscribe(ObservableEmitter<List<VodMovie>> emitter) {
				String rawDatas = VodTagFuns.getTopicMoviesRawDatas(context, cfg);
				if (CacheFileUtils.isCacheEnabled(context)) {
					synchronized (CacheFileUtils.class) {
						if (context != null && !TextUtils.isEmpty(cfg.getQueryKey()) && !TextUtils.isEmpty(rawDatas)) {
							// The existing topic_movies.json is read and its "data" entry is
							// replaced with the query key and raw text, so only the latest query
							// is kept. A JSONException is ignored and the file is still rewritten.
							JSONObject json = CacheFileUtils.readJson(CacheFileUtils.getCacheFile(context, "topic_movies.json"));
							try {
								JSONObject data = new JSONObject();
								data.put("queryKey", cfg.getQueryKey());
								data.put("json", rawDatas);
								json.put("data", data);
							} catch (JSONException e) {
							}
							CacheFileUtils.writeFile(CacheFileUtils.getCacheFile(context, "topic_movies.json"), json.toString());
						}
					}
				}
                Utils.saveFileContentForPath("/sdcard/vod_topic_movies.txt", rawDatas);

				// Parsed even when the fetch returned nothing. This stream has no retry, no
				// subscribeOn and no completion.
				List<VodMovie> movies = TopicMovieTagParser.parse(rawDatas, cfg);
				if (!emitter.isDisposed())
					emitter.onNext(movies);
			}
		});
    }

	/**
	 * 扫描下载速度
	 * @return
	 */
	public Observable<String> scanMediaStreamSpeed() {
		return Observable.create(new ObservableOnSubscribe<String>() {
			@Override
			public void subscribe(ObservableEmitter<String> emitter) throws InterruptedException {
				StringBuilder builder = new StringBuilder();
				long lastStream = 0L;
				long lastTime = 0L;
				long streamTotal = 0L;
				long currTimeSpeed = 0L;
				long currentTime = 0L;
				DecimalFormat df = new DecimalFormat("#.##");
				while(true){
					if (emitter.isDisposed())
						break;
					// 这里进行网络速度取得
					streamTotal = TrafficStats.getTotalRxBytes();
					currentTime = System.currentTimeMillis();
					long gap = streamTotal-lastStream;
					// When nothing new arrived, the builder is not reset and the previous text is
					// emitted again. The first pass compares against zero byte and time baselines.
					if (gap != 0 && currentTime - lastTime != 0) {
						builder.setLength(0);
						// Integer division comes first: 3,000,000 bytes in 1000 ms gives
						// 3000*1000/1024 = 2929, which is at least 1000, so 2929/1024 is shown as
						// "2.86MB/S". 900 bytes in 1000 ms truncates to "0KB/S".
						currTimeSpeed = (gap) / (currentTime - lastTime) * 1000 / 1024;
						if(currTimeSpeed >= 1000){
							double timeKB = (double)currTimeSpeed / 1024;
							builder.append(df.format(timeKB)).append("MB/S");
						} else{
							builder.append(currTimeSpeed).append("KB/S");
						}
					}
					emitter.onNext(builder.toString());
					lastStream = streamTotal;
					lastTime = currentTime;
					// Polls about once a second until disposed. An interrupt during the sleep is
					// thrown out of subscribe.
					Thread.sleep(1000);
				}
			}
		})

		.subscribeOn(Schedulers.io());
	}

	/**
	 * 发送初始化完成的结果
	 * @param emitter
	 */
	public static void emitTrue(ObservableEmitter<Boolean> emitter) {
		// Emits true without completing.
		emitter.onNext(true);
	}

    public static void loadMoviesFromSer(MovieScanConfig cfg, Context context, ObservableEmitter<List<VodMovie>> emitter) {
        final VodTagDBMgr dbMgr = VodTagDBMgr.Ins();
		// A changed config drops the movies stored for its request and resets paging before the
		// fetch.
		if (cfg.changed) {
			dbMgr.clearMoviesDatas(cfg.requestJson);
			cfg.pageNo = 1;
			cfg.offset = 0;
			cfg.resultCount = 0;
			cfg.total = 0;
		}
        String rawDatas;
		int type = cfg.scanType;
		// scanType 1 uses the search fetch, 2 the voice list fetch, and any other value the
		// general list fetch.
		if (type != 1) {
            if (type != 2) {
                rawDatas = VodTagFuns.getListRawDatas(context, cfg);
            } else {
                rawDatas = VodTagFuns.getVoiceListRawDatas(context, cfg);
            }
		} else {
            rawDatas = VodTagFuns.getSearchListRawDatas(context, cfg);
		}

        final MovieTagParser parser = new MovieTagParser();
        if (!TextUtils.isEmpty(rawDatas)) {
            // 分析影片列表
            final List<VodMovie> ret = parser.parse(rawDatas, cfg);
            // Parsed movies are stored before paging is recalculated, so they are kept even if the
            // emitter has already been disposed.
            dbMgr.insertMovies(ret);
            int retSize = ret.size();

            // 设置分页相关信息
            int total = parser.getTotalCount();
            int limit = cfg.limit;
            // A positive limit caps the total: a parser total of 95 with limit 50 gives 50.
            if (limit > 0)
                total = Math.min(limit, total);

			// 如果列表内容总数不一致，或者是强制要求重新备置数据
            if (cfg.changed || total != cfg.total) {
				cfg.total = total;
				cfg.pageNo = 1;
				cfg.offset = 0;
				// 设置总页数
				int pageSize = cfg.pageSize;
				if (pageSize > 0) {
					// Pages round up: total 50 with pageSize 20 gives 2 plus 1 for the remainder,
					// so 3. A pageSize of zero or less leaves resultCount unchanged.
					cfg.resultCount = total / pageSize;
					if (total % pageSize != 0)
						cfg.resultCount = cfg.resultCount + 1;
				}
				// Cleared here so the next call appends pages instead of clearing again.
				cfg.changed = false;
			}
            parser.getTotalCount();
            // The offset advances by the number of items parsed. After a reset, a first page of 20
            // leaves it at 20.
            cfg.offset = cfg.offset + retSize;
            if (!emitter.isDisposed()) {
                emitter.onNext(ret);
                emitter.onComplete();
            }
        } else {
            // An empty response errors without touching cfg.changed, so a retry of a changed
            // config clears the stored movies again.
            if (!emitter.isDisposed())
                emitter.onError(new Throwable());
        }
    }

	/**
	 * 初始化类型数据的完成的结果
	 * @return
	 */
	public boolean initKindDataOver() {
		// Reflects only the latest scanKinds run. It is false while a run is in progress or after
		// one has failed.
		return initKindDataOver.get();
	}

	public void release() {
	}
}
