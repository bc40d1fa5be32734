/*
 * Pairs a date with a class id, both kept as plain strings.
 */
package com.ralraria.huiyun.refactor.module.http

data class TeacherAttendanceData (
    val date: String,
    val classId: String,
)
