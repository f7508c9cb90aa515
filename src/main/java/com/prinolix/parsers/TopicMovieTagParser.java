/*
 * Parses a response whose "data" is an array of topic groups into one flat list of movies. Each
 * group has an id, a name and its own "data_list". For each group it writes the id and name into
 * the scan config and builds one query key shared by that group's movies, so the config is left
 * holding the last group's values. Entries that parseMovie cannot map are skipped.
 */
package com.prinolix.parsers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rendara.utils.JsonHelper;
import com.prinolix.db.datas.VodMovie;

import java.util.ArrayList;
import java.util.List;

import vod.util.MovieScanConfig;

public class TopicMovieTagParser {

    private static final String TAG = "TopicMovieTagParser";

    public static List<VodMovie> parse(String srcDataStr, MovieScanConfig scanConfig) {
        List<VodMovie> vodMovies = new ArrayList<>();
        JsonObject root = JsonHelper.getAsObject(srcDataStr);
        JsonArray data = JsonHelper.getAsArray(root, "data");
        int itemLen = data == null ? 0 : data.size();
        for (int i = 0; i < itemLen; i++) {
            JsonElement itemJsonEle = data.get(i);
            JsonObject itemObj = itemJsonEle.getAsJsonObject();
            String topicId = JsonHelper.getAsString(itemObj, "topic_id");
            String topicName = JsonHelper.getAsString(itemObj, "topic_name");
            JsonArray dataList = JsonHelper.getAsArray(itemObj, "data_list");
            int movieCount = dataList == null ? 0 : dataList.size();
            scanConfig.topicId = topicId;
            scanConfig.topicName = topicName;
            String queryKey = scanConfig.buildQueryJson();
            // A group with no movies still updates the scan config but adds nothing.
            if (movieCount != 0) {
                for (int j = 0; j < movieCount; j++) {
                    VodMovie v = MovieTagParser.parseMovie(dataList.get(j), queryKey);
                    if (v == null) continue;
                    vodMovies.add(v);
                }
            }
        }
        return vodMovies;
    }

}
