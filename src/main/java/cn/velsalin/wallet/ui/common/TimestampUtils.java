/*
 * Makes a 17-digit timestamp string that includes milliseconds, and maps payment channel codes to
 * display names.
 */
package cn.velsalin.wallet.ui.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Timestamp related utilities.
 */

public class TimestampUtils {

    static SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA);

    public static String currentTimestamp(){
        return formatter.format(new Date());
    }

    public static String getPayChannelName(String payChannel) {
        String channelName;
        // Matching is exact and case-sensitive, so lowercase wx gives the fallback name; a null
        // code throws NullPointerException.
        if(payChannel.equals("WX")) {
            channelName = "微信";
        } else if(payChannel.equals("ALI")) {
            channelName = "支付宝";
        } else {
            channelName = "其他";
        }

        return channelName;
    }
}
