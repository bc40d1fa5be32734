package com.ralraria.huiyun.refactor.module.http

/**
 * type names the period: today, this week or this month.
 */
data class PlayRecordBody(
    val pageNum: Int,
    val pageSize: Int,
    val schoolId: String,
    val type: String
)
