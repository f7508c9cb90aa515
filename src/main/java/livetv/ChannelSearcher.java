/*
 * Searches the all-channels list for names that contain a keyword and emits the sorted matches as
 * one list, then completes. A keyword containing a Chinese ideograph is also matched in its
 * traditional-script form.
 */
package livetv;

import com.rendara.utils.Comparators;
import com.models.live.datas.Chal;
import com.models.live.datas.Kind;
import com.timi.tv.s703.cr.R;
import com.utils.AppMain;
import com.zqc.opencc.android.lib.ChineseConverter;
import com.zqc.opencc.android.lib.ConversionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 搜索频道名称
 */
public final class ChannelSearcher implements ObservableOnSubscribe<ArrayList<Chal>> {
    public final String keyword;

    @Override
    public void subscribe(ObservableEmitter<ArrayList<Chal>> emitter) {

        
        String keywordtw = keyword;
        Pattern pattern = Pattern.compile("[\\u4e00-\\u9fa5]");
        Matcher matcher = pattern.matcher(keyword);
        //判断字符串是否是中文，如果是，添加繁体进行对比
        if(matcher.find()) {
            keywordtw =  ChineseConverter.convert(keyword,ConversionType.S2T, AppMain.ctx());

        }
        // True when the conversion was skipped or changed nothing, so the second contains test
        // below isn't repeated for the same text.
        boolean sameTW;
        if(keyword.equals(keywordtw)){
            sameTW = true;
        } else {
            sameTW = false;
        }
        Kind allTVKind = new Kind();
        allTVKind.setName(AppMain.ctx().getString(R.string.live_all_tv));
        LiveHelper.kinds.indexOf(allTVKind);
        // Channels are taken from LiveHelper.channelMap under the localized all-TV title. A
        // missing entry gives count 0, and an empty result list is still emitted.
        ArrayList<Chal> chals = LiveHelper.channelMap.get(allTVKind.getName());
        int count = (chals == null ? 0 : chals.size());
        ArrayList<Chal> results = new ArrayList<Chal>();
        for (int j = 0; j < count; j++) {
            // Disposal is checked for each channel, so a cancelled search stops early without
            // emitting.
            if (emitter.isDisposed()) {
                return;
            }
            Chal chal = chals.get(j);
            String chalSearchName = chal.getSearchName();
            // Either script form counts as a match. An empty keyword matches every channel,
            // because contains("") is true for any string.
            if (chalSearchName.contains(keywordtw) || (!sameTW && chalSearchName.contains(keyword))) {
                // Duplicates are dropped according to Chal equality.
                if (!results.contains(chal)) {
                    results.add(chal);
                }
            }
        }
        results.toString();
        if (emitter.isDisposed()) {
            return;
        }
        Collections.sort(results, Comparators.CHAL_COMPARATOR);

        emitter.onNext(results);
        emitter.onComplete();
    }

    public ChannelSearcher(String keyword) {
        this.keyword = keyword;
    }
}
