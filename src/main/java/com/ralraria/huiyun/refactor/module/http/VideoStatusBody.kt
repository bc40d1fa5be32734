/*
 * Holds four string ids (user, student, school and class) as one value.
 */
package com.ralraria.huiyun.refactor.module.http

data class VideoStatusBody(
    val userId: String,
    val studentId: String,
    val schoolId: String,
    val classId: String
)
