/*
 * Request body: a user id with a page number and page size.
 */
package com.ralraria.huiyun.refactor.module.http

data class UserIdBody(
    val userId: String,
    val pageNum: Int,
    val pageSize: Int
)
