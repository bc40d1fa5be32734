package com.ralraria.huiyun.refactor.module.http

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 视频时间段实体类.
 */
@Parcelize
data class VideoEffectiveDate(
    val classId: String,
    val endTime: String,
    val orderNum: String?,
    val schoolId: String,
    val serverTime: Long,
    val startTime: String,
    val studentId: String,
    val userId: String
) : Parcelable
