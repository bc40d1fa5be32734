/*
 * Carries a user ID and a school ID, both as strings.
 */
package com.ralraria.huiyun.refactor.module.http

data class NotificationBody(
    /**
     * 用户ID
     */
    val userId: String,

    /**
     * 学校ID
     */
    val schoolId: String
)
