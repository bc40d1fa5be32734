/*
 * Pairs one channel id with a list of class ids.
 */
package com.ralraria.huiyun.refactor.module.http

data class DeviceBindClassBody(
    val channelId: String,
    val classIds: List<String>
)
