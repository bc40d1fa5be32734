/*
 * Date helpers that work on formatted text. Values are produced with SimpleDateFormat in
 * Locale.US, parsed back only to shift months, and otherwise compared as strings. patternOf picks
 * the format from a value's length, which lets the month-shifting methods and isNowBetween keep
 * the caller's format.
 */
package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：日期、月份和时刻都是零填充的文本（"yyyy-MM"、"yyyy-MM-dd"、"HH:mm" …），
 * 同一格式的文本按字符顺序即按时间顺序比较。
 */
public class DateUtils {

    private static final String[] WEEK_NAMES = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /** 当前月份，如 "2024-05" */
    public static String getCurrentMonth() {
        return format(new Date(), "yyyy-MM");
    }

    /** 今天的日期，如 "2024-05-17" */
    public static String getCurrentDate() {
        return format(new Date(), "yyyy-MM-dd");
    }

    /** 上一个月，保持传入的格式（"yyyy-MM" 或 "yyyy-MM-dd"） */
    public static String getPreviousMonth(String date) {
        return addMonths(date, -1);
    }

    /** 下一个月，保持传入的格式（"yyyy-MM" 或 "yyyy-MM-dd"） */
    public static String getNextMonth(String date) {
        return addMonths(date, 1);
    }

    /** first 是否早于 second（两者同一格式） */
    public static boolean isBefore(String first, String second) {
        // A plain string comparison: "2024-05" is before "2024-11" because the first differing
        // character, '0' against '1', decides.
        return first.compareTo(second) < 0;
    }

    /**
     * 现在是否在 [start, end] 之内，两端都算在内。start 和 end 可以是时刻（"HH:mm"、"HH:mm:ss"）
     * 或日期（"yyyy-MM-dd"、"yyyy-MM-dd HH:mm:ss"），现在按 start 的格式取。
     */
    public static boolean isNowBetween(String start, String end) {
        // The null check has to come before patternOf, which would otherwise call length on null.
        if (start == null || end == null) return false;
        String now = format(new Date(), patternOf(start));
        // Both ends are compared as text in start's format: with "08:30" and "17:00", a current
        // time of 12:05 formats as "12:05" and the method returns true.
        return now.compareTo(start) >= 0 && now.compareTo(end) <= 0;
    }

    /** 今天是星期几：0 = 周一 … 6 = 周日 */
    public static int getDayOfWeek() {
        // DAY_OF_WEEK counts from Sunday = 1 to Saturday = 7; adding 5 modulo 7 maps Monday (2) to
        // 0 and Sunday (1) to 6.
        return (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    /** 星期的名称：1 = 周一 … 7 = 周日，其他值为空 */
    public static String getWeekName(int week) {
        // Counts from 1, unlike getDayOfWeek: getWeekName(3) returns WEEK_NAMES[2].
        return week >= 1 && week <= 7 ? WEEK_NAMES[week - 1] : "";
    }

    private static String addMonths(String date, int months) {
        String pattern = patternOf(date);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(pattern, Locale.US).parse(date));
        } catch (ParseException e) {
            // Text that does not parse in the chosen format comes back unchanged instead of
            // throwing ParseException.
            return date;
        }
        // Calendar clamps the day to the target month's length, so "2024-03-31" minus one month
        // gives "2024-02-29".
        calendar.add(Calendar.MONTH, months);
        return format(calendar.getTime(), pattern);
    }

    private static String patternOf(String text) {
        // Only the length decides: 5, 7, 8 and 10 characters map to the patterns below, and any
        // other length is taken as "yyyy-MM-dd HH:mm:ss".
        switch (text.length()) {
            case 5: return "HH:mm";
            case 7: return "yyyy-MM";
            case 8: return "HH:mm:ss";
            case 10: return "yyyy-MM-dd";
            default: return "yyyy-MM-dd HH:mm:ss";
        }
    }

    private static String format(Date date, String pattern) {
        // A fresh SimpleDateFormat per call avoids sharing that non-thread-safe class between
        // threads, and Locale.US keeps the digits ASCII.
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
