/*
 * Carries a single phone string as an immutable, equality-comparable value.
 */
package com.ralraria.huiyun.refactor.module.http

data class SendVerifyCodeBody (
    val phone: String
)
