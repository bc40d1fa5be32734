/*
 * Read-only day row filled by Gson, so the JSON keys must match the field names.
 */
package com.ralraria.huiyun.mvp.model.bean;

/**
 * A child's attendance on one day, as the parent sees it (status 1 signed in, 0 not).
 */
public class AttendanceBeanForParent {
    private int status;
    /**
     * checkTime and temperature stay as the server's strings; nothing here parses them.
     */
    private String checkTime;
    private String temperature;
    /**
     * day and week are plain ints, 0 when absent.
     */
    private int day;
    private int week;

    public int getStatus() {
        return status;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public String getTemperature() {
        return temperature;
    }

    public int getDay() {
        return day;
    }

    public int getWeek() {
        return week;
    }
}
