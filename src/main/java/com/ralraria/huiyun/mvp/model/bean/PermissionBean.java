/*
 * Both times stay the server's strings; parsing them and comparing them with the clock is left to
 * callers.
 */
package com.ralraria.huiyun.mvp.model.bean;

/**
 * The period in which the user may watch the class video.
 */
public class PermissionBean {
    private String startTime;
    private String endTime;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
