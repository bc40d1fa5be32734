/*
 * Groups a phone value with a page number and page size.
 */
package com.ralraria.huiyun.refactor.module.http

data class ApplyListBody(
    val applyPhone: String,
    val pageNum: Int,
    val pageSize: Int
)
