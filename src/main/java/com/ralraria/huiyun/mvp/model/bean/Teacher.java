package com.ralraria.huiyun.mvp.model.bean;

/**
 * A teacher of a school (older API); the app reads none of its fields.
 */
public class Teacher {
}
