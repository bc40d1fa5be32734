package com.ralraria.huiyun.mvp.model.bean;

/**
 * One class's attendance statistics of the older API; the app reads none of its fields.
 */
public class ClassListAttendanceBean {
}
