/*
 * Holds one recording's metadata as mutable fields, with defaults for every field.
 */
package com.ralraria.huiyun.refactor.module.audio

import java.io.Serializable

data class RecordingItem(
    var name: String? = null,
    var filePath: String? = null,
    var id: Int = 0,
    var length: Int = 0,
    var time: Long = 0,
) : Serializable
