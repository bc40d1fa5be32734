/*
 * Pairs time strings with a Today list that may be null.
 */
package com.ralraria.huiyun.refactor.module.http

data class VideoOpenTimeWrapper(
    val times: List<String>,
    val today: List<Today>?
)
