/*
 * Named package whose setmealDetails list holds its priced, month-based options.
 */
package com.ralraria.huiyun.refactor.module.http

data class VideoPackage(
    val id: String,
    val name: String,
    val setmealDetails: List<VideoPackageItem>
)
