/*
 * Pairs two CheckBean lists, checks and notChecks, as one value.
 */
package com.ralraria.huiyun.refactor.module.http

data class controlAttendanceData(
    val checks: List<CheckBean>,
    val notChecks: List<CheckBean>
)
