/*
 * Walks the device's network interfaces and returns the text form of the first non-loopback
 * address found, which may be IPv4 or IPv6 depending on the enumeration order.
 */
package com.jalritix.util;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetworkUtils {
    public NetworkUtils() {
    }

    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();

            while(interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();

                while(addresses.hasMoreElements()) {
                    InetAddress address;
                    if(!(address = addresses.nextElement()).isLoopbackAddress()) {
                        return address.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException e) {
            ;
        }

        return null;
    }
}
