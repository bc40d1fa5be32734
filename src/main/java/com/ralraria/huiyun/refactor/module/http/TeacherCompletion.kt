/*
 * Holds a teacher's id and name with an integer status.
 */
package com.ralraria.huiyun.refactor.module.http

data class TeacherCompletion(
    val id: String,
    val name: String,
    val status: Int,
)
