/*
 * Shows a verification-code screen for the phone number passed in the launching intent, with a
 * countdown that must run out before a resend is offered. Entering a complete code hides the
 * keyboard, asks UserVM to verify it and shows progress. UserVM's LiveData states then enable or
 * disable the confirm button, restart the countdown when smsState is true, and dismiss progress.
 * Confirm forwards the role and phone to PasswordActivity.
 */
package com.ralraria.huiyun.refactor.pages.activities.login

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.KeyboardUtils
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.viewmodel.UserVM
import io.iotex.core.base.BaseActivity
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.mh_activity_verification.*
import app.rx.RxUtil
import java.util.concurrent.TimeUnit

class VerificationActivity : BaseActivity(R.layout.mh_activity_verification) {

    private var countdownDisposable: Disposable? = null
    private val countdownSeconds = 60L

    private val userVM: UserVM by lazy {
        ViewModelProvider(this, mVmFactory).get(UserVM::class.java)
    }

    /**
     * Falls back to 4 when the launching intent carries no role extra.
     */
    private val role: Int by lazy { intent.getIntExtra("key_role", 4) }
    private val phone: String? by lazy { intent.getStringExtra("key_phone") }

    companion object {
    }

    override fun beforeInflate(savedInstanceState: Bundle?) {
        super.beforeInflate(savedInstanceState)
        // Closes the screen right away when no usable phone number was passed in.
        if (phone.isNullOrBlank()) finish()
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initView(savedInstanceState: Bundle?) {
        startCountdown()
        mEtVerificationCode.setOnTextChangeListener(::onCodeChanged)
        mTvResend.setOnClickListener(::onResendClick)
        mBtnConfirm.setOnClickListener(::openPasswordPage)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        countdownDisposable?.dispose()
    }

    override fun registerObserver() {
        userVM.verifyCodeState.observe(this, ::updateConfirmEnabled)
        userVM.smsState.observe(this, ::onCountdownRequested)
        userVM.syncState.observe(this, ::hideProgress)
    }

    @SuppressLint("CheckResult")
    private fun startCountdown() {
        mTvCountdown.visibility = View.VISIBLE
        mTvResend.visibility = View.GONE
        mTvCountdown.text = "${countdownSeconds}s 后可重新发送"
        // take(countdownSeconds + 1) lets indices 0 to 60 through, mapped to 60 down to 0, so the
        // last tick shows 0s before completion swaps in the resend link; the first tick comes
        // after one second, which is why the text is preset above.
        countdownDisposable = Observable.interval(1, TimeUnit.SECONDS)
            .take(countdownSeconds + 1)
            .map(::remainingSeconds)
            .compose(RxUtil.applySchedulers())
            .doOnComplete(::onCountdownFinished)
            .subscribe(::showCountdownTick)
    }

    /**
     * Turns the interval index into seconds left: index 0 gives 60, index 60 gives 0.
     */
    private fun remainingSeconds(it: Long): Long = countdownSeconds - it

    private fun onCountdownFinished() {
        mTvCountdown.visibility = View.GONE
        mTvResend.visibility = View.VISIBLE
    }

    private fun showCountdownTick(seconds: Long) {
        mTvCountdown.text = "${seconds}s 后可重新发送"
    }

    private fun onCodeChanged(code: String, isComplete: Boolean) {
        if (isComplete) {
            KeyboardUtils.hideSoftInput(this)
            requireNotNull(phone).let { userVM.verifyCode(it, code) }
            mProgress.show()
        }
    }

    private fun onResendClick(v: View) {
        // Stops any running countdown; a new one starts only once smsState reports true.
        countdownDisposable?.dispose()
        requireNotNull(phone).let { userVM.sendVerificationCode(it) }
        mProgress.show()
    }

    private fun openPasswordPage(view: View) {
        Intent(this, PasswordActivity::class.java).run {
            // NO_HISTORY keeps the password page off the back stack once the user leaves it.
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            putExtra("key_role", role)
            putExtra("key_phone", phone)
            startActivity(this)
        }
    }

    private fun updateConfirmEnabled(it: Boolean) {
        mBtnConfirm.isEnabled = it
    }

    private fun onCountdownRequested(it: Boolean) {
        if (it) {
            startCountdown()
        }
    }

    /**
     * Dismisses progress on every syncState value, true or false alike.
     */
    private fun hideProgress(it: Boolean) {
        mProgress.dismiss()
    }
}
