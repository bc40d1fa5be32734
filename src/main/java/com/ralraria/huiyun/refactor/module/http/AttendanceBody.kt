/*
 * Filter for one page of attendance data by date, school and class.
 */
package com.ralraria.huiyun.refactor.module.http

data class AttendanceBody(
    val date: String,
    val schoolId: String,
    val classId: String,
    val pageNum: Int,
    val pageSize: Int
)
