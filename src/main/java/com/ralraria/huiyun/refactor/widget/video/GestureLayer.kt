/*
 * Gives a video a transparent full-size touch layer whose events all go to one GestureDetector.
 * Its listener asks the adapter about full screen on the first touch, then turns each mostly
 * vertical scroll step into a brightness or volume change.
 */
package com.ralraria.huiyun.refactor.widget.video

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

/**
 * A transparent layer over a video: in full screen a vertical swipe on the left half changes the
 * window's brightness, on the right half the music volume. Other touches pass through.
 */
class GestureLayer(private val activity: Activity, private val adapter: GestureVideoTouchAdapter) {

    private val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    private val detector = GestureDetector(activity, object : GestureDetector.SimpleOnGestureListener() {
        // Returning false for the down event makes the layer give up the whole gesture, so outside
        // full screen touches reach the views below.
        override fun onDown(e: MotionEvent) = adapter.isFullScreen()

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dx: Float, dy: Float): Boolean {
            if (e1 == null || Math.abs(dy) < Math.abs(dx)) return false
            // dy > 0 is an upward swipe; a swipe over the whole height covers the whole range
            val share = dy / container.height.coerceAtLeast(1)
            // onScroll comes many times per swipe, each with the distance since the last call;
            // height 1000 and dy 50 give a share of 0.05. The side comes from where the swipe
            // began.
            if (e1.x < container.width / 2) changeBrightness(share) else changeVolume(share)
            return true
        }
    })

    /** A named class: the synthetic-views plugin writes its view cache twice into an anonymous View. */
    private inner class Layer : FrameLayout(activity) {
        override fun onTouchEvent(event: MotionEvent) = detector.onTouchEvent(event)
    }

    val container: View = Layer().apply {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        )
    }

    private fun changeBrightness(share: Float) {
        val attrs = activity.window.attributes
        // A negative value means the window follows the system setting, so the first change starts
        // from 0.5; the floor 0.01 keeps the screen from going fully dark.
        val current = if (attrs.screenBrightness < 0) 0.5f else attrs.screenBrightness
        attrs.screenBrightness = (current + share).coerceIn(0.01f, 1f)
        activity.window.attributes = attrs
    }

    private fun changeVolume(share: Float) {
        val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        // With maximum 15, volume 7 and share 0.2, the volume becomes 7 + 3 = 10; flags 0 change
        // it without showing the system volume panel.
        val volume = (current + Math.round(share * max)).coerceIn(0, max)
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
    }
}
