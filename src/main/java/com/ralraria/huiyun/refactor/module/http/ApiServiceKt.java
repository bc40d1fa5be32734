/*
 * Holds two base URL strings as constants, the second one using port 8989.
 */
package com.ralraria.huiyun.refactor.module.http;

public final class ApiServiceKt {

    public static final String HOST = "https://api.app.example/v2/api/";

    public static final String HOST_ATTEND = "http://api.app.example:8989/";

}
