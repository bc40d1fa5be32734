/*
 * Request body pairing a user id with the new avatar value.
 */
package com.ralraria.huiyun.refactor.module.http

data class UpdateAvatarBody(
    val userId: String,
    val headPortrait: String
)
