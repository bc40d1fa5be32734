package com.ralraria.huiyun.refactor.module.http

/**
 * 验证码验证body.
 */
data class VerifyCodeBody(val phone: String, val code: String)
