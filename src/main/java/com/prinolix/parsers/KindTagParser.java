/*
 * Parses a type-tags JSON answer in two passes. The first pass builds a VodKind for each data_list
 * item that has both a type id and a name, taking sort, parent id and the extension lists. The
 * second pass fills each kind's parent name by matching its parent id against the ids built in the
 * first pass. A missing data, data_list or type_extend yields an empty list or unset fields rather
 * than an error.
 */
package com.prinolix.parsers;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rendara.utils.JsonHelper;
import com.prinolix.db.datas.VodKind;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a getTypeTags response into VodKind rows:
 * {"data":{"data_list":[{"type_id":1,"type_name":"电影","type_pid":0,"type_sort":1,
 * "type_extend":{"class":"a,b","area":"x,y","lang":"l,m","class_tran":..,"area_tran":..,"lang_tran":..}}]}}.
 * A kind's parent name is the type_name of the item whose type_id is its type_pid ("" for a top
 * kind). Never returns null.
 */
public class KindTagParser {

    public static List<VodKind> parse(Context context, String json) {
        List<VodKind> kinds = new ArrayList<>();
        if (TextUtils.isEmpty(json)) return kinds;
        JsonObject data = JsonHelper.getAsObject(JsonHelper.getAsObject(json), "data");
        JsonArray list = JsonHelper.getAsArray(data, "data_list");
        // A missing data_list counts as zero items, so the loop body never runs.
        int count = list == null ? 0 : list.size();
        for (int i = 0; i < count; i++) {
            // Gson's getAsJsonObject throws if an item is not an object, and nothing here catches
            // it.
            JsonObject item = list.get(i).getAsJsonObject();
            String typeId = JsonHelper.getAsString(item, "type_id");
            String name = JsonHelper.getAsString(item, "type_name");
            // Dropped items are never matched as parents, so their children keep their own names.
            if (TextUtils.isEmpty(typeId) || TextUtils.isEmpty(name)) continue;
            VodKind kind = new VodKind();
            kind.setTypeId(typeId);
            kind.setName(name);
            // Falls back to the item's index, e.g. the third item with no type_sort sorts as 2.
            kind.setSort(JsonHelper.getAsInt(item, "type_sort", i));
            kind.setPTypeId(JsonHelper.getAsString(item, "type_pid", "0"));
            kind.setPName(name); // a root kind has no parent: its own name (VodKind.equals needs one)
            JsonObject ext = JsonHelper.getAsObject(item, "type_extend");
            if (ext != null) {
                kind.setClassName(JsonHelper.getAsString(ext, "class"));
                kind.setArea(JsonHelper.getAsString(ext, "area"));
                kind.setLang(JsonHelper.getAsString(ext, "lang"));
                kind.setClassNameTran(JsonHelper.getAsString(ext, "class_tran"));
                kind.setAreaTran(JsonHelper.getAsString(ext, "area_tran"));
                kind.setLangTran(JsonHelper.getAsString(ext, "lang_tran"));
            }
            kinds.add(kind);
        }
        // Runs only after every kind exists, so a parent listed after its child is still found.
        // The first kind whose id matches wins.
        for (VodKind kind : kinds) {
            for (VodKind parent : kinds) {
                // getTypeId is non-empty here because empty ids were skipped. A kind whose pid
                // matches no id, such as pid 0, keeps its own name.
                if (parent.getTypeId().equals(kind.getPTypeId())) {
                    kind.setPName(parent.getName());
                    break;
                }
            }
        }
        return kinds;
    }
}
