package server;

import com.github.houbb.opencc4j.util.ZhConverterUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * STAND-IN for the public translation service the app's translation module asks
 * (GET /translate_a/single?sl=..&tl=..&q=..): converts each line between simplified and
 * traditional Chinese with the served opencc4j when the target is Chinese, and gives other lines
 * back unchanged. Answers in the service's [[["translated","source",null,null,1],...],null,"sl"] form.
 */
public final class TranslateApi {
    public static final String PATH = "/translate_a/single";

    private TranslateApi() {
    }

    public static ServiceStandIn.Reply handle(ServiceStandIn.Call call) {
        Map<String, String> q = new HashMap<>();
        if (call.query != null) {
            for (String kv : call.query.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        String tl = q.getOrDefault("tl", "").toLowerCase(Locale.US);
        JsonArray parts = new JsonArray();
        for (String line : q.getOrDefault("q", "").split("\n")) {
            if (line.isEmpty()) {
                continue;
            }
            String out = line;
            // Only Chinese targets change the text here; other targets echo the line, where the
            // public service would translate it.
            if (tl.startsWith("zh")) {
                boolean traditional = tl.endsWith("tw") || tl.endsWith("hk") || tl.endsWith("hant");
                out = traditional ? ZhConverterUtil.toTraditional(line) : ZhConverterUtil.toSimple(line);
            }
            JsonArray p = new JsonArray();
            p.add(out + "\n");
            p.add(line + "\n");
            p.add(JsonNull.INSTANCE);
            p.add(JsonNull.INSTANCE);
            p.add(1);
            parts.add(p);
        }
        JsonArray root = new JsonArray();
        root.add(parts);
        root.add(JsonNull.INSTANCE);
        root.add(q.getOrDefault("sl", "auto"));
        return ServiceStandIn.Reply.json(root);
    }
}
