/*
 * Immutable holder of three strings: a user id, a parent name and an online time.
 */
package com.ralraria.huiyun.refactor.module.http

data class PlayRecordOnline(
    val onlineTime: String,
    val parentName: String,
    val userId: String
)
