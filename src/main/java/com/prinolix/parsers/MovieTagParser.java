/*
 * Turns a movie-list response into VodMovie objects. parse reads the "data" object, records its
 * "total_quantity", and passes each entry of "data_list" to parseMovie with one query key taken
 * from the scan config. The other parsers in this package also call the static parseMovie, so a
 * change to its field mapping affects all of them. Results and the total are kept in fields, so
 * the getters reflect only the latest parse call.
 */
package com.prinolix.parsers;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rendara.utils.JsonHelper;
import com.prinolix.db.datas.VodMovie;

import java.util.ArrayList;
import java.util.List;

import vod.util.MovieScanConfig;

public class MovieTagParser extends AbsTagParser {

    private static final String TAG = "MovieTagParser";

    /**
     * Read from the response rather than counted, so entries that parseMovie drops do not lower
     * it.
     */
    private int totalCount;
    private List<VodMovie> vodMovies;

    /**
     * Any exception while mapping, such as an element that is not a JSON object, makes this return
     * null instead of throwing. Every caller in this package skips null results.
     */
    public static VodMovie parseMovie(JsonElement movieJsonEle, String queryKey) {
        try {
            JsonObject item = movieJsonEle.getAsJsonObject();

            VodMovie movie = new VodMovie();
            String t = JsonHelper.getAsString(item, "name").trim();
            movie.setTitle(t);
            movie.setSrcTitle(t);
            // The numeric type id is stored as its decimal string, so 5 becomes "5".
            // RecommendMovieTagParser uses this form as a lookup key.
            movie.setTypeId(String.valueOf(JsonHelper.getAsInt(item, "type_id_1")));
            movie.setVodId(JsonHelper.getAsInt(item, "vod_id"));
            movie.setVClass(JsonHelper.getAsString(item, "vod_class"));
            movie.setVVersion(JsonHelper.getAsString(item, "vod_version"));
            movie.setLang(JsonHelper.getAsString(item, "vod_lang"));
            movie.setArea(JsonHelper.getAsString(item, "vod_area"));
            movie.setImg(JsonHelper.getAsString(item, "vod_pic"));
            movie.setBgImg(JsonHelper.getAsString(item, "vod_pic_thumb"));
            movie.setHfImg(JsonHelper.getAsString(item, "vod_pic_slide"));
            // When there is no slide picture, the main picture is reused.
            if (TextUtils.isEmpty(movie.getHfImg())) {
                movie.setHfImg(movie.getImg());
            }
            movie.setQueryKey(queryKey);
            movie.setPlayPos(-1);
            movie.setDirector(JsonHelper.getAsString(item, "vod_director"));
            movie.setActor(JsonHelper.getAsString(item, "vod_actor"));
            movie.setYear(JsonHelper.getAsString(item, "vod_year"));
            movie.setScore(JsonHelper.getAsString(item, "vod_score"));
            movie.setDesc(JsonHelper.getAsString(item, "vod_remarks"));
            movie.setVideoNum(JsonHelper.getAsInt(item, "vod_serial"));
            movie.setVideoTotal(JsonHelper.getAsInt(item, "vod_total"));
            return movie;
        } catch (Exception e) {
            e.getMessage();
        }
        return null;
    }

    public List<VodMovie> parse(String srcDataStr, MovieScanConfig scanConfig) {
        // Empty input returns null and leaves totalCount and vodMovies from the previous call
        // unchanged.
        if (TextUtils.isEmpty(srcDataStr)) return null;

        JsonObject root = JsonHelper.getAsObject(srcDataStr)
                , data = JsonHelper.getAsObject(root, "data");
        JsonArray dataList = JsonHelper.getAsArray(data, "data_list");
        totalCount = JsonHelper.getAsInt(data, "total_quantity");

        int movieCount = dataList == null ? 0 : dataList.size();
        String.format("parse %d movies", movieCount);
        vodMovies = new ArrayList<>(movieCount);
        // All movies from one response share the same query key.
        String queryKey = scanConfig.requestJson;
        for (int i = 0; i < movieCount; i++) {
            VodMovie v = parseMovie(dataList.get(i), queryKey);
            if (v != null) {
                vodMovies.add(v);
                v.toString();
            }
        }
        return vodMovies;
    }

    public void release() {

    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<VodMovie> getVodMovies() {
        return vodMovies;
    }

    /**
     * Returns the raw "data_list" array, not mapped into VodMovie objects.
     */
    public static JsonArray parseItemJsonArr(String srcDataStr) {
        JsonObject root = JsonHelper.getAsObject(srcDataStr)
                , data = JsonHelper.getAsObject(root, "data");
        return JsonHelper.getAsArray(data, "data_list");
    }
}
