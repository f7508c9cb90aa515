/*
 * Builds kinds and channel lists from a JSON string. loadChannels resets the shared fields and
 * parses the data array into an all kind plus one kind per category. It then adds favourites at
 * index 1, and history and decoder kinds at the end, each with a list in chalsByKind keyed by kind
 * name. The favourite and history lists reuse the Chal objects of the all list. Queued text blocks
 * are translated last and fill only empty show names.
 */
package app.live.data;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.googletranslationer.db.GoogleTranslationer;
import com.googletranslationer.db.cls.TranslationDBMgr;
import com.prinolix.utils.LangUtils;
import com.rendara.utils.AppAdapter;
import com.rendara.utils.JsonHelper;
import com.models.live.datas.Chal;
import com.models.live.datas.Kind;
import com.timi.tv.s703.cr.R;
import com.utils.AppMain;

import java.util.ArrayList;
import java.util.Map;

public final class ChannelListParser {
    /**
     * Read once here, so a later language change needs a new parser.
     */
    public String dstLang;
    public ArrayList<Kind> kinds;
    /**
     * The all list: parsed channels whose hide is not 1, in JSON order. History and favourite
     * names are looked up only in this list.
     */
    public ArrayList<Chal> currentChals;
    /**
     * A probe whose name is set for each entry, so that kinds.contains, through Kind.equals, can
     * test whether a category already exists.
     */
    public Kind currentKind;
    public int chalIdCounter;
    /**
     * Set to kinds.size() right after the decoder kind is appended, which is one past its index.
     * It is 0 when nothing is loaded.
     */
    public int decoderKindStart;
    public ArrayMap<String, ArrayList<Chal>> chalsByKind;

    public ArrayList pendingNameBlocks = new ArrayList(0);
    public ArrayList pendingUrlBlocks = new ArrayList(0);

    public StringBuilder nameBuilder = new StringBuilder();
    public StringBuilder urlBuilder = new StringBuilder();

    public ChannelListParser() {
        TranslationDBMgr.Ins().getTranslationEntryQuery("", "");
        dstLang = LangUtils.getDstLang(AppMain.ctx(), "");
    }

