/*
 * Pairs a theme with a description; neither field is nullable.
 */
package com.ralraria.huiyun.refactor.module.http

data class CourseInfo(
    val describe: String,
    val theme: String
)
