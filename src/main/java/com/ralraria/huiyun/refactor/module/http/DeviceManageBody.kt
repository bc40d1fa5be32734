/*
 * Carries a school id with a page number and page size.
 */
package com.ralraria.huiyun.refactor.module.http

data class DeviceManageBody(
    val schoolId: String,
    val pageNum: Int,
    val pageSize: Int
)
