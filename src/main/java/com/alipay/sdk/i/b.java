package com.alipay.sdk.i;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * Device identifiers (IMEI, IMSI, MAC address) and network type.
 */
public final class b {
    /**
     * The single shared instance is created on the first call to a(Context) and reused after that,
     * so the device identifiers are read only once.
     */
    private static b d      = null;
    private String   c;                                                    // IMEI, 15 digits
    public String    a;                                                    // MAC address
    private String   b;                                                    // IMSI, 15 characters

    public static b a(Context ctx) {
        if (d == null) {
            d = new b(ctx);
        }

        return d;
    }

    /**
     * If a system-service call throws, the rest of the constructor is skipped, but the finally
     * block still runs.
     */
    private b(Context context) {
        try {
            TelephonyManager tm = ((TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE));

            // IMEI
            a(tm.getDeviceId());

            // IMSI, padded with zeros to 15 characters
            this.b = tm.getSubscriberId();
            // A null IMSI stays null here and a() turns it into zeros. Other values are padded
            // with zeros or cut to 15, e.g. "46001" becomes "460010000000000".
            if (b != null)
                this.b = (b + "000000000000000").substring(0, 15);

            // MAC address
            WifiManager wm = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE));
            WifiInfo info = wm.getConnectionInfo();
            a = info.getMacAddress();
        } catch (Exception e) {
            ;
        } finally {
            // This runs even when an exception skipped the lookup, so a is never null or empty
            // after construction.
            if (TextUtils.isEmpty(a)) {
                a = "00:00:00:00:00:00";
            }
        }
    }

    /**
     * Returns the IMSI, or zeros when it is unknown.
     * 
     * @return imsi
     */
    public final String a() {
        // The zero value is stored back, so later calls return the same string.
        if (TextUtils.isEmpty(b)) {
            b = "000000000000000";
        }

        return b;
    }

    /**
     * Returns the IMEI, or zeros when it is unknown.
     * 
     * @return deviceId
     */
    public final String b() {
        if (TextUtils.isEmpty(c)) {
            c = "000000000000000";
        }

        return c;
    }

    /**
     * Stores the IMEI with non-digits replaced by '0', padded to 15 characters.
     * 
     * @param deviceId
     */
    private void a(String deviceId) {
        // A null id is stored as null, and b() later turns it into fifteen zeros.
        if (deviceId != null) {
            // keep only 0~9
            byte[] data = deviceId.getBytes();
            for (int i = 0; i < data.length; i++) {
                // Every byte outside '0'..'9' (48..57) becomes '0', e.g. "35-12" gives "35012" and
                // then "350120000000000".
                if (data[i] < 48 || data[i] > 57)
                    data[i] = '0';
            }

            deviceId = (new String(data) + "000000000000000").substring(0, 15);
        }

        this.c = deviceId;
    }

    /**
     * Returns the type of the active network.
     * 
     * @param ctx
     * @return network type
     */
    public static NetworkType b(Context ctx) {
        NetworkType nt = NetworkType.NONE;
        ConnectivityManager cm = (ConnectivityManager) ctx
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any failure from the connectivity service, including a null manager, gives NONE.
        try {
            NetworkInfo info = cm.getActiveNetworkInfo();
            // Mobile types go through NetworkType.fromSubtype. No active network, or any type other than
            // mobile and Wi-Fi, gives NONE.
            if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
                int subType = info.getSubtype();
                nt = NetworkType.fromSubtype(subType);
            } else if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
                nt = NetworkType.WIFI;
            } else {
                nt = NetworkType.NONE;
            }
        } catch (Exception e) {
            nt = NetworkType.NONE;
        }

        return nt;
    }

    /**
     * Returns the first 8 characters of "IMEI|IMSI".
     * 
     * @param ctx
     * @return device key
     */
    public static String c(Context ctx) {
        b info = a(ctx);
        String _deviceKey = info.b() + "|";

        String imsi = info.a();
        // b() always returns at least 15 characters, so the 8-character key is only the start of
        // the IMEI. The "|" and the IMSI never reach it.
        if (TextUtils.isEmpty(imsi)) {
            _deviceKey += "000000000000000";
        } else {
            _deviceKey += imsi;
        }

        return _deviceKey.substring(0, 8);
    }
}
