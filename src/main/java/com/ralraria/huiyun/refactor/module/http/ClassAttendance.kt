/*
 * Wraps the list of ClassEntry values returned for one class attendance query.
 */
package com.ralraria.huiyun.refactor.module.http

data class ClassAttendance(
    val records:List<ClassEntry>
)
