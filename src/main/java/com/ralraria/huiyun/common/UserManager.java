/*
 * Answers who is signed in by parsing the stored JSON on every call, and keeps first-run flags in
 * the same SPUtils store. Logging out, clearing login info and clearing the session all write the
 * same empty value.
 */
package com.ralraria.huiyun.common;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.ralraria.huiyun.mvp.model.bean.User;

/**
 * The signed-in user, read from where the login stores it (SP "sp_user_info").
 */
public class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /** The signed-in user, or null when nobody is signed in. */
    public User getUser() {
        String json = SPUtils.getInstance().getString("sp_user_info");
        // Parsed as User while MyApplication writes UserInfo. Gson skips keys that User lacks, and
        // fields missing from the JSON keep their defaults.
        return json.isEmpty() ? null : GsonUtils.fromJson(json, User.class);
    }

    /** Forgets the signed-in user. */
    public void clearSession(Context context) {
        // Writes an empty string instead of removing the key. getUser treats both the same,
        // because SPUtils returns an empty string for a missing key.
        SPUtils.getInstance().put("sp_user_info", "");
    }

    /** Whether somebody is signed in. */
    public boolean isLoggedIn() {
        return getUser() != null;
    }

    /** Whether the privacy dialog is still to be agreed to (the flag the current login also uses). */
    public boolean needsPrivacyConsent(Context context) {
        // Defaults to true, so a fresh install asks. savePrivacyConsent here turns it false.
        return SPUtils.getInstance().getBoolean("sp_app_first_open", true);
    }

    public void savePrivacyConsent(Context context) {
        SPUtils.getInstance().put("sp_app_first_open", false);
    }

    /** Records that the guide pager was seen. */
    public void saveWelcomeShown(Context context) {
        SPUtils.getInstance().put("sp_welcome_shown", true);
    }

    // older user and account screens

    /** Forgets the signed-in user (after a password change or an expired login). */
    public void clearLoginInfo(Context context) {
        clearSession(context);
    }

    /** Logs the user out on this device. */
    public void logout(Context context) {
        clearSession(context);
    }

    /** Keeps the user's new avatar link in the saved user. */
    public void saveHeadPortrait(Context context, String url) {
        String json = SPUtils.getInstance().getString("sp_user_info");
        if (json.isEmpty()) return;
        // Edits the raw JSON object rather than a User, so undeclared fields survive. For example,
        // {"name":"A"} becomes {"name":"A","headPortrait":url}.
        JsonObject user = GsonUtils.fromJson(json, JsonObject.class);
        user.addProperty("headPortrait", url);
        SPUtils.getInstance().put("sp_user_info", user.toString());
    }
}
