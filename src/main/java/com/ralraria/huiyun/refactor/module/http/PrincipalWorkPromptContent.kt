/*
 * Immutable holder of one item's content, deadline, publisher, id and archive value, with a
 * completions list and the finishNo and totalNo counts.
 */
package com.ralraria.huiyun.refactor.module.http

data class PrincipalWorkPromptContent(
    val archive: Int,
    val completions: List<TeacherCompletion>,
    val content: String,
    val deadline: String,
    val finishNo: Int,
    val id: String,
    val publisher: String,
    val totalNo: Int
)
