// Stand-in for the Aliyun player (com.aliyun.player), which is not served and decodes nothing here:
// what went wrong.
package com.aliyun.player.bean;

public class ErrorInfo {
    private final int code;
    private final String msg;

    public ErrorInfo(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * The code is an int here; the real getCode gives an ErrorCode.
     */
    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
