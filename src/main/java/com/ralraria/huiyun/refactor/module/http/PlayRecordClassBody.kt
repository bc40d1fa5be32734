package com.ralraria.huiyun.refactor.module.http

/**
 * Like PlayRecordBody, narrowed to one class.
 */
data class PlayRecordClassBody(
    val pageNum: Int,
    val pageSize: Int,
    val classId: String,
    val schoolId: String,
    val type: String
)
