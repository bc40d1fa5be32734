/*
 * Wraps any payload with a status code, an optional message and a timestamp, and the companion
 * factories fill the status from BaseRespKt constants.
 */
package com.ralraria.huiyun.refactor.module.http

class BaseResp<T>(
    val status: Int,     //0:正常返回 500：异常返回
    val data: T,
    val msg: String?,
    val timestamp: Long
) {
    companion object {
        fun <T> success(data: T): BaseResp<T> {
            return BaseResp(BaseRespKt.SUCCESS, data, null, 0)
        }
        /**
         * Both factories set timestamp to 0, and error still returns the supplied data alongside
         * its message.
         */
        fun <T> error(msg: String, data: T): BaseResp<T> {
            return BaseResp(BaseRespKt.SERVER_ERROR, data, msg, 0)
        }
    }
}
