/*
 * Reads the device's IPv4 address, DNS servers and default gateway from the link properties of the
 * active network, which link returns. link gives null where there is no connectivity service or no
 * active network. getIPAddress falls back to walking the network interfaces, and a failure in it
 * or in getGateWay ends in an empty string.
 */
package com.android.baselibrary.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.RouteInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Addresses of the network the device is on; "" where unknown.
 */
public class IPUtils {

    private static LinkProperties link(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        // getActiveNetwork gives null when the device has no default network, and each caller
        // treats that as having no link.
        Network network = cm.getActiveNetwork();
        return network == null ? null : cm.getLinkProperties(network);
    }

    /**
     * The device's IPv4 address on the active network, else on any interface that is up.
     */
    public static String getIPAddress(Context context) {
        try {
            LinkProperties lp = link(context);
            if (lp != null) {
                // The first IPv4 address wins and IPv6 ones are passed over, so a link with both
                // an IPv6 and an IPv4 address gives the IPv4 one.
                for (android.net.LinkAddress address : lp.getLinkAddresses()) {
                    if (address.getAddress() instanceof Inet4Address) {
                        return address.getAddress().getHostAddress();
                    }
                }
            }
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * The DNS servers of the active network, comma separated.
     */
    public static String getDns(Context context) {
        LinkProperties lp = link(context);
        if (lp == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (InetAddress dns : lp.getDnsServers()) {
            // A comma goes before every server except the first, so two servers give "a,b" with no
            // comma at the end.
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(dns.getHostAddress());
        }
        return builder.toString();
    }

    /**
     * The default gateway of the active network.
     */
    public static String getGateWay() {
        try {
            LinkProperties lp = link(com.android.baselibrary.BaseApplication.getInstance());
            if (lp != null) {
                for (RouteInfo route : lp.getRoutes()) {
                    // Routes without a gateway are passed over; the first default route that has
                    // one gives the result.
                    if (route.isDefaultRoute() && route.getGateway() != null) {
                        return route.getGateway().getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
