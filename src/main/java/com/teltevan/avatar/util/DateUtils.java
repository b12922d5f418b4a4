/*
 * Converts between yyyy-MM-dd strings, epoch milliseconds and relative Chinese labels, using
 * Calendar and SimpleDateFormat in the device's default time zone. formatTime compares a timestamp
 * with local midnights built by the two private helpers. The parsing methods fall back to the
 * current time, or to "1", when parsing fails.
 */
package com.teltevan.avatar.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * 返回昨天凌晨24：00时间戳，即当天的凌晨0：00
     */
    private static long getYesterdayEnd() {
        // Setting HOUR_OF_DAY to 24 on yesterday rolls over, since Calendar is lenient, to today's
        // 00:00, so the result equals getDayStart(0).
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -1); // 昨天的日期
        //昨天凌晨24：00
        c.set(Calendar.HOUR_OF_DAY, 24);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime().getTime();
    }

    /**
     * 获取当天的凌晨0:00 或其偏移的凌晨0:00
     */
    private static long getDayStart(int dayOffset) {
        //获取当前系统时间
        Calendar calendar = Calendar.getInstance();
        //设置当前calendar对象的日(天)为当前日加dayOffset
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
        //将日期设置为当前日期的凌晨00:00:00:000
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime().getTime();
    }

    public static long parseToMillis(final String time) {
        // Also returned when time is null or not yyyy-MM-dd, because the catch swallows the
        // exception.
        long millis = System.currentTimeMillis();
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date = format.parse(time);
            millis = date.getTime();
        } catch (Exception e) {
            /**
             * 如果解析异常，则直接显示当前时间吧
             */
        }
        return millis;
    }


    public static String formatTime(long time, String pattern) {
        long nearlyTime = System.currentTimeMillis() - time;
        // Times from yesterday's 00:00 onward read as yesterday with a clock time up to today's
        // 00:00, and as hours, minutes or just now after it.
        if (time >= getDayStart(-1)) {

            if (time <= getYesterdayEnd()) {
                return "昨天  " + new SimpleDateFormat("HH:mm").format(new Date(time));
            }

            // Integer division truncates before rint, so a 90-minute gap (5,400,000 ms) gives
            // 1小时前; a future time has a negative gap and falls through to 刚刚.
            if ((int) Math.rint(nearlyTime / 60 / 60 / 1000) > 0) {
                //那就显示小时前
                return (int) Math.rint(nearlyTime / 60 / 60 / 1000) + "小时前";
            }

            if ((int) Math.rint(nearlyTime / 60 / 1000) > 0) {
                //那就显示分钟前
                return (int) Math.rint(nearlyTime / 60 / 1000) + "分钟前";
            }

            return "刚刚";
        }

        // Each check steps back one more midnight; anything before the midnight five days ago is
        // formatted with pattern.
        if (time >= getDayStart(-2)) {
            return "2天前";
        }

        if (time >= getDayStart(-3)) {
            return "3天前";
        }

        if (time >= getDayStart(-4)) {
            return "4天前";
        }

        if (time >= getDayStart(-5)) {
            return "5天前";
        }

        String format = new SimpleDateFormat(pattern).format(new Date(time));
        return format;
    }

    /**
     * 根据开始日期计算年差
     */
    public static String getYearsSince(String sDate) {
        int yearDiff = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = format.parse(sDate);
            Calendar before = Calendar.getInstance();
            before.setTimeInMillis(date.getTime());
            Calendar after = Calendar.getInstance();
            after.setTimeInMillis(System.currentTimeMillis());
            // Counts calendar years inclusively: a date in the current year gives 1, one four
            // years earlier gives 5; a parse failure leaves 0, which is returned as "1".
            yearDiff = after.get(Calendar.YEAR) - before.get(Calendar.YEAR) + 1;
        } catch (Exception e) {
        }
        return yearDiff <= 0 ? "1" : yearDiff + "";
    }

}
