/*
 * Turns the search box text into search parameters and then applies the fetched results, either
 * replacing or extending the result list. subscribe updates the fragment's shared MovieScanConfig
 * and emits true when a search should go ahead. accept puts the fetched list into the result
 * adapter, refreshes and ends the loading state. The append flag, fixed per instance, selects
 * paging versus a new query.
 */
package app.home;

import androidx.leanback.widget.ArrayObjectAdapter;

import com.zqc.opencc.android.lib.ChineseConverter;
import com.zqc.opencc.android.lib.ConversionType;

import vod.util.MovieScanConfig;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

public final class TextSearchHandler implements ObservableOnSubscribe, Consumer {
    public final boolean append;
    public final SearchFragment owner;

    @Override
    public final void accept(Object object) {
        SearchFragment searchFragment = this.owner;
        boolean bl3 = this.append;
        List list = (List) object;
        Objects.toString(list);
        // Appending keeps the current adapter and adds at its end; a new query builds a fresh
        // adapter and swaps it into the wrapper.
        if (bl3) {
            ArrayObjectAdapter resultAdapter = searchFragment.resultAdapter;
            resultAdapter.addAll(resultAdapter.size(), list);
        } else {
            (searchFragment.resultAdapter = new ArrayObjectAdapter(searchFragment.resultHelper)).addAll(0, list);
            searchFragment.resultWrapper.setAdapter(searchFragment.resultAdapter);
        }
        searchFragment.refreshResults();
        searchFragment.cancelLoad();
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        SearchFragment searchFragment = this.owner;
        boolean bl2 = this.append;
        boolean changed = true;
        // An append skips all parsing: changed stays true and the existing parameters are reused
        // for the next page.
        if (!bl2) {
            String text = searchFragment.searchText.getText().toString();
            int length = text.length();
            changed = false;
            String keyword;
            int searchType;
            if (length > 0) {
                // Traditional characters are first converted to simplified ones, so both scripts
                // lead to the same keyword.
                keyword = ChineseConverter.convert(text, ConversionType.T2S, searchFragment.getContext());
                // Any character in the CJK range U+4E00 to U+9FA5 makes this a type 1 search on
                // the converted text.
                if (Pattern.compile("[\\u4e00-\\u9fa5]").matcher(keyword).find()) {
                    searchType = 1;
                    changed = true;
                } else {
                    char[] chars = keyword.toCharArray();
                    StringBuilder builder = new StringBuilder();
                    // Otherwise each character is lowercased, so "AB" in pinyin mode becomes "ab"
                    // with search type 2.
                    for (int i = 0; i < chars.length; i++) {
                        String letter = String.valueOf(chars[i]);
                        // In zhuyin mode each symbol is mapped to its pinyin spelling
                        if (!searchFragment.pinyinMode) {
                            // A symbol that is not in tagMap is kept as typed.
                            String mapped = searchFragment.tagMap.get(letter);
                            if (mapped != null) {
                                letter = mapped;
                            }
                        }
                        builder.append(letter.toLowerCase());
                    }
                    keyword = builder.toString();
                    changed = true;
                    searchType = 2;
                }
            } else {
                keyword = null;
                // Empty text counts as a change only when a previous search value exists, so
                // clearing the box resets the search once and later empty submits do nothing.
                if (searchFragment.searchParams.searchValue != null) {
                    changed = true;
                }
                searchType = 2;
            }
            if (changed) {
                MovieScanConfig searchParams = searchFragment.searchParams;
                searchParams.searchValue = keyword;
                searchParams.changed = true;
                searchParams.searchType = searchType;
                // Each changed query also sets scanType 1 and the changed flag on the shared
                // parameters.
                searchParams.scanType = 1;
            }
        }
        ObservableEmitter sourceEmitter = (ObservableEmitter) emitter;
        if (!sourceEmitter.isDisposed()) {
            // An unchanged query completes without onNext, so later stages never receive a value.
            if (changed) {
                sourceEmitter.onNext(changed);
            } else {
                sourceEmitter.onComplete();
            }
        }
    }

    public TextSearchHandler(SearchFragment owner, boolean append) {
        this.owner = owner;
        this.append = append;
    }
}