    public final void loadChannels(Context ctx, String channelInfo) {
        // These are reset before the empty check, so empty input leaves kinds and chalsByKind null
        // rather than holding a previous load.
        chalIdCounter = 0;
        decoderKindStart = 0;
        kinds = null;
        chalsByKind = null;
        if (TextUtils.isEmpty(channelInfo)) {
            return;
        }
        currentKind = new Kind();
        chalsByKind = new ArrayMap<>();
        kinds = new ArrayList<>();
        Kind kind = new Kind();
        kind.setName(ctx.getString(R.string.live_all_tv));
        kind.setShowName(ctx.getString(R.string.live_kind_all));
        kinds.add(kind);
        currentChals = new ArrayList<>();
        chalsByKind.put(kind.getName(), currentChals);
        try {
            JsonArray chalsArr = JsonHelper.getAsArray(
                    JsonHelper.getAsObject(channelInfo), "data");
            // A missing data array gives size 0, which leads to the no-channel reset below.
            int size = chalsArr == null ? 0: chalsArr.size();
            JsonObject chalObj;
            String category, hint_text, chal_name;
            int hide;
            Chal chal;
            StringBuilder textBuilder = new StringBuilder();
            for (int i = 0; i < size; i++) {
                textBuilder.setLength(0);
                chalObj = chalsArr.get(i).getAsJsonObject();
                category = JsonHelper.getAsString(chalObj, "category");
                hint_text = JsonHelper.getAsString(chalObj, "deco");
                chal_name = JsonHelper.getAsString(chalObj, "name");
                hide = JsonHelper.getAsInt(chalObj, "hide", 0);
                chal = new Chal();
                chal.setName(chal_name);
                chal.setShowName(chal_name);
                // Strips punctuation, symbols and whitespace, so "News 24 (HD)" becomes
                // "News24HD". A null name throws here.
                chal.setSearchName(chal_name.replaceAll("\\p{P}|\\p{S}|\\s", ""));
                chal.setCategory(category);
                chal.setSoft(!TextUtils.isEmpty(hint_text) && hint_text.equals("1"));
                chal.setNumber(JsonHelper.getAsString(chalObj, "number"));
                chal.setUrl(JsonHelper.getAsString(chalObj, "url"));
                chal.setLogoUrl(JsonHelper.getAsString(chalObj, "icon"));
                chal.setForeshow(JsonHelper.getAsString(chalObj, "foreshow"));
                chal.setHide(hide == 1);

                currentKind.setName(category);
                // When a category is first seen, its Kind and an empty list are created before the
                // channel is added below.
                if (!kinds.contains(currentKind)) {
                    kind = new Kind();
                    kind.setName(category);
                    kind.setShowName(category);
                    kinds.add(kind);
                    chalsByKind.put(category, new ArrayList<Chal>());
                }
                chal.setId(++chalIdCounter);
                // Id 7 gives "007", and ids above 999 keep all their digits.
                if (TextUtils.isEmpty(chal.getNumber())) chal.setNumber(String.format("%03d", chalIdCounter));
                // Hidden channels still join their category list, just not the all list.
                chalsByKind.get(category).add(chal);
                if (!chal.isHide()) {
                    currentChals.add(chal);
                }
            }
        } catch (Exception e) {
            // Any exception ends the whole loop, and channels parsed before it are kept.
            e.getMessage();
        }
        // Nothing was parsed, either from an empty array or a failure on the first entry, so the
        // load is discarded.
        if (chalIdCounter <= 0) {
            chalIdCounter = 0;
            decoderKindStart = 0;
            kinds = null;
            chalsByKind = null;
            return;
        }
        // Only one category besides "all": drop it.
        if (kinds.size() == 2) {
            // For example, [all, News] becomes [all]. News' hidden channels are then in no list.
            Kind lastKind = kinds.remove(kinds.size() - 1);
            chalsByKind.remove(lastKind.getName());
        }


        kind = new Kind();
        kind.setName(ctx.getString(R.string.hist_tv));
        kind.setShowName(ctx.getString(R.string.live_kind_his));
        kinds.add(kind);
        chalsByKind.put(kind.getName(), new ArrayList<Chal>());
        ArrayList<String> histNames;
        try {
            Object histObj = AppAdapter.getInstance().getObj("HIS-LIST");
            // A non-ArrayList value gives null and a read failure gives an empty list; both mean
            // no history.
            histNames = (histObj instanceof ArrayList) ? (ArrayList<String>) histObj : null;
        } catch (Exception e) {
            e.getMessage();
            histNames = new ArrayList<>();
        }
        if (histNames != null && !histNames.isEmpty()) {
            ArrayList<Chal> histChals = chalsByKind.get(kind.getName());
            int index;
            int size = histNames.size();
            Chal chal;
            // Walking in reverse lists the last stored name first. Names not among the visible
            // channels are skipped.
            for (int i = size - 1; i >= 0; i--) {
                String chal_name = histNames.get(i);
                chal = new Chal();
                chal.setName(chal_name);
                // The name-only probe is matched by Chal.equals, and the existing object from the
                // all list is added.
                index = currentChals.indexOf(chal);
                if (index >= 0) {
                    histChals.add(currentChals.get(index));
                }
            }
        }


        kind = new Kind();
        kind.setName(AppMain.res().getString( R.string.sc_tv ));
        kind.setShowName(ctx.getString(R.string.live_kind_fav));
        chalsByKind.put(kind.getName(), new ArrayList<Chal>());
        // For example, [all, News, history] becomes [all, favourites, News, history].
        kinds.add(1, kind);
        ArrayList<Chal> favChals = chalsByKind.get(kind.getName());
        ArrayList<String> favNames;
        try {
            Object favObj = AppAdapter.getInstance().getObj("FAV-LIST");
            favNames = (favObj instanceof ArrayList) ? (ArrayList<String>) favObj : null;
        } catch (Exception e) {
            e.getMessage();
            favNames = new ArrayList<>();
        }
        if (favNames != null) {
            int favSize = favNames.size();
            if (favSize > 0) {
                Chal chal;
                int index;
                ArrayList<String> newFavNames = new ArrayList<>();
                for (int i = 0; i < favSize; i++) {
                    chal = new Chal();
                    chal.setName(favNames.get(i));
                    index = currentChals.indexOf(chal);
                    if (index >= 0) {
                        favChals.add(currentChals.get(index));
                        newFavNames.add(chal.getName());
                    }
                }
                // The stored list is rewritten with the matched names only, or removed if none
                // matched, so stale names drop out.
                if (newFavNames.size() > 0) {
                    AppAdapter.getInstance().saveObj("FAV-LIST", newFavNames);
                }else {
                    AppAdapter.getInstance().remove("FAV-LIST");
                }
            }
        }

        String category = AppMain.res().getString( R.string.live_decoder );
        kind = new Kind();
        kind.setName(category);
        kind.setShowName(ctx.getString(R.string.live_kind_dec));
        kinds.add(kind);
        // For example, [all, favourites, News, Sports, history, decoder] gives 6.
        decoderKindStart = kinds.size();

        // The two decoder entries get no id and are not in the all list.
        ArrayList<Chal> dec = new ArrayList<>(2);
        Chal chal = new Chal();
        chal.setCategory(category);
        chal.setName(AppMain.res().getString( R.string.hw_dec));
        chal.setShowName(chal.getName());
        chal.setNumber("000");
        dec.add(chal);
        chal = new Chal();
        chal.setCategory(category);
        chal.setName(AppMain.res().getString( R.string.sf_dec ));
        chal.setShowName(chal.getName());
        chal.setNumber("001");
        dec.add(chal);
        chalsByKind.put(kind.getName(), dec);
        // Only non-empty builders are queued, and the same objects are added, not copies.
        if (nameBuilder.length() > 0) {
            pendingNameBlocks.add(nameBuilder);
        }
        if (urlBuilder.length() > 0) {
            pendingUrlBlocks.add(urlBuilder);
        }

        if (!pendingNameBlocks.isEmpty() || !pendingUrlBlocks.isEmpty()) {
            String srcLang = AppMain.res().getString( R.string.google_translation_def_src_lang );
            ArrayMap<String, String> translation = new ArrayMap<>();
            Map<String, String> map;
            GoogleTranslationer tr = GoogleTranslationer.Ins();
            for (int i = 0, size = pendingNameBlocks.size(); i < size; i++) {
                nameBuilder = (StringBuilder) pendingNameBlocks.get(i);
                // Results from all blocks merge into one map, and a later block overwrites an
                // equal key.
                map = tr.translation(nameBuilder.toString(), srcLang, dstLang, "\n");
                if (map != null) {
                    // This cast requires the translator to return a SimpleArrayMap, such as an
                    // ArrayMap.
                    translation.putAll((SimpleArrayMap<String, String>) map);
                }
            }
            for (int i = 0, size = pendingUrlBlocks.size(); i < size; i++) {
                urlBuilder = (StringBuilder) pendingUrlBlocks.get(i);
                // Url blocks pass an empty source language instead of the resource default.
                map = tr.translation(urlBuilder.toString(), "", dstLang, "\n");
                if (map != null) {
                    translation.putAll((SimpleArrayMap<String, String>) map);
                }
            }

            String name;
            for (Kind k: kinds) {
                name = k.getName();
                if (TextUtils.isEmpty(k.getShowName())) {
                    String s = translation.get(name);
                    if (!TextUtils.isEmpty(s)) {
                        k.setShowName(s);
                    }
                }
                // Every kind in kinds has a list in chalsByKind at this point, so get cannot
                // return null.
                for (Chal c: chalsByKind.get(name)) {
                    name = c.getName();
                    if (TextUtils.isEmpty(c.getShowName())) {
                        String temp = translation.get(name);
                        // An empty translation falls back to the channel name.
                        if (TextUtils.isEmpty(temp)) {
                            temp = c.getName();
                        }
                        c.setShowName(temp);
                    }
                }
            }
        }
    }
}
