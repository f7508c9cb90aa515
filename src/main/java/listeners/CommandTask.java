/*
 * Bundles several RxJava callbacks into one class. The constructor stores a kind code and two
 * untyped references, and subscribe switches on the kind to decide how to cast them and what to
 * emit. Kind 4 turns a recognised phrase into a CmdDatas command: a search, an open, a channel or
 * episode switch, or a playback control. Kinds 0 and 1 act on a CmdDatas, on the live page or in
 * the main activity's fragment stack. Kind 3 fetches a category listing, caches it in a JSON file
 * and refreshes the database, and any other kind hands loading to VodTagHelper. When used as a
 * Consumer, accept asks the user whether to apply an update file.
 */
package listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.rendara.utils.Utils;
import com.models.live.LivePage;
import com.timi.tv.s703.cr.R;
import com.renbevia.MainActivity;
import com.utils.AppMain;
import com.prinolix.cls.VodTagFuns;
import com.prinolix.db.cls.VodTagDBMgr;
import com.prinolix.db.datas.VodKind;
import com.prinolix.parsers.MovieTagParser;
import com.prinolix.utils.VodTagHelper;
import com.melmeria.datas.CmdDatas;
import com.zqc.opencc.android.lib.ChineseConverter;
import com.zqc.opencc.android.lib.ConversionType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import base.BaseFragment;
import app.chinese.ChineseNumberFormatter;
import dialogs.CancelClickListener;
import dialogs.UpdateClickListener;
import app.home.HomeExFragment;
import app.home.MovieDetailsFragment;
import app.home.VoiceResultFragment;
import util.CacheFileUtils;
import voice.vod.VoicePatterns;
import vod.util.FragmentRouter;
import vod.util.MovieScanConfig;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance serves one role, chosen by kind. Target and arg are cast differently per kind, so
 * a mismatched pair fails with ClassCastException when the task runs.
 */
public final class CommandTask implements Consumer, ObservableOnSubscribe {
    /**
     * Argument order is (target, arg, kind). Kind 0 takes a LivePage and a CmdDatas; kind 1 a
     * MainActivity and a CmdDatas; kind 3 a VodKind and a Context; kind 4 a List whose first
     * element is a String, plus a Context. Any other kind takes a MovieScanConfig and a Context,
     * and accept expects a MainActivity and a File.
     */
    public CommandTask(Object obj, Object obj2, int i) {
        super();
        this.kind = i;
        this.target = obj;
        this.arg = obj2;
    }

    /**
     * Consumer role: the emitted value is only cast to Boolean, so emitting anything else fails.
     * Each call builds and shows a new confirm dialog on the activity and passes the file to the
     * OK listener.
     */
    @Override // Consumer
    public final void accept(Object obj) {
        MainActivity mainActivity = (MainActivity) this.target;
        File file = (File) this.arg;
        Boolean bool = (Boolean) obj;
        int i = MainActivity.DEFAULT_VALUE;
        Objects.requireNonNull(mainActivity);
        new AlertDialog.Builder(mainActivity).setTitle(R.string.tips).setMessage(R.string.update_or_not).setPositiveButton(android.R.string.ok, new UpdateClickListener(mainActivity, file)).setNegativeButton(android.R.string.cancel, CancelClickListener.INSTANCE).create().show();
    }

