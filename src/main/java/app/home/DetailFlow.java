/*
 * Runs the background and UI steps of MovieDetailsFragment through one RxJava class whose kind,
 * fixed at construction, picks the branch taken in subscribe and accept; apply ignores kind. apply
 * cleans a fetched VODDetail, builds its episode page labels and fills the fragment's movie when
 * it has no title yet. subscribe produces recommendations from the local tag database (kind 0),
 * builds the player selector adapters (kind 5), or starts history and favorite lookups (any other
 * kind). accept writes results back into the fragment's shared fields and views, so kind 5 must
 * finish before kind 6 attaches its adapters, and apply's page labels must exist before kind 4
 * binds them.
 */
package app.home;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlightHelper;
import androidx.leanback.widget.ItemBridgeAdapter;

import app.home.presenter.EpisodeAdapter;

import com.datas.DetailsRvItem;
import com.rendara.utils.HostUtil;
import com.rendara.utils.Utils;
import com.models.vod.views.medias.IjkVideoView;
import com.timi.tv.s703.cr.R;
import com.utils.AppMain;
import com.prinolix.db.cls.VodTagDBMgr;
import com.prinolix.db.datas.VODDetail;
import com.prinolix.db.datas.VodMovie;
import com.prinolix.utils.LangUtils;

import vod.util.VodPrefs;
import vod.util.TitleYearPattern;
import io.reactivex.functions.Function;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import player.PlayerUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import vod.userdata.FavoriteMovieQuery;
import vod.userdata.HistoryMovieQuery;
import vod.userdata.MovieTagHelper;
import subtitles.SubtitlesPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.misc.IjkMediaFormat;

public final class DetailFlow implements ObservableOnSubscribe, Consumer, Function {

    public final MovieDetailsFragment owner;
    /**
     * Branch selector: subscribe handles 0, 5 and everything else; accept handles 1, 2, 4, 6, 7,
     * 9, 10, 11, and every other value, such as 12, sets the collected flag.
     */
    public final int kind;

 /**
  * Mapper step that mutates and returns the same VODDetail instance, so callers downstream see the
  * rewritten URLs, title and page titles.
  */
 @Override
 public final Object apply(Object o) {
  MovieDetailsFragment fragment = owner;
        VODDetail detail = (VODDetail) o;
        Objects.requireNonNull(fragment);

        String vodHost = HostUtil.Ins().getCurVodHost();
        // Image paths are resolved against the currently selected VOD host, so the same detail
        // gives different URLs if the host changes.
        detail.setImgUrl(MovieTagHelper.getInstance().makeAbsUrl(vodHost, detail.getImgUrl()));
        detail.setBgImgUrl(MovieTagHelper.getInstance().makeAbsUrl(vodHost, detail.getBgImgUrl()));
        String videoTitle = detail.getTitle();
        if (!TextUtils.isEmpty(videoTitle)) {
            Matcher matcher = TitleYearPattern.TITLE_YEAR_PATTERN.matcher(videoTitle);
            // On a match the title becomes the last capture group; with no groups groupCount() is
            // 0 and group(0) keeps the whole match.
            if (matcher.find()) {
                detail.setTitle(matcher.group(matcher.groupCount()));
            }
        }

        ArrayList<String> pageTitles = new ArrayList<>();
        int totalPlayUrl = detail.getPlayUrlNum();
        int splitInterval = 20;
        // When the fragment's movie has no title it has not been filled yet, so the detail's type
        // id is used instead of the movie's empty one.
        String typeId = TextUtils.isEmpty(fragment.movie.getTitle()) ? detail.getTypeId() : fragment.movie.getTypeId();
        // Type ids 4 to 7 get pages of 10 episodes; all others get 20, matching the page size used
        // later in accept kind 4.
        if ("4".equals(typeId) || "5".equals(typeId) || "6".equals(typeId) || "7".equals(typeId)) {
            splitInterval = 10;
        }
        // Ceiling division: 45 URLs with pages of 20 give 2 full pages plus 1 for the remainder,
        // so 3 pages; 0 URLs give no pages.
        int splitCount = (totalPlayUrl / splitInterval);
        if (totalPlayUrl % splitInterval != 0) {
            splitCount += 1;
        }
        // Labels are 1-based and inclusive: 45 URLs give "1-20", "21-40", "41-45", and a last page
        // holding one URL, as with 41, is labelled just "41".
        for (int i = 0; i < splitCount; i++) {
            int startIndex = i * splitInterval;
            int endIndex = Math.min(startIndex + splitInterval, totalPlayUrl);
            startIndex += 1;
            int finalStartIndex = startIndex;
            if (finalStartIndex == endIndex) {
                pageTitles.add(String.valueOf(endIndex));
            } else {
                pageTitles.add(String.format("%d-%d", finalStartIndex, endIndex));
            }
        }
        detail.setPageTitles(pageTitles);

        //完善历史数据详情
        if (TextUtils.isEmpty(fragment.movie.getTitle())) {
            //历史记录详见对象补齐
            fragment.movie.setTitle(detail.getTitle());
            // Copies the detail's fields into the fragment's movie only while that movie lacks a
            // title, so a movie that arrived complete is never overwritten.
            fragment.movie.setSrcTitle(detail.getTitle());
            fragment.movie.setTypeId(detail.getTypeId());
            fragment.movie.setVClass(detail.getvClass());
            fragment.movie.setVVersion(detail.getvVserion());

            fragment.movie.setLang(detail.getLanguage());
            fragment.movie.setArea(detail.getArea());
            fragment.movie.setImg(detail.getImgUrl());
            fragment.movie.setBgImg(detail.getBgImgUrl());
            fragment.movie.setHfImg(detail.getHfImg());
            fragment.movie.setDirector(detail.getDirector());
            fragment.movie.setActor(detail.getActor());
            fragment.movie.setYear(detail.getYear());

            fragment.movie.setScore(detail.getScore());
            fragment.movie.setDesc(detail.getvDesc());

            fragment.movie.setVideoNum(detail.getVideoNum());
            fragment.movie.setVideoTotal(detail.getVideoTotal());
        }
  // The returned object is the input itself, now enriched.
  return detail;
 }

