/*
 * Describes one check-in record; only isCheck is mutable, and the out-time picture and time fields
 * are typed Any.
 */
package com.ralraria.huiyun.refactor.module.http

data class CheckBean(
    val classId: String,
    val inTime: String,
    val outPicUrl: Any,
    val outTime: Any,
    val picUrl: String,
    val studentId: String,
    val studentName: String,
    var isCheck:Boolean
)
