/*
 * Gesture touch adapter that always reports full-screen mode and otherwise keeps
 * GestureVideoTouchAdapterImplV2's behaviour.
 */
package com.ralraria.huiyun.refactor.pages.fragments

import android.view.View
import com.ralraria.huiyun.refactor.widget.video.GestureVideoTouchAdapterImplV2

class FullScreenTouchAdapter(container: View) : GestureVideoTouchAdapterImplV2(container) {

    override fun isFullScreen() = true
}
