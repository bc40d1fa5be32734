/*
 * Holds one application entry's fields as read-only values, with parents typed only as Any.
 */
package com.ralraria.huiyun.refactor.module.http

data class ApplyForContent(
    val className: String,
    val createTime: String,
    val id: String,
    val name: String,
    val parents: Any,
    val parentsInfo: String,
    val schoolName: String,
    val sex: Int,
    val status: Int
)
