package com.ralraria.huiyun.refactor.module.http

/**
 * Description: 用于请求的 ID 参数
 */
data class IDRequestBody(val id: String)
