/*
 * Same check-in fields as Attendance, except that schoolId is a String, not an Int.
 */
package com.ralraria.huiyun.refactor.module.http

import java.io.Serializable

data class Attendance2(
    val checkTime: String,
    val personId: String,
    val personType: Int,
    var picUrl: String,
    val schoolId: String,
    val temp: String
) : Serializable
