/*
 * Pairs a list of opening times with a weeks string, Java-serializable.
 */
package com.ralraria.huiyun.refactor.module.http

import java.io.Serializable

data class VideoOpenTime(val times: List<OpenTime>, val weeks: String) : Serializable
