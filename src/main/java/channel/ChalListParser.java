/*
 * Turns a JSON channel list into numbered ChannelInfo objects and groups them into AppMain's
 * category keys and per-category lists. parse replaces AppMain.kindKeys and kindVals on every
 * non-empty input, then reads each element of the root's data array, skipping entries that lack a
 * name, channelid or url. Accepted channels are also kept in channelsByIndex by sequence number,
 * which the later translation pass walks. Text for GoogleTranslationer is gathered in buffers that
 * are moved to chunk lists once they reach 1500 characters, and each chunk is sent as one request.
 */
package channel;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.googletranslationer.db.GoogleTranslationer;
import com.googletranslationer.db.cls.TranslationDBMgr;
import com.prinolix.utils.LangUtils;
import com.rendara.utils.JsonHelper;
import com.rendara.utils.MLog;
import com.timi.tv.s703.cr.R;
import com.utils.AppMain;

import app.model.ChannelInfo;
import app.model.UniqueKey;

import java.util.ArrayList;
import java.util.Map;

public final class ChalListParser {
    /**
     * Filled buffers are stored here as they are, not copied, and a fresh buffer takes their
     * place.
     */
    public ArrayList nameChunks = new ArrayList(0);
    public ArrayList categoryChunks = new ArrayList(0);
    public StringBuilder nameBuffer = new StringBuilder();
    public StringBuilder categoryBuffer = new StringBuilder();
    public String dstLang;
    public TranslationDBMgr translator;
    /**
     * Neither channelCount nor channelsByIndex is reset by parse. Repeated calls therefore
     * continue the numbering, and the translation pass also walks channels from earlier calls.
     */
    public int channelCount;
    /**
     * Reused probe whose key is set to each accepted channel's category before the indexOf check;
     * the probe itself never goes into kindKeys.
     */
    public UniqueKey currentKind;
    public SparseArray<ChannelInfo> channelsByIndex;

    public ChalListParser() {
        this.channelCount = 0;
        this.channelsByIndex = new SparseArray();
        // The query built here is discarded. dstLang is fixed at construction, so a later language
        // change needs a new parser.
        translator = TranslationDBMgr.Ins();
        translator.getTranslationEntryQuery("", "");
        dstLang = LangUtils.getDstLang(AppMain.ctx(), "");
    }

