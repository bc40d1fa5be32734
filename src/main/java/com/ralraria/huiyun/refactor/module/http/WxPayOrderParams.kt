/*
 * Holds seven string fields as one value; `package` is backtick-quoted because it is a Kotlin
 * keyword.
 */
package com.ralraria.huiyun.refactor.module.http

data class WxPayOrderParams(
    val appid: String,
    val noncestr: String,
    val `package`: String,
    val partnerid: String,
    val prepayid: String,
    val sign: String,
    val timestamp: String
)
