/*
 * Each getter queries the system afresh on every call and always returns a string, with failures
 * turned into "" or "none" rather than thrown.
 */
package com.garvabex.analytics.core;

import android.content.Context;
import android.net.ConnectivityManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

/**
 * Network facts sent with every event: the device's address, its hardware address and the type of
 * the active connection.
 */
public class NetworkInfo
{
    /**
     * The first IPv4 address of an interface that is up and not loopback, or "" when there is none.
     */
    public static String getIpAddress(Context context)
    {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) return "";
            for (NetworkInterface nif : Collections.list(interfaces)) {
                if (!nif.isUp() || nif.isLoopback()) continue;
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // IPv6 addresses are passed over; the first IPv4 address found wins, in the
                    // order the system lists interfaces and addresses.
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The hardware address of the wlan0 interface as "aa:bb:cc:dd:ee:ff", or "" when it can't be
     * read.
     */
    public static String getMacAddress(Context context)
    {
        try {
            NetworkInterface nif = NetworkInterface.getByName("wlan0");
            // getByName gives null when there is no wlan0, and getHardwareAddress can also give
            // null; both cases end in "".
            byte[] mac = nif == null ? null : nif.getHardwareAddress();
            if (mac == null) return "";
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) sb.append(':');
                // %02x prints a negative byte as its unsigned value, so -1 becomes ff and 10
                // becomes 0a. The colon goes before every byte except the first.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The type of the active connection: "wifi", "mobile", "ethernet" or "other", or "none" when
     * offline.
     */
    public static String getNetworkType(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network, or one not yet connected, is reported as none.
        if (info == null || !info.isConnected()) return "none";
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ethernet";
            default:
                // Any type other than wifi, mobile and ethernet, such as Bluetooth or VPN, maps to
                // other.
                return "other";
        }
    }
}