    // Rebuilds AppMain's category keys and channel lists from the JSON channel list
    public final void parse(String jsonString) {
        JsonObject root;
        JsonArray channels;
        JsonObject channelJson;
        String groupName;
        String channelName;
        String channelUrl;
        String logoUrl;
        String channelId;
        int i;
        ChannelInfo channelInfo;
        int position;

        // Null or empty input leaves AppMain's categories and this parser's state untouched.
        if (!TextUtils.isEmpty(jsonString)) {
            this.currentKind = new UniqueKey();
            if (AppMain.kindVals != null) {
                // The old collections are cleared before being replaced, so any code still holding
                // the previous references sees them empty.
                AppMain.kindVals.clear();
            }
            if (AppMain.kindKeys != null) {
                AppMain.kindKeys.clear();
            }
            AppMain.kindVals = new ArrayMap();
            AppMain.kindKeys = new ArrayList();

            JsonElement root2;
            try {
                root2 = JsonParser.parseString(jsonString);
            } catch (JsonParseException e) {
                root2 = null;
            }
            // Malformed JSON, or a root that is not an object, leaves no channels; the categories
            // have already been reset by then.
            root = root2 != null && root2.isJsonObject() ? root2.getAsJsonObject() : null;
            if (root != null) {
                try {
                    // A missing data member gives zero iterations. A data member that is not an
                    // array throws, and the exception is caught below after the categories were
                    // already reset.
                    channels = root.getAsJsonArray("data");
                    position = channels == null ? 0 : channels.size();
                    for (i = 0; i < position; i++) {
                        // Buffers are checked at the start of each entry, so a chunk is flushed
                        // once it has reached 1500 characters rather than being cut at that size.
                        if (nameBuffer.length() >= 1500) {
                            nameChunks.add(nameBuffer);
                            nameBuffer = new StringBuilder();
                        }
                        if (categoryBuffer.length() >= 1500) {
                            categoryChunks.add(categoryBuffer);
                            categoryBuffer = new StringBuilder();
                        }

                        // An element that is not an object throws and ends the loop. Channels
                        // accepted before it stay in AppMain and channelsByIndex, and the
                        // translation pass is skipped.
                        channelJson = channels.get(i).getAsJsonObject();
                        groupName = JsonHelper.getAsString(channelJson, "category");
                        channelName = JsonHelper.getAsString(channelJson, "name");
                        channelId = JsonHelper.getAsString(channelJson, "channelid");
                        channelUrl = JsonHelper.getAsString(channelJson, "url");
                        logoUrl = JsonHelper.getAsString(channelJson, "icon");

                        // The category is not checked, so a channel with any category value,
                        // including an empty one, is grouped under that value.
                        if (!TextUtils.isEmpty(channelName) && !TextUtils.isEmpty(channelId) && !TextUtils.isEmpty(channelUrl)) {
                            currentKind.key = groupName;

                            channelInfo = new ChannelInfo();
                            channelInfo.name = channelName;
                            channelInfo.groupName = channelName;
                            channelInfo.channelId = channelId;
                            channelInfo.url = channelUrl;
                            channelInfo.icon = logoUrl;
                            // Ids are sequence numbers padded to at least three digits. The first
                            // channel gets 001 and the 12th gets 012, while the 1000th gets 1000
                            // because the width is only a minimum.
                            channelInfo.id = String.format("%03d", Integer.valueOf(this.channelCount + 1));

                            this.channelsByIndex.put(channelCount++, channelInfo);

                            // indexOf compares through UniqueKey.equals, so a new key object and
                            // an empty list are added only the first time a category is seen.
                            if (AppMain.kindKeys.indexOf(currentKind) < 0) {
                                UniqueKey groupKey = new UniqueKey();
                                groupKey.key = groupName;
                                AppMain.kindKeys.add(groupKey);

                                AppMain.kindVals.put(groupName, new ArrayList());
                            }

                            ((ArrayList) AppMain.kindVals.get(groupName)).add(channelInfo);
                        }
                    }

                    // Leftover buffers become the final chunks, and translation runs, only if at
                    // least one channel was accepted in total.
                    if (channelCount > 0) {
                        if (nameBuffer.length() > 0) {
                            nameChunks.add(nameBuffer);
                        }
                        if (categoryBuffer.length() > 0) {
                            categoryChunks.add(categoryBuffer);
                        }

                        if (!nameChunks.isEmpty() || !categoryChunks.isEmpty()) {
                            String defSrcLang;
                            // Names are translated from the source language stored in the app
                            // resources, while categories are sent with an empty source language.
                            // All results merge into one map that is looked up by original name
                            // below.
                            defSrcLang = AppMain.ctx().getString(R.string.google_translation_def_src_lang);
                            ArrayMap translationMap = new ArrayMap();

                            GoogleTranslationer translator = GoogleTranslationer.Ins();
                            Map map;
                            for (i = 0; i < nameChunks.size(); i++) {
                                nameBuffer = (StringBuilder) nameChunks.get(i);
                                map = translator.translation(nameBuffer.toString(), defSrcLang, dstLang, "\n");
                                if (map != null) {
                                    translationMap.putAll((SimpleArrayMap) map);
                                }
                            }

                            for (i = 0; i < categoryChunks.size(); i++) {
                                categoryBuffer = (StringBuilder) categoryChunks.get(i);
                                map = translator.translation(categoryBuffer.toString(), "", dstLang, "\n");
                                if (map != null) {
                                    translationMap.putAll((SimpleArrayMap) map);
                                }
                            }

                            // Translations are applied only to channels whose groupName is empty.
                            // Such a groupName becomes the translated name, or the name itself
                            // when no translation came back.
                            i = 0;
                            while (i < channelCount) {
                                channelInfo = this.channelsByIndex.get(i);
                                String originalName = channelInfo.name;
                                if (TextUtils.isEmpty(channelInfo.groupName)) {
                                    String translatedName = (String) translationMap.get(originalName);
                                    if (TextUtils.isEmpty(translatedName)) {
                                        translatedName = channelInfo.name;
                                    }
                                    channelInfo.groupName = translatedName;
                                }
                                i++;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure is logged and swallowed, and whatever was already added to
                    // AppMain stays there.
                    e.printStackTrace();
                    MLog.e("ChalListParser", "");
                }
            }
        }
    }
}
