/*
 * Submits feedback on the leave-form layout. Tapping confirm shows a progress indicator, waits one
 * second, then asks UserVM to submit. Any value that later appears in feedbackState dismisses the
 * progress, shows a success toast and closes the screen.
 */
package com.ralraria.huiyun.refactor.pages.activities.other

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import app.ui.showToast
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.viewmodel.UserVM
import io.iotex.core.base.BaseActivity
import kotlinx.android.synthetic.main.activity_leave.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FeedbackActivity : BaseActivity(R.layout.activity_leave) {

    private val userVM by lazy { ViewModelProvider(this, mVmFactory)[UserVM::class.java] }

    override fun initView(savedInstanceState: Bundle?) {
        mBtnConfirm.setOnClickListener { onSubmitClick(it) }
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun registerObserver() {
        userVM.feedbackState.observe(this) { result -> onSubmitResult(result) }
    }

    private fun onSubmitClick(v: View) {
        // The coroutine belongs to the activity lifecycle, so the delay and the submit call are
        // cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            mProgress.show()
            delay(1000)
            userVM.submitFeedback()
        }
    }

    /**
     * The result is not inspected: every emission, whether true, false or null, leads to the same
     * toast and finish.
     */
    private fun onSubmitResult(result: Boolean?) {
        mProgress.dismiss()
        showToast("提交成功")
        finish()
    }

}
