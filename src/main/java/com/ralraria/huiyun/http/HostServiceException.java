/*
 * Unchecked, so it can travel through Rx streams. RxObserver toasts its message when that message
 * is non-empty.
 */
package com.ralraria.huiyun.http;

/**
 * A call the server answered with a failure code; the message is the server's retMsg.
 */
public class HostServiceException extends RuntimeException {

    public HostServiceException(String message) {
        super(message);
    }
}
