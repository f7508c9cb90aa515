/*
 * Loads the search keyboard's pinyin and zhuyin key rows, picks the starting input mode, and then
 * applies results back to the search fragment. subscribe fills both key adapters and the
 * zhuyin-to-pinyin tagMap from string resources and emits the mode. accept with a nonzero type
 * switches to that mode, while type 0 and run end the loading state and refresh the results.
 */
package app.home;

import android.content.res.Resources;
import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;

import com.timi.tv.s703.cr.R;
import com.prinolix.utils.LangUtils;
import com.utils.AppMain;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;

public final class PinyinLoadHandler
implements Consumer,
Action,
ObservableOnSubscribe {
    public final int type;
    public final SearchFragment owner;

    @Override
    public final void accept(Object object) {
        switch (this.type) {
            // Type 0 ignores its argument and installs a new, empty result adapter before hiding
            // the loading view, so old results are cleared.
            case 0: {
                SearchFragment searchFragment = this.owner;
                ArrayObjectAdapter adapter = searchFragment.resultAdapter = new ArrayObjectAdapter(searchFragment.resultHelper);
                searchFragment.resultWrapper.setAdapter(adapter);
                View loadingView = searchFragment.loadingView;
                if (loadingView != null) {
                    loadingView.setVisibility(8);
                }
                searchFragment.refreshResults();
                searchFragment.cancelLoad();
                return;
            }
            default: {
                Boolean pinyin = (Boolean) object;
                this.owner.switchInputMode(pinyin);
                return;
            }
        }
    }

    @Override
    public final void run() {
        SearchFragment searchFragment = this.owner;
        View loadingView = searchFragment.loadingView;
        if (loadingView != null) {
            loadingView.setVisibility(8);
        }
        searchFragment.refreshResults();
        searchFragment.cancelLoad();
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        SearchFragment searchFragment = this.owner;
        Resources resources = searchFragment.getResources();
        String[] pinyinKeys = resources.getStringArray(R.array.pinyin_arr);
        int length = pinyinKeys.length;
        ArrayList pinyinList = new ArrayList<>(length);
        // Copying stops as soon as the subscriber disposes, which can leave a partial row.
        for (int i = 0; i < length && !((ObservableEmitter) emitter).isDisposed(); i++) {
            pinyinList.add(pinyinKeys[i]);
        }
        (searchFragment.pinyinRow = new ArrayObjectAdapter(searchFragment.keyAdapter)).addAll(0, pinyinList);
        String[] zhuyinKeys = resources.getStringArray(R.array.zhuyin_arr);
        String[] zhuyinPinyin = resources.getStringArray(R.array.zhuyin_pinyin_arr);
        int length1 = zhuyinKeys.length;
        ArrayList zhuyinList = new ArrayList<>(length1);
        // zhuyin_pinyin_arr is read at the same index, so it must have at least as many entries as
        // zhuyin_arr.
        for (int i = 0; i < length1 && !((ObservableEmitter) emitter).isDisposed(); i++) {
            searchFragment.tagMap.put(zhuyinKeys[i], zhuyinPinyin[i]);
            zhuyinList.add(zhuyinKeys[i]);
        }
        (searchFragment.zyRow = new ArrayObjectAdapter(searchFragment.keyAdapter)).addAll(0, zhuyinList);
        // Pinyin is the default unless the target language is exactly "zh-TW", which starts in
        // zhuyin mode.
        searchFragment.pinyinMode = !LangUtils.getDstLang(AppMain.ctx(), null).equals("zh-TW");
        ObservableEmitter sourceEmitter = (ObservableEmitter) emitter;
        // The mode is emitted once and completion follows, only while the emitter is still
        // subscribed.
        if (!sourceEmitter.isDisposed()) {
            sourceEmitter.onNext(searchFragment.pinyinMode);
            sourceEmitter.onComplete();
        }
    }

    public PinyinLoadHandler(SearchFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }
}
