/*
 * Shows a web page inside the app. launch opens this screen on top of the current foreground
 * activity and passes the address as an extra. initData then loads that address into the WebView,
 * which setupWebView has configured.
 */
package com.ralraria.huiyun.refactor.pages.activities.other

import android.os.Bundle
import android.webkit.WebSettings
import com.blankj.utilcode.util.ActivityUtils
import com.ralraria.huiyun.R
import io.iotex.core.base.BaseActivity
import kotlinx.android.synthetic.main.activity_browser.*
import org.jetbrains.anko.startActivity

class BrowserActivity : BaseActivity(R.layout.activity_browser) {

    override fun initView(savedInstanceState: Bundle?) {
        setupWebView()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Without the extra, nothing is loaded and the page stays blank.
        val url = intent.getStringExtra(KEY_URL) ?: return
        mVvBrowser.loadUrl(url)
    }

    private fun setupWebView() {
        mVvBrowser.settings.apply {
            loadWithOverviewMode = true

            // WebView默认不允许加载Http与Https混合内容，这里开启
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
    }

    override fun registerObserver() {

    }

    companion object {

        /**
         * Does nothing when there is no activity on top to start from.
         */
        fun launch(url: String) {
            with (ActivityUtils.getTopActivity() ?: return) {
                // This literal must stay equal to KEY_URL, which initData reads.
                startActivity<BrowserActivity>("key_url" to url)
            }
        }

        private const val KEY_URL = "key_url"

    }

}
