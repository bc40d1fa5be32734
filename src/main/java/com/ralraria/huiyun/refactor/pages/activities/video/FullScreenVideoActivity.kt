/*
 * Plays one video URL full screen in landscape with the Aliyun player, drawing onto a TextureView.
 * The lazily created player is given its source and prepared in initData, and the loading spinner
 * is shown at that point. When the player is prepared the spinner hides; on an error the retry
 * layout appears instead. The TextureView callbacks attach the player's output surface and detach
 * it again. Retry prepares the same source again, the fullscreen button closes the screen, and
 * onDestroy releases the player.
 */
package com.ralraria.huiyun.refactor.pages.activities.video

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.ui.setInvisible
import app.ui.setVisible
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.source.UrlSource
import com.ralraria.huiyun.R
import io.iotex.core.base.BaseActivity
import org.jetbrains.anko.startActivity

class FullScreenVideoActivity : BaseActivity(R.layout.ac_full_screen_video) {

    companion object {

        private const val KEY_URL = "key_url"

        /**
         * The URL travels as an intent extra under KEY_URL and is read back by the lazy url
         * property.
         */
        fun start(context: Activity, url: String) {
            context.startActivity<FullScreenVideoActivity>(KEY_URL to url)
        }

    }

    /**
     * A missing extra becomes an empty string, which is handed to the player unchanged.
     */
    private val url: String by lazy { intent.getStringExtra(KEY_URL).orEmpty() }

    /**
     * Autoplay is on, and nothing here calls start, so playback depends on it beginning by itself
     * once prepare completes.
     */
    private val aliPlayer: AliPlayer by lazy {
        AliPlayerFactory.createAliPlayer(this).apply {
            scaleMode = IPlayer.ScaleMode.SCALE_TO_FILL
            isAutoPlay = true
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        aliPlayer.setDataSource(UrlSource().apply {
            uri = url
        })
        aliPlayer.prepare()

        findViewById<ProgressBar>(R.id.playerLoading).setVisible()
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextureView>(R.id.player).apply {
            surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                    // Each time a texture becomes available, a new Surface wraps it so the player
                    // renders into the current one.
                    aliPlayer.setSurface(Surface(surface))
                }

                override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                    aliPlayer.surfaceChanged()
                }

                // Returning false leaves releasing the SurfaceTexture to the app rather than to
                // the TextureView.
                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                    aliPlayer.setSurface(null)
                    return false
                }

                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

                }
            }
        }

        aliPlayer.setOnPreparedListener {
            hideLoading()
        }
        aliPlayer.setOnErrorListener {
            showRetryLayout(it)
        }

        findViewById<TextView>(R.id.retry_btn).setOnClickListener {
            onRetryClick(it)
        }

        findViewById<ImageView>(R.id.fullscreen).setOnClickListener {
            onFullScreenClick(it)
        }
    }

    override fun registerObserver() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // The player would go on decoding and playing after the screen is gone.
        aliPlayer.release()
    }

    override fun beforeInflate(savedInstanceState: Bundle?) {
        // Locks the screen to landscape.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    private fun showRetryLayout(error: ErrorInfo) {
        findViewById<LinearLayout>(R.id.retry_layout).setVisible()
    }

    private fun hideLoading() = findViewById<ProgressBar>(R.id.playerLoading).setInvisible()

    private fun onRetryClick(view: View) {
        findViewById<LinearLayout>(R.id.retry_layout).setInvisible()
        // Reuses the data source set in initData, so retrying only re-prepares, and autoplay
        // resumes playback.
        aliPlayer.prepare()
        findViewById<ProgressBar>(R.id.playerLoading).setVisible()
    }

    private fun onFullScreenClick(view: View) {
        // Only closes this screen, returning to the caller.
        this@FullScreenVideoActivity.finish()
    }

}
