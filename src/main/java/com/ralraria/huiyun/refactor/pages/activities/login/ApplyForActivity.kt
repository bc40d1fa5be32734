/*
 * Drives a phone-verification screen where the user enters a phone number, requests an SMS code,
 * types the code and confirms. Clicks call UserVM, and its LiveData results, observed in
 * registerObserver, either start a resend countdown or open AttendSchoolActivity with the phone
 * number. Debounced Rx streams over both fields enable the resend link and the confirm button.
 */
package com.ralraria.huiyun.refactor.pages.activities.login

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.rx.RxUtil
import app.ui.showToast
import com.blankj.utilcode.util.RegexUtils
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.viewmodel.UserVM
import io.iotex.core.base.BaseActivity
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import org.jetbrains.anko.startActivity
import java.util.concurrent.TimeUnit

class ApplyForActivity : BaseActivity(R.layout.activity_apply_for) {

    /**
     * Built on first access with mVmFactory from BaseActivity, so clicks and observers in this
     * activity share one UserVM instance.
     */
    private val userVM by lazy { ViewModelProvider(this@ApplyForActivity, mVmFactory).get(UserVM::class.java) }
    /**
     * Length of the resend lockout; the countdown shows this value down to 0, which is 61 ticks.
     */
    private val countdownSeconds = 60L
    private var countdownSubscription: Disposable? = null

    override fun initData(data: Bundle?) = Unit

    @SuppressLint("CheckResult")
    override fun initView(savedInstanceState: Bundle?) {
        observeInputs()
        findViewById<TextView>(R.id.mTvResend).setOnClickListener {
            // In the shown code the progress dialog is dismissed only by the syncState observer,
            // so this relies on UserVM posting syncState after the request.
            mProgress.show()
            userVM.sendVerificationCode(findViewById<EditText>(R.id.mEtPhoneNum).text.toString().trim())
        }
        findViewById<Button>(R.id.mBtnConfirm).setOnClickListener {
            // Both fields are read again at click time rather than reusing the values checked in
            // observeInputs.
            val phone = findViewById<EditText>(R.id.mEtPhoneNum).text.toString().trim()
            val code = findViewById<EditText>(R.id.mEtVerificationCode).text.toString().trim()
            userVM.verifyCode(phone, code)
        }
        // The resend link is enabled only after the phone field has been idle for 800 ms and its
        // trimmed text passes RegexUtils.isMobileSimple.
        RxUtil.textChanges(findViewById<EditText>(R.id.mEtPhoneNum))
            .debounce(800, TimeUnit.MILLISECONDS)
            .compose(RxUtil.applySchedulers())
            .subscribe { findViewById<TextView>(R.id.mTvResend).isEnabled = RegexUtils.isMobileSimple(it.trim()) }
    }

    override fun registerObserver() {
        userVM.smsState.observe(this@ApplyForActivity) {
            // Only a true result starts the lockout, and false leaves the resend link visible.
            if (!it) return@observe
            startCountdown()
        }
        userVM.verifyCodeState.observe(this@ApplyForActivity) {
            if (!it) return@observe
            // The phone is read from the field when the result arrives, so an edit made after
            // confirming is what gets passed on.
            startActivity<AttendSchoolActivity>("key_apply_phone" to findViewById<EditText>(R.id.mEtPhoneNum).text.toString().trim())
        }
        userVM.syncState.observe(this@ApplyForActivity) { mProgress.dismiss() }
    }

    @SuppressLint("CheckResult")
    private fun startCountdown() {
        findViewById<TextView>(R.id.mTvCountdown).visibility = View.VISIBLE
        findViewById<TextView>(R.id.mTvResend).visibility = View.GONE
        // Set at once because interval emits its first tick only after one second.
        findViewById<TextView>(R.id.mTvCountdown).text = "${countdownSeconds}s 后可重新发送"

        // With 60 seconds, indexes 0 to 60 map to 60, 59, ... 0; after the last one, doOnComplete
        // hides the countdown and shows the resend link again.
        countdownSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .take(countdownSeconds + 1)
                .map { countdownSeconds - it }
                .compose(RxUtil.applySchedulers())
                .doOnComplete {
                    findViewById<TextView>(R.id.mTvCountdown).visibility = View.GONE
                    findViewById<TextView>(R.id.mTvResend).visibility = View.VISIBLE
                }
                .subscribe { findViewById<TextView>(R.id.mTvCountdown).text = "${it}s 后可重新发送" }
    }

    @SuppressLint("CheckResult")
    private fun observeInputs() {
        val phoneObservable = RxUtil.textChanges(findViewById<EditText>(R.id.mEtPhoneNum))
            .debounce(800, TimeUnit.MILLISECONDS)

        val codeObservable = RxUtil.textChanges(findViewById<EditText>(R.id.mEtVerificationCode))
            .debounce(800, TimeUnit.MILLISECONDS)

        // combineLatest emits nothing until both debounced fields have emitted, and after that it
        // re-validates whenever either changes.
        Observable.combineLatest(
            phoneObservable,
            codeObservable,
            ::validateInputs
        ).compose(RxUtil.applySchedulers()).subscribe { findViewById<Button>(R.id.mBtnConfirm).isEnabled = it }
    }

    /**
     * The phone is checked before the code, so each evaluation shows at most one toast. The code
     * length counts untrimmed text, so "12345 " passes with 6 characters and "123456 " fails with
     * 7.
     */
    private fun validateInputs(phone: String, code: String): Boolean {
        if (!RegexUtils.isMobileSimple(phone.trim())) {
            showToast("请输入正确的手机号")
            return false
        }
        if (code.length != 6) {
            showToast("请输入正确的验证码")
            return false
        }
        return true
    }

}
