/*
 * Answers GestureLayer's question by comparing the player's screen field with Jzvd's full-screen
 * constant.
 */
package com.ralraria.huiyun.refactor.widget.video

import cn.jzvd.Jzvd

/**
 * Over the JiaoZi player: full screen while the player is.
 */
open class GestureVideoTouchAdapterImpl(private val player: VideoPlayer) : GestureVideoTouchAdapter {
    override fun isFullScreen() = player.screen == Jzvd.SCREEN_FULLSCREEN
}
