/*
 * One option: a Float money amount for a count of months.
 */
package com.ralraria.huiyun.refactor.module.http

data class VideoPackageItem(
    val id: String,
    val money: Float,
    val month: Int
)
