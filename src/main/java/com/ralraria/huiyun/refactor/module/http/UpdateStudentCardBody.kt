package com.ralraria.huiyun.refactor.module.http

/**
 * worker holds every card number of the child: the list replaces the stored one.
 */
data class UpdateStudentCardBody(
    val worker: List<String>,
    val studentId: String,
    val schoolId: String
)
