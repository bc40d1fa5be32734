package com.ralraria.huiyun.refactor.module.http

/**
 * One page of the prompts sent to a teacher.
 */
data class TeacherWorkPromptInfo(val list: List<TeacherWorkPromptContent>?)
