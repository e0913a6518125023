package cn.udesk.multimerchant.core.utils;

public class BaseUtils {

    /**
     * "" for null, else the value as a String.
     */
    public static String objectToString(Object object) {
        // A null gives "", where String.valueOf alone would give "null".
        return object == null ? "" : String.valueOf(object);
    }
}
