/*
 * Builds the recommendation list. It maps each category key to a query key built by the scan
 * config, parses every movie in "data_list", and adds one entry per category the movie falls into.
 * A movie can appear several times: once per matching language or class tag, and once more if its
 * type id is a known category. Each extra appearance is a deep copy carrying its own query key.
 * The scan config is changed in place: topicName is set, and topicId ends up holding the last tag
 * value.
 */
package com.prinolix.parsers;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rendara.utils.JsonHelper;
import com.timi.tv.s703.cr.R;
import com.prinolix.db.datas.VodMovie;

import java.util.ArrayList;
import java.util.List;

import vod.util.MovieScanConfig;
import util.DeepCopyUtil;

public class RecommendMovieTagParser {

    private static final String TAG = "RecommendMovieTagParser";

    public static List<VodMovie> parse(Context context, String srcDataStr, MovieScanConfig scanConfig) {
        if (TextUtils.isEmpty(srcDataStr)) return null;
        Resources resources = context.getResources();
        // These are parallel arrays, so the id at index i pairs with the name at the same index.
        // The name array must be at least as long as the id array.
        String[] kindIds = resources.getStringArray(R.array.home_page_ex_kind_type_id_arr)
                , kindNames = resources.getStringArray(R.array.home_page_ex_kind_ser_name_arr);
        scanConfig.topicName = resources.getString(R.string.topic_ser_recommend);
        SimpleArrayMap<String, String> kindMap = new ArrayMap<>();
        for (int i = 0, len = kindIds.length; i < len; i++) {
            String id = kindIds[i]
                    , v = kindNames[i];
            // topicId is set before each buildQueryJson call, and the resulting query key is
            // stored under the matching type id.
            scanConfig.topicId = v;
            kindMap.put(id, scanConfig.buildQueryJson());
        }
        String kindTagYyVodLang = resources.getString(R.string.home_kind_tag_yy_vod_lang)
                , kindTagNetflixClass = resources.getString(R.string.home_kind_tag_netflix_class)
                , kindTagDsnClass = resources.getString(R.string.home_kind_tag_dsn_class)
                , kindTagDolbyClass = resources.getString(R.string.home_kind_tag_dolby_class)
                , kindTagBdxClass = resources.getString(R.string.home_kind_tag_bdx_class);
        String kindValYy = resources.getString(R.string.kind_val_yy)
                , kindValNetflix = resources.getString(R.string.kind_val_netflix)
                , kindValDsn = resources.getString(R.string.kind_val_dsn)
                , kindValDolby = resources.getString(R.string.kind_val_dolby)
                , kindValBdx = resources.getString(R.string.kind_val_bdx);
        // The five tags are added after the type ids, so a tag equal to a type id would replace
        // that type's query key.
        scanConfig.topicId = kindValYy;
        kindMap.put(kindTagYyVodLang, scanConfig.buildQueryJson());
        scanConfig.topicId = kindValNetflix;
        kindMap.put(kindTagNetflixClass, scanConfig.buildQueryJson());
        scanConfig.topicId = kindValDsn;
        kindMap.put(kindTagDsnClass, scanConfig.buildQueryJson());
        scanConfig.topicId = kindValDolby;
        kindMap.put(kindTagDolbyClass, scanConfig.buildQueryJson());
        scanConfig.topicId = kindValBdx;
        kindMap.put(kindTagBdxClass, scanConfig.buildQueryJson());
        JsonObject root = JsonHelper.getAsObject(srcDataStr)
                , data = JsonHelper.getAsObject(root, "data");
        JsonArray dataList = JsonHelper.getAsArray(data, "data_list");
        int movieCount = dataList == null ? 0 : dataList.size();
        List<VodMovie> vodMovies = new ArrayList<>(movieCount);
        for (int i = 0; i < movieCount; i++) {
            JsonElement dataItem = dataList.get(i);
            // Parsed with a null query key, because each entry added below gets its key set
            // afterwards.
            VodMovie v = MovieTagParser.parseMovie(dataItem.getAsJsonObject(), null);
            if (v != null) {
                String lang = v.getLang();
                if (!TextUtils.isEmpty(lang)) {
                    // Matching is by substring, so a field listing several values can match more
                    // than one tag. For example, a class field containing both the Netflix and
                    // Dolby tags, on a movie whose type id is in the map, yields three entries:
                    // two copies followed by the original.
                    if (lang.contains(kindTagYyVodLang)) {
                        String queryKey = kindMap.get(kindTagYyVodLang);
                        vodMovies.add(copy(v, queryKey));
                    }
                }
                String vClass = v.getVClass();
                if (!TextUtils.isEmpty(vClass)) {
                    if (vClass.contains(kindTagNetflixClass)) {
                        String queryKey = kindMap.get(kindTagNetflixClass);
                        vodMovies.add(copy(v, queryKey));
                    }
                    if (vClass.contains(kindTagDsnClass)) {
                        String queryKey = kindMap.get(kindTagDsnClass);
                        vodMovies.add(copy(v, queryKey));
                    }
                    if (vClass.contains(kindTagDolbyClass)) {
                        String queryKey = kindMap.get(kindTagDolbyClass);
                        vodMovies.add(copy(v, queryKey));
                    }
                    if (vClass.contains(kindTagBdxClass)) {
                        String queryKey = kindMap.get(kindTagBdxClass);
                        vodMovies.add(copy(v, queryKey));
                    }
                }
                // The original object is added only when its type id has a query key. Otherwise
                // only its tag copies, if any, reach the result.
                String queryKey = kindMap.get(v.getTypeId());
                if (!TextUtils.isEmpty(queryKey)) {
                    v.setQueryKey(queryKey);
                    vodMovies.add(v);
                }
                v.toString();
            }
        }
        return vodMovies;
    }

    /**
     * The deep copy keeps each entry's query key separate. Setting the key on one shared object
     * would leave every entry of that movie with the last key set.
     */
    public static VodMovie copy(VodMovie v, String queryKey) {
        VodMovie dest = (VodMovie) DeepCopyUtil.deepCopy(v);
        dest.setQueryKey(queryKey);
        return dest;
    }
}
