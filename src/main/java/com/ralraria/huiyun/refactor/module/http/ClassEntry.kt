/*
 * Holds one class record with its attendance rate, checked and total student counts.
 */
package com.ralraria.huiyun.refactor.module.http

data class ClassEntry(
    val attendanceRate: String,
    val id: String,
    val name: String,
    val remark: String,
    val schoolId: String,
    val studentCheckedNum: Int,
    val studentTotalNum: Int,
    val temperatureUnusualNum: Int
)
