/*
 * Holds a VideoPackageItem plus a selected flag that VideoPackageBinder flips in place.
 */
package com.ralraria.huiyun.refactor.pages.binder

import com.ralraria.huiyun.refactor.module.http.VideoPackageItem

data class VideoPackageItemWrapper(
    val packageItem: VideoPackageItem,
    var selected: Boolean
)
