/*
 * Immutable holder of a school id together with a page number and a page size.
 */
package com.ralraria.huiyun.refactor.module.http

data class PrincipalWorkPromptBody(
    val schoolId: String,
    val pageNum: Int,
    val pageSize: Int
)
