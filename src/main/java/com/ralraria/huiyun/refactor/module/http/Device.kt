/*
 * Describes one device and its school; channels and type accept any value.
 */
package com.ralraria.huiyun.refactor.module.http

data class Device(
    val appChannelName: Int,
    val channels: Any,
    val id: String,
    val name: String,
    val registerDate: String,
    val schoolId: String,
    val schoolName: String,
    val serialNumber: String,
    val type: Any
)
