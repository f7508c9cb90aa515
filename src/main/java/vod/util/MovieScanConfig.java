/*
 * Collects the paging, sorting, search, topic and filter settings of one movie-list request and
 * turns them into a JSON query with Gson. buildQueryJson writes one of two shapes: with no topicId
 * it sends the browse fields and five named filters, and with a topicId it sends that id and name
 * instead; sysLanguage and type_id are added in both. The JSON is also kept in requestJson and
 * serves as the list's key, and reset returns most fields to their starting values so the object
 * can be reused.
 */
package vod.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.google.gson.Gson;
import com.timi.tv.s703.cr.R;
import com.prinolix.cfgs.VodVoiceCfg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class MovieScanConfig {

    public MovieScanConfig() {
        filters = new ArrayMap<>();
        buffer = new StringBuilder();
    }

    public int pageSize = 1;
    public int total;
    public int offset;
    public int pageNo;
    public boolean replaceExisting;
    public String extra;
    public String extraValue;
    public String searchValue;
    public String topicType;
    public String keyword;
    public String uiPage;
    public String requestJson;
    public String method;
    public String topicName;

    /**
     * reset restores these same starting values.
     */
    public int sortType = -1, scanType = 0,
            searchType = -1, sortOrder = 1;
    public int resultCount;
    public boolean statusFlag;

    public ArrayMap<String,List<String>> filters;
    public boolean changed;
    public StringBuilder buffer;

    public VodVoiceCfg voiceCfg;
    /** At most this many movies of a list are counted for paging (0 = no limit). */
    public int limit;
    /** The movie that details and voice requests are about. */
    public int vodId;
    public String vodName;
    public String topicRemark;

    public String getPsType() {
        return method;
    }

    public String getQueryLang() {
        return keyword;
    }

    public boolean isAutoAddLangFromSys() {
        return statusFlag;
    }

    public String getArgs(String name) {
        return joinFilterValues(name);
    }

    public boolean putParam(String k, String v) {
        return addFilterValue(k, v);
    }

    public int getPageNum() {
        return pageSize;
    }

    public int getPageIdx() {
        return pageNo;
    }

    public int getSearchType() {
        return searchType;
    }

    public String getSearchValue() {
        return searchValue;
    }

    public int getOrderType() {
        return sortType;
    }

    public String getSortord() {
        return String.valueOf(sortOrder);
    }

    public int getRecommendType() {
        return recommendType;
    }

    public int getVodID() {
        return vodId;
    }

    public String getVodName() {
        return vodName;
    }

    public String getSpecID() {
        return topicId;
    }

    public String getTopicType() {
        return topicType;
    }

    public String getTopicRemark() {
        return topicRemark;
    }

    public VodVoiceCfg getVoiceSearchCfg() {
        return voiceCfg;
    }

    /** The key a list's movies are stored under: the query JSON of this config. */
    public String getQueryKey() {
        // Rebuilds the JSON on each call and overwrites requestJson.
        return buildQueryJson();
    }
    /**
     * Copies the list, so later edits to a filter don't change the map being serialized.
     */
    public void putNonEmptyList(Map<String,Object> map, String key, List<String> valList) {
        if (valList != null && !valList.isEmpty())
            map.put(key,new ArrayList<>(valList));
    }

    /**
     * Returns false and changes nothing when value is already listed. Otherwise, with
     * replaceExisting set, the list is cleared first; an empty value is never stored but still
     * counts as a change, so with replaceExisting adding "" empties that filter and returns true.
     */
    public synchronized boolean addFilterValue(String filterType, String value) {
        List<String> nameValues = filters.get(filterType);
        if(nameValues == null) {
            filters.put(filterType, nameValues = new ArrayList<>());
        }
        if (!nameValues.contains(value)) {
            if(replaceExisting) nameValues.clear();
            if (!TextUtils.isEmpty(value))
                nameValues.add(value);
            changed = true;
            return true;
        }
        return false;
    }

    /**
     * topicId stays set after this call, so later buildQueryJson calls keep producing the topic
     * shape; reset doesn't clear it.
     */
    public String getFavoriteQuery(Context ctx) {
        this.topicId = ctx.getString(R.string.topic_ser_favority_record);
        return buildQueryJson();
    }

    public String getHistoryQuery(Context ctx) {
        this.topicId = ctx.getString(R.string.topic_ser_history_record);
        return buildQueryJson();
    }

    public String topicId;
    public int recommendType = 0;
    public int categoryType = -1;

    /**
     * Joins values with commas: ["2020","2021"] gives "2020,2021"; a name with no list gives an
     * empty string.
     */
    public synchronized String joinFilterValues(String name) {
        StringBuilder stringBuilder = new StringBuilder();
        List<String> nameValues = filters.get(name);
        Objects.toString(nameValues);
        int nValues = nameValues == null ? 0:nameValues.size();
        if (nValues > 0)
            stringBuilder.append(nameValues.get(0));
        for (int i = 1; i < nValues; ++i) {
            stringBuilder.append(",");
            stringBuilder.append(nameValues.get(i));
        }
        return stringBuilder.toString();
    }

    public String buildQueryJson() {
        Map<String,Object> queryObj = new HashMap();
        queryObj.put("method",method);
        // A null topicId also picks the browse shape, since isEmpty treats null like "".
        if(TextUtils.isEmpty(topicId)) {
            queryObj.put("ui_page",uiPage);
            queryObj.put("sortType",sortType);
            queryObj.put("sortord",sortOrder);
            queryObj.put("searchType",searchType);
            queryObj.put("scanType",scanType);
            queryObj.put("recommendType",recommendType);

            if(!TextUtils.isEmpty(searchValue))
                queryObj.put("searchValue",searchValue);
            if(voiceCfg != null)
                queryObj.put("vod_voice_cfg",voiceCfg.makeQueryKey());

            // Only these five filters go into the browse shape; values stored under any other
            // name, apart from type_id below, stay out of the JSON.
            String[] filterNames = {"year", "earlier_year", "type_class", "vod_language", "area"};
            for (String name:filterNames)
                putNonEmptyList(queryObj, name, filters.get(name));
        } else {
            queryObj.put("topicId",topicId);
            if(!TextUtils.isEmpty(topicName))
                queryObj.put("topicName",topicName);
        }
        if(!TextUtils.isEmpty(keyword))
            queryObj.put("sysLanguage",keyword);

        putNonEmptyList(queryObj, "type_id", filters.get("type_id"));

        // Gson skips null values by default, so a null method or uiPage produces no key at all.
        return requestJson = new Gson().toJson(queryObj);
    }
    public void reset() {
        // TextUtils.isEmpty(null) is true, so this step clears every filter.
        if(TextUtils.isEmpty(null))
            filters.clear();
        else
            filters.remove(null);
        // topicId, topicName, topicRemark, vodId, vodName, limit, statusFlag and changed aren't
        // reset here, so a reused config keeps them.
        total = offset = pageNo = 0;
        pageSize = 1;
        replaceExisting = false;
        method = "";
        // Strings become "" rather than null, so buildQueryJson still writes method and ui_page,
        // as empty strings.
        extra = extraValue = searchValue =
                topicType = keyword = uiPage = requestJson = "";
        sortOrder = 1;
        buffer.setLength(0);
        sortType = -1;
        scanType = 0;
        searchType = -1;
        recommendType = 0;
        categoryType = -1;
        if(voiceCfg != null)
            voiceCfg.reset();
        resultCount = 0;
    }
}
