package com.ralraria.huiyun.refactor.module.http

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 关联班级实例类.
 */
@Parcelize
data class VideoAssociateClass(
    val id: String,
    val name: String
) : Parcelable
