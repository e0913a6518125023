package cn.udesk.multimerchant.core.utils;

import java.util.Locale;

public class UdeskMultimerchantLocalManageUtil {

    /**
     * The app's language as a lowercase tag, such as "zh-cn" or "en-us".
     */
    public static String getSetLanguageLocale() {
        // Locale.ROOT makes the lowercasing the same under any default locale, Turkish included.
        return Locale.getDefault().toLanguageTag().toLowerCase(Locale.ROOT);
    }
}
