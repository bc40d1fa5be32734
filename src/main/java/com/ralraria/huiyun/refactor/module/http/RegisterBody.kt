package com.ralraria.huiyun.refactor.module.http

/**
 * password is sent as its md5 digest, never in plain text.
 */
data class RegisterBody(
    val phone: String,
    val password: String,
    val captchaType: Int
)
