/*
 * Open, Java-serializable holder for arrays of Today entries and VideoOpenTime schedules.
 */
package com.ralraria.huiyun.refactor.module.http

import java.io.Serializable

open class VideoOpenTimeData(
    val today: Array<Today>,
    val list: Array<VideoOpenTime>
) : Serializable
