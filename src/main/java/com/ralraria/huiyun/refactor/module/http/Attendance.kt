/*
 * Holds one attendance check-in; Serializable, and only picUrl can change after construction.
 */
package com.ralraria.huiyun.refactor.module.http

import java.io.Serializable

data class Attendance(
    val checkTime: String,
    val personId: String,
    val personType: Int,
    var picUrl: String,
    val schoolId: Int,
    val temp: String
) : Serializable
