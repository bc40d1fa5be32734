package com.ralraria.huiyun.refactor.module.http

/**
 * How long one parent watched in the period asked for; totaldDuration is in milliseconds.
 */
data class PlayRecord(
    val parentName: String,
    val totaldDuration: Long
)
