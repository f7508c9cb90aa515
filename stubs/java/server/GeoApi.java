package server;

import com.google.gson.JsonObject;

/**
 * STAND-IN for the public IP look-up service the error page asks (GET /json): answers the caller's
 * address as the server sees it; a loopback or site-local address is named as the local network.
 */
public final class GeoApi {
    public static final String PATH = "/json";

    private GeoApi() {
    }

    public static ServiceStandIn.Reply handle(ServiceStandIn.Call call) {
        String ip = call.clientAddress;
        boolean local = ip.startsWith("127.") || ip.startsWith("10.") || ip.startsWith("192.168.") || ip.equals("0:0:0:0:0:0:0:1");
        JsonObject o = new JsonObject();
        o.addProperty("ip", ip);
        o.addProperty("country", local ? "Local network" : "");
        o.addProperty("countryCode", local ? "LAN" : "");
        o.addProperty("regionName", "");
        o.addProperty("city", "");
        return ServiceStandIn.Reply.json(o);
    }
}
