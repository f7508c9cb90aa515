/*
 * Runs one of three background jobs chosen by kind, casting its five Object fields differently for
 * each. Kinds 0 and 1 open a stream, parse it with SubtitleParser.parseSubtitleFile and translate
 * the cues. They then post a ResultNotifier, or an ErrorNotifier on any exception, to
 * TaskDispatcher's executor under the same kind. The remaining kind reuses the fields as layouts,
 * adapters and a view. It refills the channel adapter with the saved category's channels, then
 * moves focus either to layout_channel or back to layout_list.
 */
package subtitle2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import w1.ChalList;
import app.live.ui2.ChalAdapter;
import app.live.ui2.KindAdapter;
import com.rendara.utils.Utils;
import com.models.live.LivePage;
import com.models.live.datas.Chal;
import captions.Cue;
import captions.Subtitle;
import tasks.TaskDispatcher;
import livetv.LiveHelper;
import motion.layout.ViewActionTask;
import actions.ChannelAction;

import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Kind 0 loads and translates subtitles from a URL, kind 1 from a local file;
 * any other kind refreshes the channel list and moves the focus.
 */
public final class LoadTask implements Runnable {
    public final int kind;
    /**
     * For kinds 0 and 1 these fields hold the path, encoding, lang, srcLang and callback.
     * Otherwise they hold layout_list, the channel adapter, layout_channel, the KindAdapter and
     * the RecyclerView, so the constructor's argument order decides every cast below.
     */
    public final Object source;
    public final Object encoding;
    public final Object lang;
    public final Object srcLang;
    public final Object listener;

    @Override
    public final void run() {
        String str;
        switch (this.kind) {
            case 0: {
                str = (String) this.source;
                String str2 = (String) this.encoding;
                List<Cue> cueList = null;
                String str3 = (String) this.lang;
                String str4 = (String) this.srcLang;
                SubtitleParser.ResultCallback resultCallback = (SubtitleParser.ResultCallback) this.listener;
                try {
                    // Only url.getPath() goes to the parser, so a query string does not disturb
                    // extension detection.
                    URL url = new URL(str);
                    Subtitle subtitle = SubtitleParser.parseSubtitleFile(url.openStream(), url.getPath(), str2);
                    TreeMap cues = subtitle.cues;
                    // A subtitle without a cue map yields a null list, which translateCues returns
                    // unchanged. Otherwise the cues follow the TreeMap's key order.
                    if (cues != null) {
                        cueList = new ArrayList(cues.values());
                    }
                    // The lang field is passed as translateCues's source language and srcLang as
                    // its target.
                    List translateCues = SubtitleParser.translateCues(str3, str4, cueList);
                    // Results are delivered through the dispatcher's executor, not on this thread.
                    // Without a callback the result is dropped.
                    if (resultCallback != null) {
                        ((TaskDispatcher) TaskDispatcher.getInstance()).executor.execute(new ResultNotifier(resultCallback, translateCues, 0));
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    if (resultCallback != null) {
                        ((TaskDispatcher) TaskDispatcher.getInstance()).executor.execute(new ErrorNotifier(resultCallback, e, 0));
                    }
                    return;
                }
            }
            case 1: {
                str = (String) this.source;
                String str22 = (String) this.encoding;
                List<Cue> cueList2 = null;
                String str32 = (String) this.lang;
                String str42 = (String) this.srcLang;
                SubtitleParser.ResultCallback resultCallback2 = (SubtitleParser.ResultCallback) this.listener;
                try {
                    // Same flow as kind 0, reading a local file whose path supplies the extension.
                    File file = new File(str);
                    Subtitle subtitle2 = SubtitleParser.parseSubtitleFile(new FileInputStream(file), file.getPath(), str22);
                    TreeMap cues2 = subtitle2.cues;
                    if (cues2 != null) {
                        cueList2 = new ArrayList(cues2.values());
                    }
                    List translateCues2 = SubtitleParser.translateCues(str32, str42, cueList2);
                    if (resultCallback2 != null) {
                        ((TaskDispatcher) TaskDispatcher.getInstance()).executor.execute(new ResultNotifier(resultCallback2, translateCues2, 1));
                    }
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    if (resultCallback2 != null) {
                        ((TaskDispatcher) TaskDispatcher.getInstance()).executor.execute(new ErrorNotifier(resultCallback2, e2, 1));
                    }
                    return;
                }
            }
            default: {
                LinearLayout layout_list = (LinearLayout) this.source;
                ChalList adapter_list = (ChalAdapter) this.encoding;
                LinearLayout layout_channel = (LinearLayout) this.lang;
                KindAdapter channelView = (KindAdapter) this.srcLang;
                View recyclerView = (RecyclerView) this.listener;
                // Focus is taken off layout_list, and its descendant focusability changed, before
                // the channel adapter is refilled.
                Utils.changeViewFocus(layout_list, false, false);
                layout_list.setDescendantFocusability(393216);
                // The channels are looked up by the name of the category at savedKindIndex.
                adapter_list.setChannels((ArrayList<Chal>) LiveHelper.channelMap.get(LiveHelper.kinds.get(LiveHelper.savedKindIndex).getName()));
                // When kindChalCount is zero, the task returns without giving focus back to
                // layout_list. It moves focus to layout_channel only if that is shown, and then
                // posts a ChannelAction to the RecyclerView.
                if (LiveHelper.kindChalCount == 0) {
                    if (layout_channel.isShown()) {
                        LivePage.switchListFocus(layout_list, layout_channel);
                        channelView.focusFirst();
                        recyclerView.post(new ChannelAction(channelView, 2));
                    }
                    return;
                }
                // Otherwise focus returns to layout_list, and a ViewActionTask is queued on its
                // message loop.
                Utils.changeViewFocus(layout_list, true, false);
                layout_list.post(new ViewActionTask(layout_list, adapter_list, 3));
            }
        }
    }

    public LoadTask(Object source, Object encoding, Object lang, Object srcLang, Object listener, int kind) {
        this.kind = kind;
        this.source = source;
        this.encoding = encoding;
        this.lang = lang;
        this.srcLang = srcLang;
        this.listener = listener;
    }
}
