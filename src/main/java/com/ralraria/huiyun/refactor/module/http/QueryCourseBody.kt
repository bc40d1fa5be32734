package com.ralraria.huiyun.refactor.module.http

/**
 * id is the child's (or class's) id whose course is asked for.
 */
data class QueryCourseBody(val id: String)
