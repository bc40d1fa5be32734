/*
 * Pairs an id with a date string; no format is checked here.
 */
package com.ralraria.huiyun.refactor.module.http

data class AttendanceRecordBody(
    val id: String,
    val date: String
)
