/*
 * Audit entry with person, school, class and status; parents is typed, parentsInfo is left as Any.
 */
package com.ralraria.huiyun.refactor.module.http

data class AuditContent(
    val className: String,
    val createTime: String,
    val id: String,
    val name: String,
    val parents: List<Parent>,
    val parentsInfo: Any,
    val schoolName: String,
    val sex: String,
    val status: Int
)
