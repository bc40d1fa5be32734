/*
 * Pairs a StudentAttendance record with an immutable checked flag.
 */
package com.ralraria.huiyun.refactor.pages.binder

import com.ralraria.huiyun.refactor.module.http.StudentAttendance

data class StudentAttendanceWrapper(
    val item: StudentAttendance,
    val checked: Boolean
)