    /**
     * Switches on kind. Kinds 0, 1, 3 and 4 signal the emitter themselves, while the default
     * branch passes the emitter on.
     */
    @Override // ObservableOnSubscribe
    public final void subscribe(ObservableEmitter emitter) {
        int i = this.kind;
        switch (i) {
            // Kind 0 applies a voice command on the live page. UP sends key code 19 and DOWN 20,
            // only while live; SWITCH takes the channel number from the second text.
            case 0:
                LivePage livePage = (LivePage) this.target;
                CmdDatas cmdDatas = (CmdDatas) this.arg;
                LivePage.UiHandler mHandler = LivePage.mHandler;
                Objects.requireNonNull(livePage);
                String command = cmdDatas.cmdTexts[0];
                Objects.requireNonNull(command);
                switch (command) {
                    case "UP":
                    case "DOWN":
                        // Arrow commands are dropped when the page is not live, but the stream
                        // below still completes.
                        if (livePage.isLive) {
                            int keyCode = command.equals("UP") ? 19 : 20;
                            livePage.onKeyDown(keyCode, null);
                            livePage.onKeyUp(keyCode, null);
                            break;
                        }
                        break;
                    case "SWITCH":
                        // SWITCH needs a second text holding the channel number; a one-element
                        // cmdTexts throws here.
                        livePage.startNumPlayTask(cmdDatas.cmdTexts[1]);
                        break;
                }
                // Kind 0 completes without emitting a value, and command texts other than UP, DOWN
                // and SWITCH are ignored.
                ObservableEmitter liveEmitter = emitter;
                if (!liveEmitter.isDisposed()) {
                    liveEmitter.onComplete();
                    return;
                }
                return;
            // Kind 1 acts by cmdType: 1 searches, 2 opens playback or live, and 4 controls the
            // movie details player. It then emits TRUE and completes whether or not anything
            // matched.
            case 1:
                MainActivity mainActivity = (MainActivity) this.target;
                CmdDatas cmdDatas2 = (CmdDatas) this.arg;
                int defaultValue = MainActivity.DEFAULT_VALUE;
                Objects.requireNonNull(mainActivity);
                Objects.toString(cmdDatas2);
                ObservableEmitter emptyEmitter = emitter;
                if (cmdDatas2 == null && !emptyEmitter.isDisposed()) {
                    emptyEmitter.onComplete();
                    return;
                }
                int cmdType = cmdDatas2.cmdType;
                if (cmdType != 1) {
                    if (cmdType == 2) {
                        String openTarget = cmdDatas2.cmdTexts[0];
                        Objects.requireNonNull(openTarget);
                        // Only these two exact texts are acted on, one starting the playback
                        // action and the other opening live. Any other open target, such as a text
                        // plus package name, does nothing here.
                        if (!openTarget.equals("回看")) {
                            if (openTarget.equals("直播")) {
                                CacheFileUtils.openLive(AppMain.ctx());
                            }
                        } else {
                            CacheFileUtils.startWithAction(AppMain.ctx(), "action.op.playback");
                        }
                    }
                } else {
                    String keyword = cmdDatas2.cmdTexts[0];
                    // When the keyword contains Chinese numerals, the formatter's result replaces
                    // it.
                    if (VoicePatterns.chineseNumberPattern.matcher(keyword).find()) {
                        ChineseNumberFormatter chineseNumberFormatter = new ChineseNumberFormatter();
                        chineseNumberFormatter.parse(keyword);
                        keyword = chineseNumberFormatter.getResult();
                    }
                    FragmentRouter router = FragmentRouter.getInstance();
                    BaseFragment current = router.peek();
                    // If a voice result page is already on top, it just gets the new keyword.
                    // Otherwise the router's list is scanned from the bottom for the first voice
                    // result page.
                    if (!(current instanceof VoiceResultFragment)) {
                        ArrayList arrayList = (ArrayList) router.data;
                        int fragmentCount;
                        if (arrayList == null) {
                            fragmentCount = 0;
                        } else {
                            fragmentCount = arrayList.size();
                        }
                        // After the loop, index is one past the found page. When there is none,
                        // index equals fragmentCount, so no pops happen.
                        int index = 0;
                        VoiceResultFragment voiceResultFragment;
                        while (true) {
                            if (index >= fragmentCount) {
                                voiceResultFragment = null;
                                break;
                            }
                            BaseFragment baseFragment = (BaseFragment) arrayList.get(index);
                            if (baseFragment instanceof VoiceResultFragment) {
                                voiceResultFragment = (VoiceResultFragment) baseFragment;
                                index++;
                                break;
                            }
                            index++;
                        }
                        // pop every fragment stacked above the first voice result page
                        for (; index < fragmentCount; index++) {
                            // Example: for the list [home, voice result, details, player], the
                            // page is found at 1, index becomes 2, and two pops leave the voice
                            // result page on top.
                            mainActivity.getSupportFragmentManager().popBackStack();
                        }
                        if (voiceResultFragment != null) {
                            voiceResultFragment.setKeyword(cmdDatas2.cmdTexts[0]);
                        } else {
                            // With no earlier voice result page, a new one is shown. The flag
                            // records whether the search started from a movie details page.
                            mainActivity.changeFragment(new VoiceResultFragment(cmdDatas2.cmdTexts[0], current instanceof MovieDetailsFragment));
                        }
                    } else {
                        ((VoiceResultFragment) current).setKeyword(keyword);
                    }
                }
                // The initial 4 is only a placeholder; the string switch below sets action before
                // it is read.
                int action = 4;
                // Playback control needs a movie details fragment on top with its detail loaded;
                // otherwise the command is dropped.
                if (4 == cmdType) {
                    BaseFragment currentFragment = FragmentRouter.getInstance().peek();
                    if (currentFragment instanceof MovieDetailsFragment) {
                        MovieDetailsFragment movieDetailsFragment = (MovieDetailsFragment) currentFragment;
                        if (movieDetailsFragment.detail != null) {
                            String actionName = cmdDatas2.cmdTexts[0];
                            Objects.requireNonNull(actionName);
                            // Command names map to internal action codes. Unknown names give -1,
                            // which no case below handles.
                            switch (actionName) {
                                case "PAUSE":
                                    action = 7;
                                    break;
                                case "SCALE_BIG":
                                    action = 10;
                                    break;
                                case "SWITCH":
                                    action = 1;
                                    break;
                                case "RE_PLAY":
                                    action = 11;
                                    break;
                                case "PLAY":
                                    action = 5;
                                    break;
                                case "FORWARD":
                                    action = 6;
                                    break;
                                case "DOWN":
                                    action = 4;
                                    break;
                                case "FULLSCRENN":
                                    action = 8;
                                    break;
                                case "NON_FULLSCRENN":
                                    action = 9;
                                    break;
                                case "REWIND":
                                    action = 0;
                                    break;
                                case "UP":
                                    action = 3;
                                    break;
                                case "SCALE_SMALL":
                                    action = 2;
                                    break;
                                default:
                                    action = -1;
                                    break;
                            }
                            switch (action) {
                                case 0:
                                    // REWIND subtracts the second text, an offset in milliseconds,
                                    // from the current position. For example, at 90000 with an
                                    // offset of 30000 the target is 60000, which is posted with
                                    // message 59; a negative target is ignored.
                                    int currentPosition = (int) (movieDetailsFragment.videoView.getCurrentPosition() - Long.parseLong(cmdDatas2.cmdTexts[1]));
                                    if (currentPosition >= 0) {
                                        Utils.sendMsgArg1(movieDetailsFragment.playerHandler, currentPosition, 59);
                                        break;
                                    }
                                    break;
                                case 1:
                                    // Episode numbers are 1-based, so "3" selects index 2. Numbers
                                    // below 1 clamp to the first episode, and numbers at or past
                                    // getPlayUrlNum are ignored.
                                    int episode = Integer.parseInt(cmdDatas2.cmdTexts[1]) - 1;
                                    if (episode < 0) {
                                        episode = 0;
                                    } else if (episode >= movieDetailsFragment.detail.getPlayUrlNum()) {
                                        break;
                                    }
                                    movieDetailsFragment.setPlayPosition(episode);
                                    break;
                                // SCALE_SMALL and NON_FULLSCRENN share this branch, while
                                // FULLSCRENN and SCALE_BIG share the one further down. Each branch
                                // removes the other branch's message code (0 or 1) before sending
                                // its own.
                                case 2:
                                case 9:
                                    Utils.removeMsg(movieDetailsFragment.playerHandler, 0);
                                    Utils.sendMsg(movieDetailsFragment.playerHandler, 1);
                                    break;
                                case 3:
                                    movieDetailsFragment.playAdjacent(true);
                                    break;
                                case 4:
                                    movieDetailsFragment.playAdjacent(false);
                                    break;
                                case 5:
                                case 11:
                                    // PLAY and RE_PLAY toggle only when not playing, and PAUSE
                                    // only when playing, so repeating a command does not flip the
                                    // state back.
                                    if (!movieDetailsFragment.videoView.isPlaying()) {
                                        movieDetailsFragment.togglePlayback();
                                        break;
                                    }
                                    break;
                                case 6:
                                    long currentPosition2 = movieDetailsFragment.videoView.getCurrentPosition();
                                    // FORWARD adds the offset to the position and is ignored when
                                    // the result passes the stored duration. Both seek values are
                                    // narrowed to int.
                                    int seekTo = (int) (Long.parseLong(cmdDatas2.cmdTexts[1]) + currentPosition2);
                                    if (seekTo <= movieDetailsFragment.duration) {
                                        Utils.sendMsgArg1(movieDetailsFragment.playerHandler, seekTo, 59);
                                        break;
                                    }
                                    break;
                                case 7:
                                    if (movieDetailsFragment.videoView.isPlaying()) {
                                        movieDetailsFragment.togglePlayback();
                                        break;
                                    }
                                    break;
                                case 8:
                                case 10:
                                    Utils.removeMsg(movieDetailsFragment.playerHandler, 1);
                                    Utils.sendMsg(movieDetailsFragment.playerHandler, 0);
                                    break;
                            }
                        }
                    }
                }
                // Reached for every cmdType, matched or not, so the TRUE only tells subscribers
                // that the command was processed.
                ObservableEmitter resultEmitter = emitter;
                if (!resultEmitter.isDisposed()) {
                    resultEmitter.onNext(Boolean.TRUE);
                    resultEmitter.onComplete();
                    return;
                }
                return;
            // Kind 3 refreshes one category: it builds the query for the VodKind, fetches the raw
            // listing, caches it when caching is on, then replaces the stored movies for that
            // query.
            case 3:
                VodKind vodKind = (VodKind) this.target;
                Context context = (Context) this.arg;
                MovieScanConfig scanConfig = HomeExFragment.buildKindQuery(vodKind);
                String listRawDatas = VodTagFuns.getListRawDatas(context, scanConfig);
                if (CacheFileUtils.isCacheEnabled(context)) {
                    String queryKey = scanConfig.requestJson;
                    // Locking on CacheFileUtils.class serialises this read-modify-write of the
                    // shared cache file with any other code that locks on the same class, so
                    // concurrent writers do not drop each other's entries.
                    synchronized (CacheFileUtils.class) {
                        if (context != null) {
                            if (!TextUtils.isEmpty(queryKey) && !TextUtils.isEmpty("movie") && !TextUtils.isEmpty(listRawDatas)) {
                                // The cache maps each query's requestJson to an object holding the
                                // type and the raw JSON text, so a later fetch of the same query
                                // replaces its entry.
                                JSONObject cacheJson = CacheFileUtils.readJson(CacheFileUtils.getCacheFile(context, "movie_map.json"));
                                try {
                                    JSONObject jSONObject = new JSONObject();
                                    jSONObject.put("type", "movie");
                                    if (!TextUtils.isEmpty(null)) {
                                        jSONObject.put("extra", (Object) null);
                                    }
                                    jSONObject.put("json", listRawDatas);
                                    cacheJson.put(queryKey, jSONObject);
                                } catch (JSONException unused) {
                                }
                                // A JSONException is swallowed, and the file is still rewritten
                                // with whatever the map holds.
                                CacheFileUtils.writeFile(CacheFileUtils.getCacheFile(context, "movie_map.json"), cacheJson.toString());
                            }
                        }
                    }
                }
                // An empty fetch leaves the database untouched and ends the stream with a bare
                // Throwable. Otherwise rows stored for this requestJson are cleared before the
                // newly parsed ones are inserted.
                if (!TextUtils.isEmpty(listRawDatas)) {
                    VodTagDBMgr.Ins().clearMoviesDatas(scanConfig.requestJson);
                    VodTagDBMgr.Ins().insertMovies(new MovieTagParser().parse(listRawDatas, scanConfig));
                    ObservableEmitter savedEmitter = emitter;
                    if (!savedEmitter.isDisposed()) {
                        savedEmitter.onNext(Boolean.TRUE);
                        savedEmitter.onComplete();
                        return;
                    }
                    return;
                }
                ObservableEmitter failedEmitter = emitter;
                if (!failedEmitter.isDisposed()) {
                    failedEmitter.onError(new Throwable());
                    return;
                }
                return;
            // Kind 4 builds a CmdDatas by trying, in order: an app or channel to open, an episode
            // or channel number, a fixed playback word, and a rewind or forward offset. If none of
            // these succeeds, it falls back to a search, so the first success wins.
            case 4:
                List list = (List) this.target;
                Context context2 = (Context) this.arg;
                // Only the first list entry is used. It is converted from traditional to
                // simplified Chinese so the patterns below see simplified text.
                String convert = ChineseConverter.convert((String) list.get(0), ConversionType.T2S, context2);
                Object digitPatternRef = VoicePatterns.digitsPattern;
                Matcher matcher2 = Pattern.compile("我*[想要]*(.+)").matcher(convert);
                CmdDatas cmdDatas3 = new CmdDatas();
                // The prefix pattern needs at least one character after its optional leading
                // characters, so only empty text fails here. In that case no command is emitted
                // and the stream just completes.
                if (!matcher2.find()) {
                    cmdDatas3 = null;
                } else {
                    String trim = matcher2.group(matcher2.groupCount()).trim();
                    // An optional leading verb from this group is stripped to get the app name. A
                    // verb with nothing after it leaves an empty name, which skips the app lookup.
                    Matcher matcher3 = Pattern.compile("(运行|打开|启动|进入)(.*)").matcher(trim);
                    String appName;
                    if (matcher3.find()) {
                        appName = matcher3.group(matcher3.groupCount());
                    } else {
                        appName = trim;
                    }
                    boolean handled = false;
                    if (!TextUtils.isEmpty(appName)) {
                        // Names matching the channel pattern become an open command (cmdType 2)
                        // with a single text.
                        if (VoicePatterns.channelPattern.matcher(appName).find()) {
                            cmdDatas3.cmdType = 2;
                            cmdDatas3.cmdTexts = new String[]{appName};
                            handled = true;
                        } else {
                            // Otherwise each launcher activity's label is converted to simplified
                            // Chinese and compared with the name, ignoring case. The first equal
                            // label wins, and its package name is added as a second text.
                            PackageManager packageManager = context2.getPackageManager();
                            Intent intent = new Intent("android.intent.action.MAIN");
                            intent.addCategory("android.intent.category.LAUNCHER");
                            List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
                            int appCount = queryIntentActivities == null ? 0 : queryIntentActivities.size();
                            for (int appIndex = 0; appIndex < appCount; appIndex++) {
                                ResolveInfo resolveInfo = queryIntentActivities.get(appIndex);
                                if (ChineseConverter.convert(resolveInfo.loadLabel(packageManager).toString(), ConversionType.T2S, context2).equalsIgnoreCase(appName)) {
                                    cmdDatas3.cmdType = 2;
                                    cmdDatas3.cmdTexts = new String[]{appName, resolveInfo.activityInfo.packageName};
                                    handled = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (!handled) {
                        String channelNumber = null;
                        for (Pattern channelPattern : VoicePatterns.episodePatterns) {
                            Matcher channelMatcher = channelPattern.matcher(trim);
                            if (!channelMatcher.find()) {
                                continue;
                            }
                            int groupCount = channelMatcher.groupCount();
                            // Within the matching pattern, groups are tried from group 0 upward. A
                            // Chinese numeral is checked before plain digits, and the first hit
                            // becomes the number for a SWITCH command.
                            for (int groupIndex = 0; groupIndex <= groupCount; groupIndex++) {
                                String group = channelMatcher.group(groupIndex);
                                if (!TextUtils.isEmpty(group)) {
                                    if (VoicePatterns.chineseNumberPattern.matcher(group).find()) {
                                        ChineseNumberFormatter chineseNumberFormatter2 = new ChineseNumberFormatter();
                                        chineseNumberFormatter2.parse(group);
                                        channelNumber = chineseNumberFormatter2.getResult();
                                        break;
                                    }
                                    if (VoicePatterns.digitsPattern.matcher(group).find()) {
                                        channelNumber = group;
                                        break;
                                    }
                                }
                            }
                            // only the first matching channel pattern is examined
                            break;
                        }
                        if (!TextUtils.isEmpty(channelNumber)) {
                            cmdDatas3.cmdType = 4;
                            cmdDatas3.cmdTexts = new String[]{"SWITCH", channelNumber};
                            handled = true;
                        }
                    }
                    if (!handled) {
                        // Order matters because later patterns are looser. Exact text for play and
                        // exit comes first, and the exit-fullscreen phrase must precede the plain
                        // fullscreen pattern, which matches any text containing its last two
                        // characters.
                        if (Pattern.compile("^(播放)$").matcher(trim).find()) {
                            cmdDatas3.cmdTexts = new String[]{"PLAY"};
                        } else if (Pattern.compile("^(退出)$").matcher(trim).find()) {
                            cmdDatas3.cmdTexts = new String[]{"EXIT"};
                        } else if (Pattern.compile("(退出|取消)全屏").matcher(trim).find()) {
                            cmdDatas3.cmdTexts = new String[]{"NON_FULLSCRENN"};
                        } else if (Pattern.compile("(恢复|进入)*全屏").matcher(trim).find()) {
                            cmdDatas3.cmdTexts = new String[]{"FULLSCRENN"};
                        } else if (Pattern.compile("(暂停|扇平)(播放)?").matcher(trim).find()) {
                            cmdDatas3.cmdTexts = new String[]{"PAUSE"};
                        } else if (Pattern.compile("(停止|结束)(播放)?").matcher(trim).find()) {
                            cmdDatas3.cmdTexts = new String[]{"STOP"};
                        } else if (Pattern.compile("(开始|恢复)(播放)?").matcher(trim).find()) {
                            cmdDatas3.cmdTexts = new String[]{"RE_PLAY"};
                        } else if (Pattern.compile("(上一)(页|部|个台|台|个|频道|节目|影片|集)").matcher(trim).find()) {
                            cmdDatas3.cmdTexts = new String[]{"UP"};
                        } else if (Pattern.compile("(下一)(页|部|个台|台|个|频道|节目|影片|集)").matcher(trim).find()) {
                            cmdDatas3.cmdTexts = new String[]{"DOWN"};
                        }
                        // Only a matched word sets cmdTexts, so a non-null array here marks a
                        // recognised playback command.
                        if (cmdDatas3.cmdTexts != null) {
                            cmdDatas3.cmdType = 4;
                            handled = true;
                        }
                    }
                    if (!handled) {
                        // Rewind is tried before forward. Each pattern takes a verb from its
                        // alternation, followed by optional hour, minute and second parts.
                        Matcher timeMatcher = Pattern.compile("(快退|会退所|会退)(\\d+(个*小时))*(\\d+(分钟*))*(\\d+(秒))*").matcher(trim);
                        String seekAction;
                        if (timeMatcher.find()) {
                            seekAction = "REWIND";
                        } else {
                            timeMatcher = Pattern.compile("(快进|会进|外径|爱静|会计)(\\d+(个*小时))*(\\d+(分钟*))*(\\d+(秒))*").matcher(trim);
                            if (timeMatcher.find()) {
                                seekAction = "FORWARD";
                            } else {
                                seekAction = null;
                            }
                        }
                        if (!TextUtils.isEmpty(seekAction)) {
                            int timeGroupCount = timeMatcher.groupCount();
                            long offset = 0;
                            long unit = 1;
                            // Groups 0 to groupCount-1 of the time match are each parsed with
                            // durationPattern, and offset accumulates across them in milliseconds.
                            for (int timeGroupIndex = 0; timeGroupIndex < timeGroupCount; timeGroupIndex++) {
                                String timeGroup = timeMatcher.group(timeGroupIndex);
                                if (TextUtils.isEmpty(timeGroup)) {
                                    continue;
                                }
                                Matcher unitMatcher = VoicePatterns.durationPattern.matcher(timeGroup);
                                if (!unitMatcher.find()) {
                                    continue;
                                }
                                // walk the parts backwards so each unit is known before its number
                                for (int partIndex = unitMatcher.groupCount() - 1; partIndex >= 0; partIndex--) {
                                    String part = unitMatcher.group(partIndex);
                                    if (TextUtils.isEmpty(part)) {
                                        continue;
                                    }
                                    if (VoicePatterns.digitsPattern.matcher(part).find()) {
                                        // In this backward walk, a number is multiplied by the
                                        // unit seen just before it, and then the unit resets to 1.
                                        // For example, reading the second unit and then 30 adds 30
                                        // × 1000 = 30000; minutes and hours use 60000 and 3600000.
                                        offset = Long.parseLong(part) * unit + offset;
                                        unit = 1;
                                    } else if (part.equals("毫秒")) {
                                        unit = 1;
                                    } else if (part.equals("秒")) {
                                        unit = 1000;
                                    } else if (part.equals("分钟")) {
                                        unit = 60000;
                                    } else if (part.endsWith("小时")) {
                                        unit = 3600000;
                                    }
                                }
                            }
                            // The offset is carried as decimal text in the second slot, and kind 1
                            // parses it with Long.parseLong.
                            cmdDatas3.cmdType = 4;
                            cmdDatas3.cmdTexts = new String[]{seekAction, String.valueOf(offset)};
                            handled = true;
                        }
                    }
                    if (!handled) {
                        // The fallback search runs on the whole simplified text, not the trimmed
                        // text. Because the last alternative can match nothing, find succeeds at
                        // the start: the keyword is whatever follows a leading verb, or the whole
                        // text when it starts with none.
                        Matcher searchMatcher = Pattern.compile("(看|打开|搜(索*)|(切换|跳转)(到*)|(播?放?))(.*)").matcher(convert);
                        String searchText;
                        if (searchMatcher.find()) {
                            searchText = searchMatcher.group(searchMatcher.groupCount());
                        } else {
                            searchText = convert;
                        }
                        cmdDatas3.cmdType = 1;
                        cmdDatas3.cmdTexts = new String[]{searchText};
                    }
                }
                // A null command means the input text was empty; completion follows either way.
                if (cmdDatas3 != null) {
                    (emitter).onNext(cmdDatas3);
                }
                (emitter).onComplete();
                return;
            // Any other kind, including 2, passes the scan config, context and emitter to
            // VodTagHelper.loadMoviesFromSer, and this method signals nothing itself for these
            // kinds.
            default:
                VodTagHelper.loadMoviesFromSer((MovieScanConfig) this.target, (Context) this.arg, emitter);
                return;
        }
    }

    /**
     * Second object, cast per kind to CmdDatas, Context or File.
     */
    public final Object arg;
    /**
     * Selects the branch in subscribe; accept does not read it.
     */
    public final int kind;
    /**
     * First object, cast per kind to the live page, activity, category, text list or scan config.
     */
    public final Object target;
}
