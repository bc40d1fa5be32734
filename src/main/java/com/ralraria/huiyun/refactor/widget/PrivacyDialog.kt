package com.ralraria.huiyun.refactor.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ConvertUtils
import com.ralraria.huiyun.R

import io.iotex.core.base.widget.BaseDialog

/**
 * Description: Privacy hint dialog
 */
class PrivacyDialog(context: Context) :
    BaseDialog(context, R.layout.dialog_privacy) {

    private val mVvBrowser: WebView = findView(R.id.wv_browser)
    private val mTvConfirm: View = findView(R.id.bt_confirm)
    private val mTvCancel: View = findView(R.id.bt_cancel)

    var onConfirmCallback: (() -> Unit)? = null
    var onCancelCallback: (() -> Unit)? = null

    init {

        // Dismisses before the callback, so the callback runs with this dialog already closed.
        // With no callback set, the button only dismisses.
        mTvConfirm.setOnClickListener {
            dismiss()
            onConfirmCallback?.invoke()
        }

        mTvCancel.setOnClickListener {
            dismiss()
            onCancelCallback?.invoke()
        }

        setupBrowser()
    }

    /**
     * Sizes the window, then loads the policy page. The width is ScreenUtils.getScreenWidth()
     * minus ConvertUtils.dp2px(60f), and
     * the height wraps the content. If the dialog has no window, the layout is left unchanged.
     */
    private fun setupBrowser() {
        // Adjust dialog layout
        val attributes = mDialog.window?.attributes
        attributes?.width = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(60f)
        attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        attributes?.gravity = Gravity.CENTER
        // Changes to the attributes only take effect once they are set back on the window.
        mDialog.window?.attributes = attributes


        mVvBrowser.settings.apply {
            // Zooms out so the page's full width fits the view.
            this.loadWithOverviewMode = true
            this.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }

        mVvBrowser.loadUrl("https://www.vendor.example/app/policy.html")
    }


}
