/*
 * Serializable start and end time strings; the constructor takes endTime first, then startTime.
 */
package com.ralraria.huiyun.refactor.module.http

import java.io.Serializable

data class OpenTime(
    /**
     * 结束时间
     */
    val endTime: String,

    /**
     * 开始时间
     */
    val startTime: String
) : Serializable
