/*
 * Carries the same two strings as ClassAttendanceListBody, but names the date field date instead
 * of checkDate.
 */
package com.ralraria.huiyun.refactor.module.http

data class ClassAttendanceListBody2(
    val date:String,
    val classId:String
)
