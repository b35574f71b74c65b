/*
 * Holds income totals for three periods and turns them into display strings. Each period is an
 * Analysis whose amounts are in cents. Each getter picks a period and a field, formatting amounts
 * through yuan and trade counts as plain integers. Every getter dereferences its period, so that
 * period must be present in the reply or the getter throws NullPointerException.
 */
package cn.velsalin.wallet.model;

import cn.velsalin.entity.BCRestfulCommonResult;

import java.util.Locale;

/**
 * Income totals of today, this week and this month. Fees are in cents.
 */
public class StatisticResponse extends BCRestfulCommonResult {
    public Analysis day_analysis;
    public Analysis week_analysis;
    public Analysis month_analysis;

    /**
     * One period's totals: all successful income, its ali and wx shares in cents, and the number
     * of successful trades.
     */
    public static class Analysis {
        public long total_succfee;
        public long total_alisuccfee;
        public long total_wxsuccfee;
        public long total_succtrade;
    }

    /**
     * Divides by 100.0 as a double and rounds to two places: 12345 gives "123.45" and 5 gives
     * "0.05". The default locale picks the decimal separator, so some devices show a comma.
     */
    static String yuan(long cents) {
        return String.format(Locale.getDefault(), "%.2f", cents / 100.0);
    }

    public String dailySuccFeeString() {
        return yuan(day_analysis.total_succfee);
    }

    public String aliDailySuccFeeString() {
        return yuan(day_analysis.total_alisuccfee);
    }

    public String wechatDailySuccFeeString() {
        return yuan(day_analysis.total_wxsuccfee);
    }

    public String dailySuccTradeString() {
        // Counts are not scaled: 42 stays "42".
        return String.valueOf(day_analysis.total_succtrade);
    }

    public String weeklySuccFeeString() {
        return yuan(week_analysis.total_succfee);
    }

    public String aliWeeklySuccFeeString() {
        return yuan(week_analysis.total_alisuccfee);
    }

    public String wechatWeeklySuccFeeString() {
        return yuan(week_analysis.total_wxsuccfee);
    }

    public String weeklySuccTradeString() {
        return String.valueOf(week_analysis.total_succtrade);
    }

    public String monthlySuccFeeString() {
        return yuan(month_analysis.total_succfee);
    }

    public String aliMonthlySuccFeeString() {
        return yuan(month_analysis.total_alisuccfee);
    }

    public String wechatMonthlySuccFeeString() {
        return yuan(month_analysis.total_wxsuccfee);
    }

    public String monthlySuccTradeString() {
        return String.valueOf(month_analysis.total_succtrade);
    }
}
