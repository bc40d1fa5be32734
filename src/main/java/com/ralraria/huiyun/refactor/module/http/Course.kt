/*
 * All six fields are nullable, including the CourseInfo list.
 */
package com.ralraria.huiyun.refactor.module.http

data class Course(
    val classId: String?,
    val courses: List<CourseInfo>?,
    val date: String?,
    val id: String?,
    val target: String?,
    val week: Int?
)
