package com.ralraria.huiyun.refactor.module.http

/**
 * status 0 is unfinished, 1 finished and 2 expired.
 */
data class TeacherWorkPromptContent(
    val id: String,
    val content: String,
    val deadline: String,
    val publisher: String,
    val status: Int
)
