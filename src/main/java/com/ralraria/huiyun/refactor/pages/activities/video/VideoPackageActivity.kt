/*
 * Lets the user pick a video package for a school and pay for it. Loading runs as a chain. The
 * school is loaded from its id, the school's package id drives a package fetch, and the package
 * details fill the list. Confirming asks for a pay order, and the returned order string starts
 * payment through mVideoVM.aliPay. The payment result either returns to the video list or shows a
 * failure toast. The loading dialog is shown before each request and dismissed when that request's
 * result arrives.
 */
package com.ralraria.huiyun.refactor.pages.activities.video

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.ralraria.huiyun.R
import app.ui.letAll4
import app.ui.setGone
import app.ui.setVisible
import app.ui.showToast
import com.ralraria.huiyun.refactor.module.http.VideoPackageItem
import com.ralraria.huiyun.refactor.module.viewmodel.SourceVM
import com.ralraria.huiyun.refactor.module.viewmodel.UserVM
import com.ralraria.huiyun.refactor.module.viewmodel.VideoVM
import com.ralraria.huiyun.refactor.pages.binder.VideoPackageItemWrapper
import com.ralraria.huiyun.refactor.pages.binder.VideoPackageBinder
import com.ralraria.huiyun.refactor.widget.PaymentDialog
import io.iotex.core.base.BaseActivity
import event.PaySuccessEvent
import org.greenrobot.eventbus.EventBus

class VideoPackageActivity : BaseActivity(R.layout.activity_video_package) {

    private val mUserVM by lazy { ViewModelProvider(this, viewModelFactory).get(UserVM::class.java) }
    private val mVideoVM by lazy { ViewModelProvider(this, viewModelFactory).get(VideoVM::class.java) }
    private val mSourceVM by lazy { ViewModelProvider(this, viewModelFactory).get(SourceVM::class.java) }

    private val adapter = MultiTypeAdapter()

    private val schoolId: String? by lazy { intent.getStringExtra("key_school_id") }
    private val classId: String? by lazy { intent.getStringExtra("key_class_id") }
    private val childId: String? by lazy { intent.getStringExtra("key_child_id") }

    /**
     * Holds the package to pay for. It is set to the first detail when the list loads and replaced
     * by each item click. It stays uninitialized until details arrive.
     */
    private lateinit var packageItem: VideoPackageItem

    override fun initObserver() {
        mSourceVM.school.observe(this) {
            // When the school has no package id the chain ends here, so the dialog shown in
            // initData must be dismissed in this branch.
            if (!it?.setmealId.isNullOrBlank()) {
                mVideoVM.fetchVideoPackage(it!!.setmealId!!)
            } else {
                loadingDialog.dismiss()
            }
        }
        mVideoVM.videoPackage.observe(this) {
            loadingDialog.dismiss()
            val details = it?.setmealDetails
            // With null details the screen is left unchanged.
            if (details != null) {
                val mutable = mutableListOf<VideoPackageItemWrapper>()
                // the first package starts out selected
                details.forEachIndexed { index: Int, item: VideoPackageItem ->
                    if (index == 0) packageItem = item
                    mutable.add(VideoPackageItemWrapper(item, index == 0))
                }
                findViewById<LinearLayout>(R.id.mLlEmpty).setGone()
                findViewById<LinearLayout>(R.id.mLlContent).setVisible()
                adapter.items = mutable
                adapter.notifyDataSetChanged()
            }
        }
        mVideoVM.orderString.observe(this) {
            loadingDialog.dismiss()
            // A blank order string ends the flow without paying, and the dialog has already been
            // dismissed.
            if (!it.isNullOrBlank()) {
                mVideoVM.aliPay(this, it)
            }
        }
        mVideoVM.paySuccess.observe(this) { succeeded ->
            if (succeeded) {
                showToast("支付成功")
                // Posts the event so subscribers on the default event bus are notified of the
                // payment.
                EventBus.getDefault().post(PaySuccessEvent())

                val intent = Intent(this, VideoListActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // clear-top makes the list screen anew, so it gets the ids it loads by
                intent.putExtra("key_school_id", schoolId)
                intent.putExtra("key_class_id", classId)
                intent.putExtra("key_child_id", childId)
                startActivity(intent)
            } else {
                showToast("支付失败")
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        val schoolId = schoolId
        // Without a school id nothing loads and no dialog is shown, so the package list stays
        // empty.
        if (schoolId != null) {
            loadingDialog.show()
            mSourceVM.loadSchool(schoolId)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val binder = VideoPackageBinder()
        // Clicking a package only records it as the one to pay for.
        binder.setOnItemClickListener {
            packageItem = it
        }
        adapter.register(VideoPackageItemWrapper::class, binder)

        findViewById<RecyclerView>(R.id.mRvPackages).adapter = adapter

        findViewById<Button>(R.id.mBtnConfirm).setOnClickListener {
            // no package is chosen until the details list holds one
            if (!::packageItem.isInitialized) return@setOnClickListener
            PaymentDialog(this)
                .setPaymentSum("￥${packageItem.money}")
                .setPositiveButton("确认订单 ￥${packageItem.money}") {
                    // The package id is read when the dialog's confirm button runs, not when the
                    // dialog opens. The user id from mUserVM is passed along with the three intent
                    // ids.
                    letAll4(
                        mUserVM.userInfo?.id,
                        schoolId,
                        classId,
                        childId
                    ) { userId, schoolId_, classId_, childId_ ->
                        loadingDialog.show()
                        // The loading dialog stays up until orderString delivers the result.
                        mVideoVM.createPayOrder(
                            userId,
                            schoolId_,
                            classId_,
                            childId_,
                            packageItem.id
                        )
                    }
                }.show()
        }
    }

    companion object
}
