/*
 * Implements OkHttp's Dns by asking Dns.SYSTEM and keeping each host's address list in a
 * concurrent map, stamped with the lookup time. A hit younger than 60 seconds is returned without
 * a new lookup.
 */
package com.rendara.utils;

import android.content.Context;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Dns;

/**
 * OkHttp Dns that keeps the addresses it resolved for a minute, and resolves through the system
 * resolver. release() drops the cache.
 */
public final class MHttpDns implements Dns {
    private static final long TTL_MS = 60_000L;

    /**
     * Keyed by host name as given. Expired entries are overwritten on the next lookup, not
     * removed.
     */
    private final Map<String, Entry> cache = new ConcurrentHashMap<>();

    private static final class Entry {
        final List<InetAddress> addresses;
        final long time;

        Entry(List<InetAddress> addresses, long time) {
            this.addresses = addresses;
            this.time = time;
        }
    }

    public MHttpDns(Context context) {
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        long now = System.currentTimeMillis();
        Entry e = cache.get(hostname);
        // Example: an entry made at 1000 ms serves lookups until 60999 ms, and at 61000 the host
        // is resolved again.
        if (e != null && now - e.time < TTL_MS) {
            return e.addresses;
        }
        // A failed system lookup throws before put, so the old entry stays in the map.
        List<InetAddress> list = new ArrayList<>(Dns.SYSTEM.lookup(hostname));
        cache.put(hostname, new Entry(list, now));
        return list;
    }

    public void release() {
        cache.clear();
    }
}
