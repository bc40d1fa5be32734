/*
 * Wraps a single code string in an object of its own.
 */
package com.ralraria.huiyun.refactor.module.http

data class CodeRequestBody(
    val code: String
)
