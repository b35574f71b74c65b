/*
 * Formats epoch milliseconds as a 24-hour date and time string in the device's default time zone,
 * using one formatter shared by every caller.
 */
package cn.velsalin.wallet.ui.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date format util.
 */

public class DateFormatUtils {

    private static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    public static String formatDateTime(long timestamp) {
        return formatter.format(new Date(timestamp));
    }
}
