/*
 * Holds student attendance split into two lists, one checked and one not checked.
 */
package com.ralraria.huiyun.refactor.module.http

data class StudentAttendanceResult(
    val checkedList: List<StudentAttendance>,
    val notCheckedList: List<StudentAttendance>,
)
