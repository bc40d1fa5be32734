/*
 * Wraps the JzvdStd player so that fullscreen happens in place: the view keeps its parent and is
 * stretched to fill it, rather than being moved elsewhere. gotoFullscreen saves the current layout
 * params before resizing, and gotoNormalScreen puts them back. Both switches tell an optional
 * listener which screen mode was entered.
 */
package com.ralraria.huiyun.refactor.widget.video

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import cn.jzvd.JZUtils
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.ralraria.huiyun.R

class VideoPlayer(
    context: Context,
    attrs: AttributeSet
) : JzvdStd(context, attrs) {

    /**
     * Receives SCREEN_FULLSCREEN or SCREEN_NORMAL after each switch. A later call to
     * setOnScreenStatusListener replaces the earlier listener.
     */
    private var onScreenStatusListener: ((Int) -> Unit)? = null

    override fun clickFullscreen() {
        if (screen == SCREEN_FULLSCREEN) {
            gotoNormalScreen()
        } else {
            gotoFullscreen()
        }
    }

    override fun gotoFullscreen() {
        setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT)
        gotoFullscreenTime = System.currentTimeMillis()
        // This cast fails unless the player is attached to a ViewGroup parent.
        val viewGroup = parent as ViewGroup
        jzvdContext = viewGroup.context
        // Saves the inline layout params so that gotoNormalScreen can restore them.
        blockLayoutParams = layoutParams
        blockIndex = viewGroup.indexOfChild(this)
        blockWidth = width
        blockHeight = height
        setScreenFullscreen()
        JZUtils.hideStatusBar(jzvdContext)
        JZUtils.setRequestedOrientation(
            jzvdContext, Jzvd.FULLSCREEN_ORIENTATION
        )
        // Stretches the view to fill its current parent instead of moving it to a new one.
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        onScreenStatusListener?.invoke(SCREEN_FULLSCREEN)
    }

    override fun gotoNormalScreen() {
        setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT)
        gobakFullscreenTime = System.currentTimeMillis()
        setScreenNormal()
        JZUtils.showStatusBar(jzvdContext)
        JZUtils.setRequestedOrientation(
            jzvdContext, Jzvd.NORMAL_ORIENTATION
        )
        // Skips the restore when no params were saved, for example if back is pressed before
        // fullscreen was ever entered.
        if (blockLayoutParams != null) {
            layoutParams = blockLayoutParams
        }
        onScreenStatusListener?.invoke(SCREEN_NORMAL)
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.back) {
            gotoNormalScreen()
        } else if (id == R.id.surface_container && !mChangePosition && !mChangeVolume) {
            onClickUiToggle()
        }
        super.onClick(v)
    }

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        when (id) {
            else -> {
                return super.onTouch(view, event)
            }
        }
    }


    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return super.onTouchEvent(event)
    }


    fun setOnScreenStatusListener(l: (Int) -> Unit) {
        onScreenStatusListener = l
    }
}
