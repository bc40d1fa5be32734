package com.ralraria.huiyun.refactor.module.http

/**
 * Marks the notices in ids read for one user.
 */
data class ReadNotificationBody(
    val userId: String,
    val schoolId: String,
    val ids: List<String>
)
