/*
 * Groups a phone string, new password and code into one immutable value.
 */
package com.ralraria.huiyun.refactor.module.http

data class RetrieveBody(
    val phone: String,
    val newPassword: String,
    val code: String
)
