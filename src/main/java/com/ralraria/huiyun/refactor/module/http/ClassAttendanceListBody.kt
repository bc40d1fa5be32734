/*
 * Sends a check date string and a class id together as an attendance list query.
 */
package com.ralraria.huiyun.refactor.module.http

data class ClassAttendanceListBody(
    val checkDate:String,
    val classId:String
)
