package com.ralraria.huiyun.mvp.model.bean;

/**
 * One attendance row of the older API; the app reads none of its fields.
 */
public class AttendanceBean {
}
