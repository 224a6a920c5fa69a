package com.alipay.sdk.i;

import android.telephony.TelephonyManager;

/**
 * Stand-in for the Alipay SDK's network type, as b reports it.
 */
public enum NetworkType {
    NONE, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G;

    /** Maps a mobile network subtype (TelephonyManager.NETWORK_TYPE_*) to its generation. */
    public static NetworkType fromSubtype(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return MOBILE_4G;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return NONE;
            default:
                return MOBILE_3G;
        }
    }
}
