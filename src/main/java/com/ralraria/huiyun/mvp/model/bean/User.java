/*
 * Read-only Gson bean of the saved user; only six of its fields have getters.
 */
package com.ralraria.huiyun.mvp.model.bean;

/**
 * The signed-in user (Gson bean, same fields as refactor.module.http.UserInfo).
 */
public class User {
    private String id;
    private String personId;
    private String name;
    private String roleId;
    private String schoolId;
    private String headPortrait;
    private String username;
    private String phone;
    private String schoolName;
    /**
     * token, token1, username, phone, schoolName and sex are filled by Gson but have no getter
     * here; sex is a primitive int, so a missing value reads 0.
     */
    private String token;
    private String token1;
    private int sex;

    public String getId() {
        return id;
    }

    public String getPersonId() {
        return personId;
    }

    public String getName() {
        return name;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }
}
