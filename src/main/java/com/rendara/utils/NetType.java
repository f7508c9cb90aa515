package com.rendara.utils;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Locale;

/**
 * Network interface kinds with the MAC address of each.
 */
public enum NetType {
    ETH("eth0"), WIFI("wlan0");

    private final String ifName;

    NetType(String ifName) {
        this.ifName = ifName;
    }

    /**
     * The interface's MAC as "AA:BB:CC:DD:EE:FF", or "" when the interface is absent.
     */
    public String getMac(Context context) {
        try {
            NetworkInterface ni = NetworkInterface.getByName(ifName);
            // A null address counts as an absent interface.
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            if (mac == null || mac.length == 0) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // Formatter prints a negative Byte as unsigned, so -85 becomes "AB".
                sb.append(String.format(Locale.US, "%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // A SecurityException or socket error also gives "".
            return "";
        }
    }
}
