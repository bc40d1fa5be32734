/*
 * Holds one teacher's attendance record for a school, with separate in and out photo URLs and
 * temperatures; the in and out times are typed Any.
 */
package com.ralraria.huiyun.refactor.module.http

data class TeacherAttendance(
    val inPicUrl: String,
    val inTemperature: Int,
    val inTime: Any,
    val onDutyTime: String,
    val outPicUrl: String,
    val outTemperature: Int,
    val outTime: Any,
    val schoolId: String,
    val status: String,
    val teacherId: String,
    val teacherName: String,
)
