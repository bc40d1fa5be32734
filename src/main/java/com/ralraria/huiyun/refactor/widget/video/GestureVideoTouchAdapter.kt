/*
 * Lets GestureLayer ask whether its video is full screen. ImplV2 answers from the laid-out size
 * alone, so a square view or one not yet laid out (0 by 0) is not full screen.
 */
package com.ralraria.huiyun.refactor.widget.video

import android.view.View

/**
 * Tells GestureLayer about the video it lies over.
 */
interface GestureVideoTouchAdapter {
    fun isFullScreen(): Boolean
}

/**
 * Over any view holding the video: full screen while it is laid out wider than high.
 */
open class GestureVideoTouchAdapterImplV2(private val container: View) : GestureVideoTouchAdapter {
    override fun isFullScreen() = container.width > container.height
}
