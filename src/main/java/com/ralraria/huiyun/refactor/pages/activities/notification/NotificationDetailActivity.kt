/*
 * Shows one notification by loading a bundled HTML page into a WebView and, when the page finishes
 * loading, calling its fillData script with the notification's fields. Links to jpg, jpeg or png
 * URLs are caught and opened in an image previewer. Tapping the image there asks for storage
 * permission and then offers to save it through a Glide download. Users with role id "4" or "5"
 * get an action button whose menu deletes, hides or unhides the notification through
 * NotificationVM. The LiveData results close the screen with RESULT_OK, and the completion state
 * dismisses the progress indicator.
 */
package com.ralraria.huiyun.refactor.pages.activities.notification

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.PermissionUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.http.Notification
import com.ralraria.huiyun.refactor.module.viewmodel.NotificationVM
import com.ralraria.huiyun.refactor.module.viewmodel.UserVM
import com.ralraria.huiyun.refactor.widget.NotificationMenuDialog
import com.ralraria.huiyun.refactor.widget.PromptDialog
import imagepreview.IImagePreview
import io.iotex.core.base.BaseActivity
import java.io.File
import java.net.URLEncoder
import kotlinx.android.synthetic.main.activity_notification_detail.*
import org.json.JSONArray
import org.json.JSONObject
import app.ui.DpUtils
import app.ui.showToast
import app.ui.setVisible

class NotificationDetailActivity : BaseActivity(R.layout.activity_notification_detail) {

    private val mUserVM by lazy { ViewModelProvider(this, mVmFactory).get(UserVM::class.java) }
    private val mNotificationVM by lazy { ViewModelProvider(this, mVmFactory).get(NotificationVM::class.java) }

