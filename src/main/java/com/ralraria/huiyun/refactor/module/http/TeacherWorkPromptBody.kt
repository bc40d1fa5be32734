/*
 * Carries a teacher id together with a page number and page size.
 */
package com.ralraria.huiyun.refactor.module.http

data class TeacherWorkPromptBody(
    val teacherId: String,
    val pageNum: Int,
    val pageSize: Int,
)
