/*
 * Immutable record of a school's details: seventeen non-null String fields plus five Int fields.
 * As a data class, it gets equals, hashCode, copy and toString over all twenty-two properties.
 */
package com.ralraria.huiyun.refactor.module.http

data class School(
    val address: String,
    val agentId: String,
    val agentName: String,
    val areaId: String,
    val areaName: String,
    val code: String,
    val contacts: String,
    val createTime: String,
    val endTime: String,
    val id: String,
    val name: String,
    val onlyBind: Int,
    val openMaxNumber: Int,
    val openingNum: Int,
    val paymentType: String,
    val phone: String,
    val setmealId: String,
    val setmealName: String,
    val startTime: String,
    val userName: String,
    val videoStatus: Int,
    val screenshot: Int
)
