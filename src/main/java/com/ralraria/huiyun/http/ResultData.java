/*
 * Gson fills the public fields by name, so a reply without retCode reads as 0.
 */
package com.ralraria.huiyun.http;

/**
 * Response envelope of the older API: retCode 0 is success, retMsg the server's message, data the
 * result.
 */
public class ResultData<T> {
    public int retCode;
    public String retMsg;
    public T data;
}
