/*
 * Holds app-wide static values: the names of SharedPreferences files and keys, plus mutable global
 * state such as login status, profile fields and busy flags. Other classes read and assign these
 * fields directly, and because none is final any class can reassign them.
 */
package com.jalritix.util;

public class Constants {
    /**
     * LoginHelper and LogoutClickListener use this as the name of a second preferences file and
     * blank its passwordKey entry on a failed login or on logout.
     */
    public static String configMsgKey = "config_msg";
    public static String isFirstRunning = "isFirstRunning";
    public static String usernameKey = "username";
    public static String passwordKey = "password";
    public static String payPwdKey = "payPWD";
    /**
     * Name of the main preferences file, opened with MODE_PRIVATE. Login results are stored in it
     * under successKey, tokenIdKey, memberIdKey and similar keys.
     */
    public static String configName = "config";
    public static String tokenIdKey = "tokenId";
    public static String loginTimeKey = "loginTime";
    public static String isUpdateKey = "isUpdate";
    public static String serverVersionCodeKey = "serverVersionCode";
    public static String localVersionCodeKey = "localVersionCode";
    public static String versionUrlKey = "versionUrl";
    public static String isCheckKey = "isCheck";
    public static String isChooseKey = "isChoose";

    public static int logPage;
    public static String successKey = "success";

    public static String isCloseAutoLoginKey = "isCloseAutoLogin";

    public static String memberIdKey = "memberId";
    public static String msgValueKey = "msgValue";

    public static String memberMsgKey = "memberMsg";
    public static String myCarIdEtcBillKey = "myCarId_ETCBILL";
    public static String myCarIdZzBillKey = "myCarId_ZZBILL";
    public static String myCarIdEtcLogKey = "myCarId_ETCLOG";
    public static String myCarIdZzLogKey = "myCarId_ZZLOG";
    public static String monthEtcBillKey = "month_ETCBILL";
    public static String monthZzBillKey = "month_ZZBILL";
    public static String monthEtcLogKey = "month_ETCLOG";
    public static String monthZzLogKey = "month_ZZLOG";
    public static String longitudeKey = "longitude";
    public static String latitudeKey = "latitude";

    /**
     * Holds a view id; LoginHelper writes R.id.rb_home under this key after login.
     */
    public static String tagKey = "tag";
    public static String isPayKey = "isPay";
    public static String cardInfoKey = "cardInfo";

    public static String pendingText = null;
    /**
     * Set by LoginHelper.handleLoginResult from the server's success flag, and reset to false when
     * an auto-login response can't be parsed.
     */
    public static boolean isLoggedIn = false;
    public static String pendingInfo = null;
    /**
     * linkUser and mobile are overwritten only when the login response has non-null values, so
     * earlier values stay otherwise.
     */
    public static String linkUser = "";
    public static String address = "";
    public static String email = "";
    public static String postCode = "";
    public static String mobile = "";
    public static String deviceIdDes = "";
    public static String deviceId = "";
    public static String tempText6 = "";
    public static String idCard = "";
    public static String phoneNumber = "";
    public static String verifyCode = "";
    public static String newPassword = "";
    public static String confirmPassword = "";

    public static String nowTimeKey = "NowTime1";
    public static String zzPagerKey1 = "ZZcurrentpager1";
    public static String etcPagerKey2 = "ETCcurrentpager2";
    public static String zzPagerKey3 = "ZZcurrentpager3";
    public static String etcPagerKey4 = "ETCcurrentpager4";
    public static boolean enabled = true;
    public static String pagerKey = "Pager";
    public static String weatherCacheKey = "weather_cache";
    public static String etcMsgCacheKey = "etcmsg_cache";
    public static String lastDayKey = "lastday";
    /**
     * Set to 1 by ReloginClickListener before it returns to the login screen.
     */
    public static int logoutFlag = 0;
    public static boolean isFetching = false;
    public static boolean isBusy = false;
    public static int genderIndex;
    public static int billPage;
    /**
     * Set from the login response: true when its member number is non-empty, and mirrored to the
     * isETCUser preference.
     */
    public static boolean isEtcUser = false;
    public static String cachedString = "";
    /**
     * The device's local IP address, written by SplashActivity.
     */
    public static String localIpAddress = "";
}
