// Stand-in for the app's VOD / live data servers (not to be had here); see the class comment.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the live TV servers: the channel list (/list/...json, fields as the live page
 * reads them plus the channelid the catch-up page reads), the EPG of a channel and day
 * (/dvr/.../epg/{channel}/{yyyy.MM.dd}.json: twelve two-hour programmes in local time), the
 * catch-up list (API method 1-1-8) and the HLS media playlists that the two lists name
 * (/live/{channel}.m3u8 and /dvr/{channel}/index.m3u8): ten-second segments from starttime to
 * endtime (query, seconds since the epoch) with an end tag, else the last thirty seconds of the
 * live stream. The segments are named (/live/{channel}/{second}.ts) but not served: the player
 * stand-in decodes nothing. Six channels in three categories, made by code; 电影二台 is hidden.
 */
public final class LiveData implements ServiceStandIn.Endpoint {

    static final String[][] CHANNELS = {
            // category, name (a third entry: hidden)
            {"新闻", "新闻一台"}, {"新闻", "新闻二台"},
            {"体育", "体育一台"}, {"体育", "体育二台"},
            {"电影", "电影一台"}, {"电影", "电影二台", "hide"},
    };

    /** The channel list JSON: {"data":[{category,name,number,url,icon,foreshow,deco,hide,channelid}]}. */
    public static String chalListJson() {
        JsonArray list = new JsonArray();
        for (int i = 0; i < CHANNELS.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("category", CHANNELS[i][0]);
            o.addProperty("name", CHANNELS[i][1]);
            o.addProperty("number", String.format(Locale.ROOT, "%03d", i + 1));
            o.addProperty("url", "/live/ch" + (i + 1) + ".m3u8");
            o.addProperty("icon", "/logo/ch" + (i + 1) + ".png");
            o.addProperty("foreshow", "ch" + (i + 1));
            o.addProperty("channelid", "ch" + (i + 1));
            o.addProperty("deco", "0");
            o.addProperty("hide", CHANNELS[i].length > 2 ? 1 : 0);
            list.add(o);
        }
        JsonObject root = new JsonObject();
        root.add("data", list);
        return root.toString();
    }

    /** The catch-up sources: {"data":[{id,category,channelid,type,name,url}]}, one per channel. */
    public static String playBackJson() {
        JsonArray list = new JsonArray();
        for (int i = 0; i < CHANNELS.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", i + 1);
            o.addProperty("category", CHANNELS[i][0]);
            o.addProperty("channelid", "ch" + (i + 1));
            o.addProperty("type", "hls");
            o.addProperty("name", CHANNELS[i][1]);
            o.addProperty("url", "/dvr/ch" + (i + 1) + "/index.m3u8");
            list.add(o);
        }
        JsonObject root = new JsonObject();
        root.add("data", list);
        return root.toString();
    }

    /** The EPG of one channel and day, or null for an unknown channel or a bad date. */
    public static String epgJson(String channelId, String day) {
        boolean known = false;
        for (int i = 0; i < CHANNELS.length; i++) known |= ("ch" + (i + 1)).equals(channelId);
        if (!known) return null;
        Date start;
        try {
            start = new SimpleDateFormat("yyyy.MM.dd", Locale.ROOT).parse(day);
        } catch (ParseException e) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(start);
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm", Locale.ROOT);
        JsonArray list = new JsonArray();
        for (int p = 0; p < 12; p++) {
            long play = c.getTimeInMillis() / 1000;
            String playText = hm.format(c.getTime());
            c.add(Calendar.HOUR_OF_DAY, 2);
            JsonObject o = new JsonObject();
            o.addProperty("title", channelId + " 节目" + (p + 1));
            o.addProperty("playtimes", play);
            o.addProperty("endtimes", c.getTimeInMillis() / 1000);
            o.addProperty("playtime", playText);
            o.addProperty("endtime", hm.format(c.getTime()));
            list.add(o);
        }
        JsonObject root = new JsonObject();
        root.add("list", list);
        return root.toString();
    }

    /** The HLS playlist of a channel, for the range from start to end when both are given; null for an unknown channel or a bad range. */
    public static String playlist(String channelId, String start, String end) {
        boolean known = false;
        for (int i = 0; i < CHANNELS.length; i++) known |= ("ch" + (i + 1)).equals(channelId);
        if (!known) return null;
        long from, to;
        boolean range = start != null && end != null;
        try {
            to = range ? Long.parseLong(end) : System.currentTimeMillis() / 10000 * 10;
            from = range ? Long.parseLong(start) : to - 30;
        } catch (NumberFormatException e) {
            return null;
        }
        if (to <= from) return null;
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:")
                .append(from / 10).append('\n');
        for (long t = from; t < to; t += 10) {
            m3u8.append(String.format(Locale.ROOT, "#EXTINF:%d.0,\n/live/%s/%d.ts\n", Math.min(10, to - t), channelId, t));
        }
        return range ? m3u8.append("#EXT-X-ENDLIST\n").toString() : m3u8.toString();
    }

    private static String queryParam(String query, String name) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) return pair.substring(name.length() + 1);
        }
        return null;
    }

    @Override
    public ServiceStandIn.Reply handle(ServiceStandIn.Call call) {
        String path = call.path;
        String body = null;
        if (path.startsWith("/list/")) {
            body = chalListJson();
        } else if (path.contains("/epg/") && path.endsWith(".json")) {
            String[] parts = path.substring(path.indexOf("/epg/") + 5, path.length() - 5).split("/");
            if (parts.length == 2) body = epgJson(parts[0], parts[1]);
        } else if (path.matches("/live/[^/]+\\.m3u8|/dvr/[^/]+/index\\.m3u8")) {
            String channel = path.startsWith("/live/") ? path.substring(6, path.length() - 5) : path.split("/")[2];
            String m3u8 = playlist(channel, queryParam(call.query, "starttime"), queryParam(call.query, "endtime"));
            return m3u8 == null ? ServiceStandIn.Reply.text(404, "not found " + path)
                    : new ServiceStandIn.Reply(200, "application/vnd.apple.mpegurl", m3u8.getBytes(StandardCharsets.UTF_8));
        }
        return body == null ? ServiceStandIn.Reply.text(404, "not found " + path)
                : ServiceStandIn.Reply.json(JsonParser.parseString(body));
    }

    /** Registers the live paths and the API methods 1-1-4 (channel list) and 1-1-8 (catch-up list). */
    public static void registerOn(ServiceStandIn server) {
        LiveData live = new LiveData();
        server.register("/list/", live);
        server.register("/dvr/", live);
        server.register("/live/", live);
        server.registerMethod("1-1-4", c -> ServiceStandIn.Reply.json(JsonParser.parseString(chalListJson())));
        server.registerMethod("1-1-8", c -> ServiceStandIn.Reply.json(JsonParser.parseString(playBackJson())));
    }
}
