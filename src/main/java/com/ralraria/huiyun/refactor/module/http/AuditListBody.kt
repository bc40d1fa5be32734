/*
 * Filter for one page of the audit list by school and status; classId may be null.
 */
package com.ralraria.huiyun.refactor.module.http

data class AuditListBody(
    val schoolId: String,
    val classId: String?,
    val status: Int,
    val pageNum: Int,
    val pageSize: Int
)
