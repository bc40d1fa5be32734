/*
 * Lets the user compose and publish a notice with a title, content, a chosen audience and
 * pictures. Picked images come back through onActivityResult. They are compressed into
 * uploadedLinks and shown in a grid whose last entry, "selector", opens the picker. The audience
 * arrives as a SelectRangeEvent over EventBus and is written into the shared request body. On
 * confirm, the form is checked, pictures are uploaded with progress shown in the loading dialog,
 * and the body is sent. The outcome reaches onPublishResult through the publishResult observer or
 * the coroutine exception handler.
 */
package com.ralraria.huiyun.refactor.pages.activities.notification

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import app.ui.showToast

import com.blankj.utilcode.util.ColorUtils
import com.civitasv.ioslike.dialog.DialogHud
import com.drakeet.multitype.MultiTypeAdapter
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.http.PublishNotificationBody
import com.ralraria.huiyun.refactor.module.viewmodel.NotificationVM
import com.ralraria.huiyun.refactor.module.viewmodel.SourceVM
import com.ralraria.huiyun.refactor.module.viewmodel.UserVM
import com.ralraria.huiyun.refactor.pages.activities.rn.NotificationRangeActivity
import com.ralraria.huiyun.refactor.pages.binder.PictureThumbBinder

import io.iotex.core.base.BaseActivity

import kotlinx.android.synthetic.main.activity_publish.*
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

import event.SelectRangeEvent

import y0.MultiImageSelector

class PublishActivity : BaseActivity(R.layout.activity_publish) {

    companion object {
        /**
         * Passes the notice type and the school id. Types 1, 2 and 3 each pick a page title in
         * initView; any other value leaves the title unchanged. The school id is read again when
         * publishing and when picking the range.
         */
        fun start(context: AppCompatActivity, type: Int, schoolId: String?) {
            context.startActivity<PublishActivity>("key_type" to type, "key_school_id" to schoolId)
        }
    }

    /**
     * Tags the picker launch so onActivityResult handles only that picker's result.
     */
    private val requestCode = 1000

    private val sourceVM: SourceVM by lazy {
        ViewModelProvider(this, mVmFactory)[SourceVM::class.java]
    }

    private val userVM: UserVM by lazy {
        ViewModelProvider(this, mVmFactory)[UserVM::class.java]
    }

    private val notificationVM: NotificationVM by lazy {
        ViewModelProvider(this, mVmFactory)[NotificationVM::class.java]
    }

    private val adapter = MultiTypeAdapter()

    /**
     * Grid items are the selected image paths followed by one "selector" placeholder, which
     * initView and displayPictures both keep as the last entry.
     */
    private val displayItems = arrayListOf<String>()

    /**
     * Compressed images, kept index-aligned with displayItems so a delete at index i removes the
     * same picture from both; these are what publish uploads.
     */
    private val uploadedLinks = arrayListOf<String>()

    /**
     * Shared by onSelectRange, which writes the audience fields, and publish, which writes text,
     * type, school and images; onConfirmClick treats type -1 as no audience chosen.
     */
    private val body = PublishNotificationBody()

    /**
     * Created on first use; publish resets both labels before every show, so the detail set here
     * never stays on screen.
     */
    private val loadingDialog: DialogHud by lazy {
        DialogHud(this).setMode(DialogHud.Mode.LOADING).setLabel("上传图片...")
            .setDetailLabel("(0 / ${uploadedLinks.size})")
    }

    override fun initView(bundle: Bundle?) {
        mBtnConfirm.setOnClickListener {
            onConfirmClick(it)
        }

        // Falls back to type 1 when the extra is missing.
        when (intent.getIntExtra("key_type", 1)) {
            1 -> mPubTitle.text = "发布校园通知"
            2 -> mPubTitle.text = "发布今日美食"
            3 -> mPubTitle.text = "发布学生作业"
        }

        mLlReceipt.setOnClickListener { onReceiptClick(it) }

        adapter.register(PictureThumbBinder().apply {
            setOnAddListener {
                // Copies the list so the placeholder can be dropped without touching the grid: [a,
                // b, "selector"] becomes [a, b] as the picker's starting selection.
                val selected = ArrayList(displayItems)
                // drop the trailing "selector" placeholder before passing the current selection
                selected.removeLast()
                MultiImageSelector.create().showCamera(true).count(10)
                    .origin(selected)
                    .multi(true)
                    .start(this@PublishActivity, requestCode)
            }
            // The adapter's items are this same displayItems list, so removing here removes the
            // entry from the grid as well.
            setOnDeleteListener { index ->
                displayItems.removeAt(index)
                uploadedLinks.removeAt(index)
            }
        })
        mRvPictures.adapter = adapter

        // placeholder entry for the picture selector
        displayItems.add("selector")
        adapter.items = displayItems
        adapter.notifyDataSetChanged()
    }

