/*
 * Pairs a required school id with a class id that may be null.
 */
package com.ralraria.huiyun.refactor.module.http

data class VideoListBody(val schoolId: String, val classId: String?)
