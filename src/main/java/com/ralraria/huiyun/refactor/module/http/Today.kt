package com.ralraria.huiyun.refactor.module.http

import java.io.Serializable

/**
 * Today's open period of the video, as millisecond timestamps.
 */
data class Today(val startTimeStamp: Long, val endTimeStamp: Long) : Serializable
