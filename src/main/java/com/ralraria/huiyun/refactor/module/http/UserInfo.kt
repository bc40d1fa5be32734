package com.ralraria.huiyun.refactor.module.http

/**
 * 用户信息实体类.
 */
data class UserInfo(
    val id: String,

    val personId: String,

    val username: String,

    val phone: String,

    val name: String,

    val roleId: String,

    val schoolId: String,

    val schoolName: String,

    val token: String,

    val token1: String,

    val sex: Int,

    val headPortrait: String
)
