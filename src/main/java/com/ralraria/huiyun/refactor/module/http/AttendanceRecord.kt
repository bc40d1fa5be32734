/*
 * Attendance record that pairs a time, picture and temperature with their out counterparts, all
 * strings.
 */
package com.ralraria.huiyun.refactor.module.http

data class AttendanceRecord(
    val createTime: String,
    val outPicUrl: String,
    val outTemperature: String,
    val outTime: String,
    val picUrl: String,
    val temperature: String
)