    /**
     * Read from the "key_notification" extra. It is null when the extra is missing or is not a
     * Notification; then the page is never filled and the VM calls receive an empty id.
     */
    val notification by lazy {
        intent.getSerializableExtra("key_notification") as? Notification
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView(savedInstanceState: Bundle?) {
        // JavaScript must be enabled so that onPageFinished can call fillData inside the loaded
        // page.
        mWvContent.settings.javaScriptEnabled = true
        mWvContent.loadUrl("file:///android_asset/notification_detail.html")

        setupAction()
    }

    private fun setupAction() {
        // Only role ids "4" and "5" make the button visible with the label. For other roles the
        // click listener is still attached below, but the button keeps its layout visibility.
        when (mUserVM.userInfo?.roleId) {
            "4", "5" -> {
                mPubSetting.setVisible()
                mPubSetting.text = " 操作 "
            }
        }

        mPubSetting.setOnClickListener { v ->
            val screenLocation = IntArray(2)
            mPubSetting.getLocationOnScreen(screenLocation)
            // The menu's left edge sits 120dp left of the button's right edge, and its top sits
            // 5dp below the button's bottom. For example, with the button at x=900, width 100 and
            // density 3, x = 900 + 100 - 360 = 640.
            val popWindowX = screenLocation[0] + mPubSetting.width - DpUtils.dp2px(120)
            val popWindowY = screenLocation[1] + mPubSetting.height + DpUtils.dp2px(5)

            // Role "4" may open the menu for any notification. Role "5" may open it only when its
            // user id, converted to Long, equals the notification's publishUser.
            if (mUserVM.userInfo?.roleId == "4"
                || ((mUserVM.userInfo?.roleId == "5") && (mUserVM.userInfo?.id?.toLong() == notification?.publishUser))
            ) {
                val menuDialog = NotificationMenuDialog(this)
                // The delete action is wired only for the publisher, so a role "4" user who did
                // not publish the notification gets no delete handler.
                if (mUserVM.userInfo?.id?.toLong() == notification?.publishUser) {
                    menuDialog.setOnDeleteClick {
                        PromptDialog(this)
                            .setContent("删除通知后，家长将不能再看到此条通知同时内容将无法恢复，确定删除？")
                            .setNegativeButton(true)
                            .setPositiveButton {
                                // The progress indicator shown here is dismissed by
                                // onRequestFinished once NotificationVM reports completeState.
                                mProgress.show()
                                mNotificationVM.deleteNotification(notification?.id ?: "")
                            }
                            .show()
                    }.showAtLocation(mPubSetting, Gravity.NO_GRAVITY, popWindowX, popWindowY)
                }

                // A hideStatus of 0 offers Hide. Any other value offers Unhide, which sends an unhide
                // request.
                if (notification?.hideStatus == 0) {
                    menuDialog.setOnHideClick {
                        PromptDialog(this)
                            .setContent("隐藏后，家长将不能在看到此条通知，确定隐藏？")
                            .setNegativeButton(true)
                            .setPositiveButton {
                                mProgress.show()
                                mNotificationVM.hideNotification(notification?.id ?: "")
                            }
                            .show()
                    }
                } else {
                    menuDialog.setOnCancelHideClick {
                        PromptDialog(this)
                            .setContent("取消隐藏后，家长将看到此条通知，确定取消隐藏？")
                            .setNegativeButton(true)
                            .setPositiveButton {
                                mProgress.show()
                                mNotificationVM.cancelHideNotification(notification?.id ?: "")
                            }
                            .show()
                    }
                }

                menuDialog.showAtLocation(mPubSetting, Gravity.NO_GRAVITY, popWindowX, popWindowY)
            }

        }

    }

    @SuppressLint("ClickableViewAccessibility")
    private fun showImagePreview(url: String) {
        // The preview holds the single tapped URL at index 0 and loads it with Glide. A tap on the
        // image passes that URL to the permission and save flow.
        IImagePreview.with(this).setIndex(0)
            .setImageLoader { _, imageUrl, imageView, _, _ ->
                Glide.with(imageView.context)
                    .load(imageUrl)
                    .into(imageView)
            }
            .setImageUrl(url)
            .setOnImageClickListener { _, _, _, url -> requestPermission(url) }
            .show()
    }

    private fun requestPermission(url: String) {
        // Asks for the STORAGE permission group. When it is granted, a confirm dialog on the
        // current top activity starts the download; when it is denied, a toast explains that
        // storage permission is needed.
        PermissionUtils.permission("STORAGE")
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    PromptDialog(ActivityUtils.getTopActivity())
                        .setTitle("保存")
                        .setContent("保存图片到相册")
                        .setPositiveButton { downloadImage(url) }
                        .show()
                }

                override fun onDenied() {
                    showToast("校园考勤需要文件存储权限")
                }
            })
            .request()
    }

    /**
     * 下载图片
     */
    private fun downloadImage(url: String) {
        // downloadOnly fetches the image as a File with no view target, and preload starts the
        // request. ImageSaveListener then writes the result to the album.
        Glide.with(this)
            .downloadOnly()
            .load(url)
            .listener(ImageSaveListener())
            .preload()
    }

    override fun initData(savedInstanceState: Bundle?) {
        setupWebViewClient()
    }

    override fun onStart() {
        super.onStart()
        // The title is read from the intent again on every start instead of from the lazy
        // notification property.
        mPubTitle.text = (intent.getSerializableExtra("key_notification") as? Notification)?.title
    }

    private fun setupWebViewClient() {
        mWvContent.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // Each argument is JSON-quoted so that it becomes a JavaScript string literal.
                // Content is URL-encoded first, so spaces arrive as "+" and non-ASCII text as %XX
                // escapes. noticeType, publishName and createTime go through string templates, so
                // a null value arrives as "null". Images becomes JSON array text and is then
                // quoted, so the page receives it as a string.
                notification?.apply {
                    mWvContent.evaluateJavascript(
                        "fillData(${JSONObject.quote(title.trim())},${JSONObject.quote("$noticeType")},${
                            JSONObject.quote(
                                URLEncoder.encode(
                                    content.trim(),
                                    "UTF-8"
                                )
                            )
                        },${JSONObject.quote("$publishName")},${JSONObject.quote("$createTime")},${
                            JSONObject.quote(JSONArray(images).toString())
                        });",
                        null
                    )
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // This is a plain substring test on the whole URL, so "a.png?x=1", or any URL that
                // contains "png" anywhere, is caught. Returning true stops the WebView from
                // navigating.
                return if (url.contains("jpg") || url.contains("jpeg") || url.contains(
                        "png"
                    )
                ) {
                    showImagePreview(url)
                    true
                } else {
                    super.shouldOverrideUrlLoading(view, url)
                }
            }

        }
    }

    override fun registerObserver() {
        // Hide and unhide share one success handler. Each observer is tied to this activity's
        // lifecycle.
        mNotificationVM.cancelHideResult.observe(this) { onUpdateSucceeded(it) }
        mNotificationVM.hideResult.observe(this) { onUpdateSucceeded(it) }
        mNotificationVM.deleteResult.observe(this) { onDeleteSucceeded(it) }
        mNotificationVM.completeState.observe(this) { onRequestFinished(it) }
    }

    private fun onUpdateSucceeded(state: Boolean?) {
        // The emitted value is ignored, so any value posted to these results is treated as success
        // and finishes the activity.
        showToast("操作成功")
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun onDeleteSucceeded(state: Boolean?) {
        showToast("删除成功")
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun onRequestFinished(state: Boolean?) {
        // This runs on every completeState emission, whether or not a success result was posted.
        mProgress.dismiss()
    }

    private class ImageSaveListener : RequestListener<File> {
        /**
         * Returning false lets Glide carry on with its default failure handling. No message is
         * shown to the user when the download fails.
         */
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<File>?,
            isFirstResource: Boolean
        ): Boolean = false

        override fun onResourceReady(
            resource: File,
            model: Any?,
            target: Target<File>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            // The toast is shown only when save2Album gives the saved file.
            if (ImageUtils.save2Album(ImageUtils.getBitmap(resource), Bitmap.CompressFormat.JPEG) != null) showToast("保存成功")
            // Returning false lets Glide complete the request normally after the file has been
            // handled.
            return false

        }

    }

    companion object
}
