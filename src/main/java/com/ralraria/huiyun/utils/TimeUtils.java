/*
 * Static methods that each forward to one call of blankj utilcode's TimeUtils, reached by its
 * fully qualified name because this class has the same simple name.
 */
package com.ralraria.huiyun.utils;

import java.text.DateFormat;

/**
 * 首页用的时间文本，基于 blankj 的 TimeUtils。
 */
public class TimeUtils {

    /** 当前时间（毫秒） */
    public static long now() {
        return com.blankj.utilcode.util.TimeUtils.getNowMills();
    }

    /** 星期几的文本，如 "星期五" */
    public static String dayText(long millis) {
        return com.blankj.utilcode.util.TimeUtils.getChineseWeek(millis);
    }

    /** 按 format 格式化的当前时间 */
    public static String nowText(DateFormat format) {
        return com.blankj.utilcode.util.TimeUtils.getNowString(format);
    }

    /** 截止时间（"yyyy-MM-dd HH:mm:ss"）是否还没到；无法解析的算已过期 */
    public static boolean isNotExpired(String deadline) {
        // The comparison is strict, so a deadline equal to the current millisecond already counts
        // as passed.
        return com.blankj.utilcode.util.TimeUtils.string2Millis(deadline) > now();
    }
}
