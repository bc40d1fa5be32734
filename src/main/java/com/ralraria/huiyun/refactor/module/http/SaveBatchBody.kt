/*
 * Wraps a list of Attendance2 entries so they travel as one value.
 */
package com.ralraria.huiyun.refactor.module.http

data class SaveBatchBody(val attendances: List<Attendance2>)