    override fun initData(bundle: Bundle?) {
    }

    private fun onConfirmClick(v: View) {
        val message = when {
            // Checks run in order and only the first missing field is reported; a valid form
            // returns publish() and skips the toast.
            body.type == -1 -> {
                "请选择接受通知的对象"
            }
            mEtTitle.text.toString().trim().isBlank() -> {
                "请输入标题"
            }
            mEtContent.text.toString().trim().isBlank() -> {
                "请输入内容"
            }
            else -> {
                return publish()
            }
        }
        showToast(message)
    }

    private fun onReceiptClick(v: View) {
        // The range page's choice comes back as a SelectRangeEvent, handled by onSelectRange.
        startActivity<NotificationRangeActivity>(
            "key_user_id" to userVM.userInfo?.id,
            "key_school_id" to intent.getStringExtra("key_school_id"),
            "key_person_id" to userVM.userInfo?.personId,
        )
    }

    private fun publish() {
        // A failed picture upload ends like a failed publish: the page stays open for another try.
        lifecycleScope.launch(CoroutineExceptionHandler { _, _ -> onPublishResult(false) }) {
            // Without user info the coroutine ends before the dialog is shown.
            val userInfo = userVM.userInfo ?: return@launch
            // A retry reuses the dialog, so its labels start again from the upload.
            loadingDialog.setLabel("上传图片...").setDetailLabel("(0 / ${uploadedLinks.size})").show()
            body.publishUser = userInfo.id.toLong()
            body.content = mEtContent.text.toString().trim()
            body.title = mEtTitle.text.toString().trim()
            body.noticeType = intent.getIntExtra("key_type", 1)
            // A missing school id becomes -1; a non-numeric one throws, and the exception handler
            // reports it as a failed publish.
            body.schoolId = intent.getStringExtra("key_school_id")?.toLong() ?: -1L
            // The displayed count is progress + 1, so with three links a progress of 1 shows "(2 /
            // 3)".
            val list = sourceVM.uploadPictures(uploadedLinks) { progress ->
                loadingDialog.setDetailLabel("(${progress + 1} / ${uploadedLinks.size})")
            }
            loadingDialog.setLabel("正在发布...")
            body.imageList = list;
            // The result is not handled here; it arrives through the publishResult observer.
            notificationVM.publishNotification(body)
        }
    }

    /**
     * Always dismisses the dialog. On success it toasts and waits one second before closing; on
     * failure the page stays open for a retry.
     */
    private fun onPublishResult(isSuccess: Boolean) {
        lifecycleScope.launch {
            loadingDialog.dismiss()
            if (isSuccess) {
                showToast("发布成功")
                delay(1000L)
                finish()
            }
        }
    }

    private fun displayPictures(images: List<String>) {
        // Images are compressed one after another in selection order; uploadedLinks is cleared
        // first so a new selection replaces the old one.
        lifecycleScope.launch {
            val dialogHud =
                DialogHud(this@PublishActivity).setMode(DialogHud.Mode.LOADING)
                    .setLabel("正在压缩图片")
            dialogHud.show()
            uploadedLinks.clear()
            images.forEach { image ->
                uploadedLinks.add(sourceVM.compressImage(image))
            }
            // The grid is rebuilt only after compression finishes, with the placeholder re-added
            // last so the add entry stays at the end.
            displayItems.clear()
            displayItems.addAll(images)
            displayItems.add("selector")
            adapter.items = displayItems
            adapter.notifyDataSetChanged()
            dialogHud.dismiss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Null data or an empty selection leaves the current pictures unchanged.
        if (requestCode == this.requestCode && data != null) {
            val selected = data.getStringArrayListExtra("select_result")
            if (!selected.isNullOrEmpty()) {
                displayPictures(selected)
            }
        }
    }

    /**
     * Runs on the main thread because it updates views; it receives events only because
     * useEventBus returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectRange(event: SelectRangeEvent) {
        mTvTarget.setTextColor(ColorUtils.getColor(R.color.rc_blue_color))
        // Types 0, 1 and 2 show a group label with its count; any other value is labelled as a
        // whole-school notice.
        mTvTarget.text = when (event.type) {
            0 -> {
                "教师和家长(${event.count})"
            }
            1 -> {
                "家长(${event.count})"
            }
            2 -> {
                "教师(${event.count})"
            }
            else -> {
                "全校通知"
            }
        }
        body.type = event.type
        body.classIds = event.classIds
        body.teacherIds = event.teacherIds
    }

    /**
     * Every value posted to publishResult is passed to onPublishResult.
     */
    override fun registerObserver() {
        notificationVM.publishResult.observe(this) { isSuccess ->
            onPublishResult(isSuccess)
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }
}
