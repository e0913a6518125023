package cn.udesk.multimerchant.core;

/**
 * Settings that the calling app sets before SdkRetrofitClient.getInstance().
 */
public class UdeskLibConst {

    public static boolean isDebug = false;
    public static long HTTP_TIME = 30; // seconds
    public static String BASE_URL; // the chat server's address, ending in "/"
    // from getSign's answer, for the unique it signed (uuid)
    public static String timestamp;
    public static String sign;
    /**
     * Set before getSign, because the sign belongs to this uuid. A new uuid needs a new getSign.
     */
    public static String uuid;
}
