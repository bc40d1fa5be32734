/*
 * Reads and writes the signed-in user's JSON through SPUtils, using one eagerly created instance.
 * UserManager parses the same key as User, so the stored JSON must suit both types.
 */
package com.ralraria.huiyun.common;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.ralraria.huiyun.refactor.module.http.UserInfo;

/**
 * The signed-in user's info, kept in SP "sp_user_info" (read by UserRepository and UserManager too),
 * and the password of the last login.
 */
public class MyApplication {

    private static final MyApplication INSTANCE = new MyApplication();

    public static MyApplication getInstance() {
        return INSTANCE;
    }

    /** Stores the user's info; null clears it. */
    public void saveUserInfo(UserInfo userInfo) {
        // An empty string marks no user, and both getUserInfo and UserManager.getUser read that as
        // null.
        SPUtils.getInstance().put("sp_user_info", userInfo == null ? "" : GsonUtils.toJson(userInfo));
    }

    /** Kept for the launcher's automatic login (SP "sp_user_info_password"). */
    public void savePassword(String password) {
        SPUtils.getInstance().put("sp_user_info_password", password);
    }

    /** The stored user's info, or null when nobody is signed in. */
    public UserInfo getUserInfo() {
        String json = SPUtils.getInstance().getString("sp_user_info");
        // Parses on every call, so each call returns a fresh object, and changes to it are not
        // stored until saveUserInfo.
        return json.isEmpty() ? null : GsonUtils.fromJson(json, UserInfo.class);
    }
}
