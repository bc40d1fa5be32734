/*
 * Groups a channel number, a serial number and a class id into one immutable request value.
 */
package com.ralraria.huiyun.refactor.module.http

data class ChannelBody(
    val channelNo:String,
    val serialNumber:String,
    val classId:String

)
