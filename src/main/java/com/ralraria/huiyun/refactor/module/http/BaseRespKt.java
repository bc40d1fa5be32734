/*
 * Integer status codes: SUCCESS is 0, the rest signal errors, and 307, 403, 404 and 500 reuse HTTP
 * status numbers.
 */
package com.ralraria.huiyun.refactor.module.http;

public final class BaseRespKt {

    public static final int SUCCESS = 0;

    /**
     * 帐号错误
     */
    public static final int AUTO_LOGIN_ACCOUNT_ERROR = 7;

    /**
     * 过期
     */
    public static final int ERROR_EXPIRED = 2003;

    public static final int REQUEST_REDIRECTED = 307;

    public static final int REQUEST_REFUSED = 403;

    public static final int NOT_FOUND = 404;

    public static final int SERVER_ERROR = 500;

}