 @Override
 public final void subscribe(ObservableEmitter emitter) {
  // Emitter callbacks are skipped once disposed, so a cancelled subscription gets no late onNext
  // or onComplete.
  MovieDetailsFragment fragment = owner;
  ObservableEmitter createEmitter = (ObservableEmitter) emitter;
  switch(kind) {
   case 0:
                Objects.requireNonNull(fragment);
                System.currentTimeMillis();
                List<VodMovie> movies = null;
                VodTagDBMgr vodTagDBMgr = VodTagDBMgr.Ins();
                String key = fragment.movie.getQueryKey();
                // Counts movies under the movie's query key first; if there are none, the count
                // falls back to all movies and hasTagKey remembers which query to run.
                int totalMovies = (int) vodTagDBMgr.countMovies(key);
                boolean hasTagKey = totalMovies > 0;
                if (totalMovies > 0 || (totalMovies = (int) vodTagDBMgr.countMovies()) > 0) {
                    int offset = 0;
                    int maxCount = 10;
                    // With more than 10 movies a random start offset is drawn from
                    // Utils.genRandomStr with bounds 0 and total minus 10, so a window of 10 stays
                    // inside the table; e.g. 35 movies give bounds 0 and 25.
                    if (totalMovies > 10) {
                        String s = Utils.genRandomStr(0, totalMovies - maxCount);
                        offset = Integer.parseInt(s);
                    }
                    movies = hasTagKey ? VodTagDBMgr.Ins().queryMovies(key, offset, maxCount) : VodTagDBMgr.Ins().queryMovies(offset, maxCount);
                }
                Objects.toString(movies);
                System.currentTimeMillis();
                if (!createEmitter.isDisposed()) {
                    // A missing result becomes an empty list so accept kind 1 always receives a
                    // list and hides the section instead of failing on null.
                    if (movies == null) {
                        movies = new ArrayList<>();
                    }
                    createEmitter.onNext(movies);
                    createEmitter.onComplete();
                }
                break;
   case 5:
                // Builds every selector list on the fragment; the adapters are only attached to
                // views later by accept kind 6.
                Resources resources = fragment.getResources();

                String defaultSpeed = resources.getString(R.string.movie_details_page_default_speed_key);
                String[] speedsKeyArr = resources.getStringArray(R.array.movie_details_page_speed_key_arr);
                String[] speedsValArr = resources.getStringArray(R.array.movie_details_page_speed_val_arr);
                int speedsNum = speedsKeyArr.length;
                List<DetailsRvItem> speedsListItems = new ArrayList<>(speedsNum);
                for (int i = 0; i < speedsNum; i++) {
                    String key_spd = speedsKeyArr[i];
                    speedsListItems.add(new DetailsRvItem(key_spd, speedsValArr[i], 1, null));
                    if (defaultSpeed.equals(key_spd)) {
                        fragment.speedIndex = i;
                    }
                }
                // Status 0 marks the chosen entry; every other entry was created with status 1.
                speedsListItems.get(fragment.speedIndex).setStatus(0);
                fragment.speedItems = new ArrayObjectAdapter(fragment.speedSelector);
                fragment.speedItems.addAll(0, speedsListItems);

                String[] decodeKeyArr = resources.getStringArray(R.array.movie_details_page_dec_key_arr);
                String[] decodeValArr = resources.getStringArray(R.array.movie_details_page_dec_val_arr);
                int decodeNum = decodeKeyArr.length;
                List<DetailsRvItem> decoderListItems = new ArrayList<>(decodeNum);
                for (int i = 0; i < decodeNum; i++) {
                    decoderListItems.add(new DetailsRvItem(decodeKeyArr[i], decodeValArr[i], 1, null));
                }
                // Index 0 when MediaCodec is enabled, otherwise 1, so the decoder arrays need at
                // least two entries.
                fragment.decodeIndex =  !fragment.playerSettings.getUsingMediaCodec() ? 1 : 0;
                decoderListItems.get(fragment.decodeIndex).setStatus(0);
                fragment.decodeItems = new ArrayObjectAdapter(fragment.decodeSelector);
                fragment.decodeItems.addAll(0, decoderListItems);

                String[] aspectKeyArr = resources.getStringArray(R.array.movie_details_page_aspect_ratio_key_arr);
                // Fixed aspect values paired by position with the resource keys, so the key array
                // may hold at most four entries.
                String[] aspectValArr = new String[]{
                        String.valueOf(0),
                        String.valueOf(6), String.valueOf(4), String.valueOf(5)
                };
                VodPrefs settings = fragment.playerSettings;
                String aspectRatioKey = settings.context.getString(R.string.pref_key_aspect_ratio);
                // The stored aspect int is turned into a string so it can be compared with the
                // string values above; an unset preference uses the video view default.
                String aspectRatioVal = String.valueOf(settings.prefs.getInt(aspectRatioKey, IjkVideoView.getAspectRatioDefault()));
                int aspectNum = aspectKeyArr.length;
                List<DetailsRvItem> aspectListItems = new ArrayList<>(decodeNum);
                // aspectIndex becomes the position of the stored value; with no match it keeps its
                // previous value.
                for (int i = 0; i < aspectNum; i++) {
                    String aspectRatio = aspectValArr[i];
                    if (aspectRatio.equals(aspectRatioVal)) {
                        fragment.aspectIndex = i;
                    }
                    aspectListItems.add(new DetailsRvItem(aspectKeyArr[i], aspectValArr[i], 1, null));
                }
                aspectListItems.get(fragment.aspectIndex).setStatus(0);
                fragment.aspectItems = new ArrayObjectAdapter(fragment.aspectSelector);
                fragment.aspectItems.addAll(0, aspectListItems);

                // The subtitle adapter is always created but filled only when the detail reports
                // subtitles, so it is empty before the detail arrives.
                fragment.subtitleItems = new ArrayObjectAdapter(fragment.subtitleSelector);
                if (fragment.detail != null && fragment.detail.isHaveSub()) {
                    // Language comes from the per-video subtitle preference, falling back to the
                    // app's destination language when none is stored.
                    String aspectRatioLang = SubtitlesPrefs.getInstance().getLang(fragment.movie.getVodId());
                    if (TextUtils.isEmpty(aspectRatioLang)) {
                        aspectRatioLang = LangUtils.getDstLang(AppMain.ctx(), null);
                    }
                    String[] subTitles = resources.getStringArray(R.array.sub_title_arr);
                    String[] subVals = resources.getStringArray(R.array.sub_val_arr);
                    int subNum = (subTitles == null) ? 0 : subTitles.length;
                    List<DetailsRvItem> subListItems = new ArrayList<>(decodeNum);
                    // The close entry sits at index 0, so every language entry's index is its
                    // array position plus one.
                    DetailsRvItem subItem = new DetailsRvItem(resources.getString(R.string.sub_close_key), resources.getString(R.string.sub_close_val), 1, null);
                    subItem.setFont(AppMain.logoFont());
                    subListItems.add(subItem);
                    fragment.subtitleIndex = -1;
                    // subtitleIndex records the list position of the entry whose value equals the
                    // language; if several match, the last one wins.
                    for (int i = 0; i < subNum; i++) {
                        DetailsRvItem subItem_ = new DetailsRvItem(subTitles[i], subVals[i], 1, null);
                        if (subItem_.getVal().equals(aspectRatioLang)) {
                            fragment.subtitleIndex = subListItems.size();
                        }
                        subListItems.add(subItem_);
                    }
                    // With no language match, index 0 is used only if the close entry's value
                    // equals the language, otherwise index 1, the first language entry.
                    if (-1 == fragment.subtitleIndex) {
                        fragment.subtitleIndex = !subListItems.get(0).getVal().equals(aspectRatioLang) ? 1 : 0;
                    }
                    DetailsRvItem subItem_ = subListItems.get(fragment.subtitleIndex);
                    subItem_.setStatus(0);
                    // Writes the chosen value back so the next visit to this video starts with the
                    // same selection.
                    SubtitlesPrefs.getInstance().setLang(fragment.movie.getVodId(), subItem_.getVal());
                    // Index 0 is the close entry, so subtitles load only for an actual language
                    // choice.
                    if (fragment.subtitleIndex > 0) {
                        fragment.loadSubtitle();
                    }
                    fragment.subtitleItems.addAll(0, subListItems);
                }
                ITrackInfo[] info = fragment.videoView.getTrackInfo();
                int trackNum = (info == null) ? 0 : info.length;
                List<DetailsRvItem> trackListItems = new ArrayList<>(trackNum);
                IjkMediaPlayer ijkMediaPlayer = PlayerUtils.toIjkPlayer(fragment.videoView.mediaPlayer);
                // -1 when the player is not an IjkMediaPlayer, which leaves audioIndex unchanged.
                int ijkSelectedTrack = (ijkMediaPlayer == null) ? -1 : ijkMediaPlayer.getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_AUDIO);
                // Only IjkMediaFormat audio tracks are listed; each entry's value is its index in
                // the full track array and its label counts audio tracks from 1. E.g. tracks
                // [video, audio, audio] with track 2 selected give values "1" and "2" and
                // audioIndex 1.
                for (int i = 0; i < trackNum; i++) {
                    ITrackInfo iTrackInfo = info[i];
                    if ((iTrackInfo.getFormat() instanceof IjkMediaFormat) && (ITrackInfo.MEDIA_TRACK_TYPE_AUDIO == iTrackInfo.getTrackType())) {
                        if (ijkSelectedTrack == i) {
                            fragment.audioIndex = trackListItems.size();
                        }
                        trackListItems.add(new DetailsRvItem(fragment.getString(R.string.audio_track_fmt, trackListItems.size() + 1), String.valueOf(i), 1, null));
                    }
                }
                fragment.audioItems = new ArrayObjectAdapter(fragment.audioSelector);
                // A single audio track or none leaves nothing to choose, so the list is emptied
                // and the audio selector stays blank.
                if (trackListItems.size() <= 1) {
                    trackListItems.clear();
                }
                // Bounds check, since audioIndex may come from an earlier movie or refer to a list
                // just cleared.
                if (fragment.audioIndex < trackListItems.size()) {
                    trackListItems.get(fragment.audioIndex).setStatus(0);
                }
                fragment.audioItems.addAll(0, trackListItems);
                if (!createEmitter.isDisposed()) {
                    // The true value only signals that all selector lists are ready.
                    createEmitter.onNext(true);
                    createEmitter.onComplete();
                }
                break;
   default:
                // The lookups run only when a movie exists and the fragment has not asked to skip
                // them; otherwise the stream just completes.
                if (fragment.movie != null && !fragment.skipStateQuery) {
                    Context context = fragment.getContext();
                    MovieTagHelper historyRepository = MovieTagHelper.getInstance();
                    VodMovie historyMovie = fragment.movie;
                    Objects.requireNonNull(historyRepository);
                    HistoryMovieQuery historySource = new HistoryMovieQuery(context, historyMovie);
                    // History results go to kind 10, which copies the play position; errors go to
                    // kind 11, which resets it to 0.
                    Observable.create(historySource).subscribe(new DetailFlow(fragment, 10), new DetailFlow(fragment, 11));
                    MovieTagHelper favRepository = MovieTagHelper.getInstance();
                    VodMovie favMovie = fragment.movie;
                    Objects.requireNonNull(favRepository);
                    FavoriteMovieQuery favSource = new FavoriteMovieQuery(context, favMovie);
                    // A favorite result goes to the default branch of accept, which sets collected
                    // to true.
                    Observable.create(favSource).subscribe(new DetailFlow(fragment, 12), new CollectErrorHandler(fragment));
                    // Reads collected straight after subscribing, so the flag holds whatever the
                    // favorite query has set by this point.
                    fragment.resultArgs.putBoolean("KEY_FAV_ADD_DEL", fragment.collected);
                    if (!createEmitter.isDisposed()) {
                        // A movie without a title is not emitted, and the subscriber receives only
                        // completion.
                        if (!TextUtils.isEmpty(fragment.movie.getTitle())) {
                            createEmitter.onNext(fragment.movie);
                        }
                        createEmitter.onComplete();
                    }
                } else {
                    if (!createEmitter.isDisposed()) {
                        createEmitter.onComplete();
                    }
                }
                break;
  }
 }

 @Override
 public final void accept(Object o) {
  MovieDetailsFragment fragment = owner;
  // Each case casts o to the type that the matching producer emits.
  switch(this.kind) {
   case 1:
   List<VodMovie> movies = (List<VodMovie>) o;
   Objects.toString(movies);
   // An empty list or a missing adapter hides the whole recommendation section instead of showing
   // an empty row.
   if (!movies.isEmpty() && fragment.recommendItems != null) {
                    fragment.recommendItems.addAll(0, movies);
                } else {
                    if (fragment.recommendRoot != null) {
                        fragment.recommendRoot.setVisibility(View.GONE);
                    }
                }
   break;
   case 2:
   // Any error from the recommendation query hides the section the same way.
   Throwable error = (Throwable) o;
   Objects.requireNonNull(fragment);
   Objects.toString(error);
   if (fragment.recommendRoot != null) {
                    fragment.recommendRoot.setVisibility(View.GONE);
                }
   break;
   case 4:
   VODDetail detail = (VODDetail) o;
                Objects.requireNonNull(fragment);
                Objects.toString(detail);
                // Assigned before the null check, so a null result also clears a previously bound
                // detail.
                fragment.detail = detail;
                Objects.toString(detail);
                if (detail != null) {
                    String introEpisodeText = fragment.detail.getContent();
                    if (!TextUtils.isEmpty(introEpisodeText)) {
                        fragment.introText.setVisibility(View.VISIBLE);
                        fragment.introText.setText(introEpisodeText);
                    } else {
                        fragment.introText.setVisibility(View.GONE);
                    }
                    fragment.playUrls = detail.getPlayUrls();
                    fragment.episodeItems = new ArrayObjectAdapter(fragment.episodeAdapter);
                    fragment.episodeRecyclerAdapter = new ItemBridgeAdapter(fragment.episodeItems);
                    ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(fragment.pagingHelper);
                    ItemBridgeAdapter presenterAdapter = new ItemBridgeAdapter(listRowAdapter);
                    // The page labels built in apply fill the paging row, one label per episode
                    // group.
                    listRowAdapter.addAll(0, detail.getPageTitles());
                    fragment.pagingGrid.setAdapter(presenterAdapter);

                    int absPlayIndex = fragment.movie.getPlayPos();
                    // The saved play position is clamped: negative values and values past the last
                    // URL both fall back to episode 0.
                    absPlayIndex = (absPlayIndex < 0) ? 0 : absPlayIndex;
                    absPlayIndex = (absPlayIndex >= fragment.playUrls.size()) ? 0 : absPlayIndex;
                    int splitInterval = 20;
                    if (fragment.movie.getTypeId().equals("4") || fragment.movie.getTypeId().equals("5") || fragment.movie.getTypeId().equals("6") || fragment.movie.getTypeId().equals("7")) {
                        splitInterval = 10;
                    }
                    // Finds the page holding the play position: position 45 with pages of 20 gives
                    // page 2, start 40 and end min(60, URL count).
                    int splitIndex = absPlayIndex / splitInterval;
                    int startIndex = splitIndex * splitInterval;
                    int endIndex = Math.min(startIndex + splitInterval, fragment.playUrls.size());
                    fragment.episodeItems.clear();
                    // Only the current page's episodes are shown; the other pages are reached
                    // through the paging row.
                    fragment.episodeItems.addAll(0, fragment.playUrls.subList(startIndex, endIndex));

                    // The grid uses 10 columns, or 5 for type ids 4 to 7, the same ids that get
                    // the smaller page size.
                    int playColumn = 10;
                    if (fragment.movie.getTypeId().equals("4") || fragment.movie.getTypeId().equals("5") || fragment.movie.getTypeId().equals("6") || fragment.movie.getTypeId().equals("7")) {
                        playColumn = 5;
                    }
                    EpisodeAdapter presenter = fragment.episodeAdapter;
                    VerticalGridView gridView = fragment.channelGrid;
                    ItemBridgeAdapter adapter_ = fragment.episodeRecyclerAdapter;
                    // The enabled flag makes spacing, focus highlight and column count apply only
                    // the first time a detail is bound with this presenter.
                    if (!presenter.enabled) {
                        presenter.enabled = true;
                        gridView.setVerticalSpacing(10);
                        gridView.setHorizontalSpacing(10);
                        FocusHighlightHelper.setupBrowseItemFocusHighlight(adapter_,  presenter.layoutMode,  presenter.autoPlay);
                        gridView.setNumColumns(playColumn);
                    }
                    fragment.channelGrid.setAdapter(fragment.episodeRecyclerAdapter);

                    // False only when there are no play URLs, since the index was clamped into
                    // range above.
                    if (absPlayIndex < fragment.playUrls.size()) {
                        int urlIndex = fragment.playUrls.get(absPlayIndex).getUrlIndex();
                        fragment.episodeAdapter.playingUrlIndex = urlIndex;
                    }

                    fragment.refreshEpisodes();

                    // Scrolls the paging row to the current page and the episode grid to the
                    // offset within it: position 45 on pages of 20 gives offset 5.
                    fragment.pagingHelper.scrollTo(fragment.pagingGrid, splitIndex);
                    fragment.episodeAdapter.postScroll(fragment.channelGrid, absPlayIndex - startIndex);
                    // The paging row is only made visible here and is never hidden by this branch.
                    if (fragment.detail.isMultiPlayUrls()) {
                        fragment.pagingGrid.setVisibility(View.VISIBLE);
                    }

                    // 详情页面重置滚动位置到顶部
                    fragment.scrollView.smoothScrollTo(0, 0);
                    // Selectors are refreshed before the play URL loads, so playback starts with
                    // the current selections.
                    fragment.refreshSelectors();
                    fragment.loadPlayUrl();
                }
                // Movie detail and info are bound even when the detail is null.
                fragment.bindMovieDetail();
                fragment.bindMovieInfo(fragment.movie);
                break;
   case 6:
   // Attaches the lists built by subscribe kind 5; running this first would attach null or stale
   // adapters.
   fragment.speedAdapter.setAdapter(fragment.speedItems);
                fragment.decodeAdapter.setAdapter(fragment.decodeItems);
                fragment.aspectAdapter.setAdapter(fragment.aspectItems);
                fragment.subtitleAdapter.setAdapter(fragment.subtitleItems);
                fragment.audioAdapter.setAdapter(fragment.audioItems);
  break;
   case 7:
   CharSequence speedBuilder = (CharSequence) o;
                fragment.speedText.setText(speedBuilder);
   break;
   case 9:
   fragment.bindMovieInfo((VodMovie) o);
   break;
   case 10:
   VodMovie vodMovie = (VodMovie) o;
                Objects.requireNonNull(fragment);
                int send = vodMovie.getPlayPos();
                // A negative saved play position from history is stored as 0.
                fragment.movie.setPlayPos(send < 0 ? 0 : send);
   break;
   case 11:
   // A failed history lookup restarts playback from the first episode.
   fragment.movie.setPlayPos(0);
   break;
   default:
   // Any unlisted kind, used for the favorite lookup result, marks the movie as collected.
   fragment.collected = true;
   break;
  }
 }

    public DetailFlow(MovieDetailsFragment fragment, int kind) {
        this.kind = kind;
        owner = fragment;
    }
}
