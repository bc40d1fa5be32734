package com.ralraria.huiyun.refactor.module.http

/**
 * 用户是否已注册的检查请求body.
 */
data class VerifyRegisterBody(val phone: String, val roleId: Int)
