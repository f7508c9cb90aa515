// Stand-in for the app's VOD / live data servers (not to be had here); see the class comment.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the VOD API server (/mac/api/*): answers getTypeTags, getVideoList, videoSearch,
 * voiceSearch, getVideoDetails and videoTopic from {@link VodData}, filtering, searching and
 * paging per request. Requests are the app's POSTed envelope {"method","params","system"}.
 * Registered on ServiceStandIn under /mac/api/.
 */
public final class VodApiHandler implements ServiceStandIn.Endpoint {

    @Override
    public ServiceStandIn.Reply handle(ServiceStandIn.Call call) {
        String api = call.path.substring(call.path.lastIndexOf('/') + 1);
        if (!call.text().isEmpty() && call.json() == null) {
            return ServiceStandIn.Reply.text(400, "bad request");
        }
        JsonObject params = call.params();
        String host = "http://" + call.header("Host");
        JsonElement data;
        switch (api) {
            case "getTypeTags": data = typeTags(params); break;
            case "getVideoList": data = page(filter(params), params, host); break;
            case "videoSearch": data = page(search(params), params, host); break;
            case "voiceSearch": data = voice(params, host); break;
            case "getVideoDetails": data = details(params, host); break;
            case "videoTopic": data = topics(params, host); break;
            default:
                return ServiceStandIn.Reply.text(404, "no such api " + api);
        }
        JsonObject root = new JsonObject();
        root.addProperty("code", data == null ? 1 : 0);
        root.addProperty("msg", data == null ? "not found" : "ok");
        if (data != null) root.add("data", data);
        return ServiceStandIn.Reply.json(root);
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String k, int def) {
        try {
            return Integer.parseInt(str(o, k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static boolean anyIn(String csvWanted, String value) {
        if (csvWanted.isEmpty()) return true;
        for (String w : csvWanted.split(",")) {
            if (value != null && value.contains(w)) return true;
        }
        return false;
    }

    private JsonElement typeTags(JsonObject params) {
        int only = num(params, "type_id", 0);
        JsonArray list = new JsonArray();
        for (VodData.Type t : VodData.TYPES) {
            if (only != 0 && t.id != only && t.pid != only) continue;
            JsonObject o = new JsonObject();
            o.addProperty("type_id", t.id);
            o.addProperty("type_name", t.name);
            o.addProperty("type_pid", t.pid);
            o.addProperty("type_sort", t.sort);
            if (t.classes != null) {
                JsonObject ext = new JsonObject();
                ext.addProperty("class", t.classes);
                ext.addProperty("area", t.areas);
                ext.addProperty("lang", t.langs);
                o.add("type_extend", ext);
            }
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("data_list", list);
        return data;
    }

    private List<VodData.Movie> filter(JsonObject p) {
        int typeId = num(p, "type_id", 0);
        String year = str(p, "year"), earlier = str(p, "earlier_year"), cls = str(p, "type_class"),
                lang = str(p, "vod_language"), area = str(p, "area");
        List<VodData.Movie> out = new ArrayList<>();
        for (VodData.Movie m : VodData.MOVIES) {
            if (typeId != 0 && m.typeId != typeId && m.subTypeId != typeId) continue;
            if (!earlier.isEmpty()) {
                if (Integer.parseInt(m.year) >= Integer.parseInt(earlier)) continue;
            } else if (!anyIn(year, m.year)) continue;
            if (!anyIn(cls, m.vodClass) || !anyIn(lang, m.lang) || !anyIn(area, m.area)) continue;
            out.add(m);
        }
        if (num(p, "sortType", -1) == 1) out.sort((a, b) -> b.year.compareTo(a.year));
        return out;
    }

    private List<VodData.Movie> search(JsonObject p) {
        String value = str(p, "searchValue").toLowerCase(Locale.ROOT);
        List<VodData.Movie> out = new ArrayList<>();
        for (VodData.Movie m : filter(p)) {
            if (m.name.toLowerCase(Locale.ROOT).contains(value)
                    || m.nameEn.toLowerCase(Locale.ROOT).contains(value)) out.add(m);
        }
        return out;
    }

    /** requestType 1: the whole list to index; 2: one movie's keywords (accepted); else a search. */
    private JsonElement voice(JsonObject p, String host) {
        int requestType = num(p, "requestType", 0);
        if (requestType == 1) {
            JsonArray list = new JsonArray();
            for (VodData.Movie m : VodData.MOVIES) {
                JsonObject o = new JsonObject();
                o.addProperty("vod_id", m.id);
                o.addProperty("vod_name", m.name);
                o.addProperty("vod_name_en", m.nameEn);
                o.addProperty("vod_director", m.director);
                o.addProperty("vod_actor", m.actor);
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("data_list", list);
            return data;
        }
        if (requestType == 2) return new JsonObject();
        String names = str(p, "search_name") + "|" + str(p, "search_name_director_actor");
        List<VodData.Movie> out = new ArrayList<>();
        for (VodData.Movie m : VodData.MOVIES) {
            for (String w : names.split("\\|")) {
                if (!w.isEmpty() && (m.name.contains(w) || m.actor.contains(w) || m.director.contains(w))) {
                    out.add(m);
                    break;
                }
            }
        }
        return page(out, p, host);
    }

    private JsonElement page(List<VodData.Movie> all, JsonObject p, String host) {
        int size = Math.max(num(p, "number", 20), 1);
        int page = Math.max(num(p, "page", 1), 1);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(movieJson(all.get(i), host));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total_quantity", all.size());
        data.add("data_list", list);
        return data;
    }

    private static JsonObject movieJson(VodData.Movie m, String host) {
        JsonObject o = new JsonObject();
        o.addProperty("vod_id", m.id);
        o.addProperty("name", m.name);
        o.addProperty("type_id_1", m.typeId);
        o.addProperty("type_id", m.subTypeId);
        o.addProperty("vod_class", m.vodClass);
        o.addProperty("vod_version", m.version);
        o.addProperty("vod_lang", m.lang);
        o.addProperty("vod_area", m.area);
        o.addProperty("vod_pic", "/upload/vod/" + m.id + ".jpg");
        o.addProperty("vod_pic_thumb", "/upload/vod/" + m.id + "_t.jpg");
        o.addProperty("vod_director", m.director);
        o.addProperty("vod_actor", m.actor);
        o.addProperty("vod_year", m.year);
        o.addProperty("vod_score", m.score);
        o.addProperty("vod_remarks", m.remarks);
        o.addProperty("vod_serial", m.serial);
        o.addProperty("vod_total", m.total);
        return o;
    }

    private JsonElement details(JsonObject p, String host) {
        VodData.Movie m = VodData.movie(num(p, "vod_id", 0));
        if (m == null) return null;
        JsonObject o = movieJson(m, host);
        o.addProperty("content", m.content);
        o.addProperty("vod_sub", m.nameEn);
        o.addProperty("vod_state", "正片");
        o.addProperty("vod_duration", m.typeId == 1 ? "120" : "45");
        JsonArray urls = new JsonArray(), zh = new JsonArray(), en = new JsonArray();
        for (int ep = 1; ep <= m.serial; ep++) {
            JsonObject u = new JsonObject();
            u.addProperty("setOrder", String.valueOf(ep));
            u.addProperty("title", m.serial == 1 ? "正片" : "第" + ep + "集");
            u.addProperty("play_url", host + "/vod/" + m.id + "/" + ep + ".m3u8");
            urls.add(u);
            for (String[] l : new String[][]{{"zh", "chs"}, {"en", "eng"}}) {
                JsonObject s = new JsonObject();
                s.addProperty("setOrder", String.valueOf(ep));
                s.addProperty("play_subtitle", host + "/sub/" + m.id + "/" + ep + "." + l[1] + ".srt");
                (l[0].equals("zh") ? zh : en).add(s);
            }
        }
        o.add("play_url", urls);
        o.add("subtitles_zh", zh);
        o.add("subtitles_en", en);
        JsonArray rel = new JsonArray();
        for (VodData.Movie r : VodData.MOVIES) {
            if (r != m && r.typeId == m.typeId && rel.size() < 4) rel.add(movieJson(r, host));
        }
        o.add("vod_rel_vod", rel);
        JsonObject data = new JsonObject();
        data.add("data_map", o);
        return data;
    }

    /** With topic_id: the movies of that topic; else the topic list. */
    private JsonElement topics(JsonObject p, String host) {
        String topicId = str(p, "topic_id");
        if (!topicId.isEmpty()) {
            JsonArray out = new JsonArray();
            for (VodData.Topic t : VodData.TOPICS) {
                if (!String.valueOf(t.id).equals(topicId)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("topic_id", String.valueOf(t.id));
                o.addProperty("topic_name", t.name);
                JsonArray list = new JsonArray();
                for (int id : t.vodIds) list.add(movieJson(VodData.movie(id), host));
                o.add("data_list", list);
                out.add(o);
            }
            return out;
        }
        String remarks = str(p, "topic_remarks"), type = str(p, "topic_type");
        JsonArray list = new JsonArray();
        for (VodData.Topic t : VodData.TOPICS) {
            if (!remarks.isEmpty() && !t.remarks.contains(remarks)) continue;
            if (!type.isEmpty() && !t.type.equals(type)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("topic_id", t.id);
            o.addProperty("name", t.name);
            o.addProperty("topic_type", t.type);
            o.addProperty("topic_remarks", t.remarks);
            o.addProperty("topic_pic", "/upload/topic/" + t.id + ".jpg");
            StringBuilder rel = new StringBuilder();
            for (int id : t.vodIds) rel.append(rel.length() > 0 ? "," : "").append(id);
            o.addProperty("topic_rel_vod", rel.toString());
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("data_list", list);
        return data;
    }
}
