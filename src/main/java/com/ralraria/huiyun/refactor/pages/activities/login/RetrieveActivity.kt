/*
 * Resets a password from a phone number, an SMS code and a new password. observeInputs combines
 * the three debounced fields and gates the confirm button through validateFields, while a separate
 * phone stream enables the resend link. Resend asks UserVM for a code, and when smsState reports
 * true a 60-second countdown hides the link until it ends. Confirm calls resetPassword; success
 * toasts and finishes, and syncState closes the progress dialog. A phone passed under key_phone
 * prefills the field.
 */
package com.ralraria.huiyun.refactor.pages.activities.login

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.RegexUtils
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.viewmodel.UserVM
import io.iotex.core.base.BaseActivity
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_retrieve.*
import app.rx.RxUtil
import app.ui.showToast
import java.util.concurrent.TimeUnit

class RetrieveActivity : BaseActivity(R.layout.activity_retrieve) {


    /**
     * Length of the resend lock, used for both the first label and the number of ticks.
     */
    private val countdownSeconds = 60L

    /**
     * Kept so onDetachedFromWindow can stop a countdown that is still running.
     */
    private var countdownDisposable: Disposable? = null

    /**
     * Extra key for a phone number to prefill; it is the same string RegisterActivity uses for its
     * phone extra.
     */
    companion object FieldNames {
        const val IntentToPhoneKey = "key_phone"
    }

    private val userVM by lazy { ViewModelProvider(this, mVmFactory).get(UserVM::class.java) }

    /**
     * 开始重新发送倒计时
     */
    @SuppressLint("CheckResult")
    private fun startCountdown() {
        mTvCountdown.visibility = View.VISIBLE
        mTvResend.visibility = View.GONE
        mTvCountdown.text = "${countdownSeconds}s 后可重新发送"
        // interval first fires after one second with 0. take(61) keeps values 0 to 60, and the map
        // turns them into 60 down to 0. So the label reads 60s from the start, 60s again at one
        // second, 59s at two, and 0s at sixty-one seconds, after which the stream completes.
        countdownDisposable = Observable.interval(1L, TimeUnit.SECONDS)
            .take(countdownSeconds + 1L)
            .map { countdownSeconds - it }
            .compose(RxUtil.applySchedulers())
            .doOnComplete {
                mTvCountdown.visibility = View.GONE
                mTvResend.visibility = View.VISIBLE
            }
            .subscribe { remaining ->
                mTvCountdown.text = "${remaining}s 后可重新发送"
            }
    }

    @SuppressLint("CheckResult")
    private fun observeInputs() {
        val phoneField: Observable<String> =
            RxUtil.textChanges(mEtPhoneNum)
        val verificationCodeField: Observable<String> =
            RxUtil.textChanges(mEtVerificationCode)
        val passwordField: Observable<String> =
            RxUtil.textChanges(mEtPassword)

        // A result appears only after every debounced field has produced a value. Each later
        // change in any field runs validateFields again on all three.
        Observable.combineLatest(
            phoneField.debounce(800L, TimeUnit.MILLISECONDS),
            verificationCodeField.debounce(800L, TimeUnit.MILLISECONDS),
            passwordField.debounce(800L, TimeUnit.MILLISECONDS)
        ) { phone: String, verificationCode: String, password: String ->
            validateFields(phone, verificationCode, password)
        }.compose(RxUtil.applySchedulers())
            .subscribe { isEnabled: Boolean ->
                mBtnConfirm.isEnabled = isEnabled
            }
    }

    /**
     * 校验手机号码、验证码和新密码
     *
     * @param phone            手机号码
     * @param verificationCode 验证码
     * @param password         新密码
     */
    private fun validateFields(
        phone: String,
        verificationCode: String,
        password: String
    ): Boolean {
        // Checks run in order and stop at the first failure, so only one toast appears. Example: a
        // valid phone with the code 12345 shows the code toast and returns false without looking
        // at the password.
        val isPhoneValid = RegexUtils.isMobileSimple(phone.trim())
        if (!isPhoneValid) {
            showToast("请输入正确的手机号")
            return false
        }

        // Only the length is checked: exactly six characters of any kind.
        val isVcValid = verificationCode.length == 6
        if (!isVcValid) {
            showToast("请输入正确的验证码")
            return false
        }

        // Inclusive range: 6 and 16 characters pass, 5 and 17 fail.
        val isPasswordValid = password.length in 6..16
        if (!isPasswordValid) {
            showToast("请输入正确的密码")
            return false
        }

        return true
    }

    override fun initData(bundle: Bundle?) {

    }

    @SuppressLint("CheckResult")
    override fun initView(bundle: Bundle?) {
        observeInputs()

        // Controls only the resend link, so a code can be requested before the other fields are
        // filled.
        RxUtil.textChanges(mEtPhoneNum)
            .debounce(800L, TimeUnit.MILLISECONDS)
            .compose(RxUtil.applySchedulers())
            .subscribe {
                mTvResend.isEnabled = RegexUtils.isMobileSimple(it.trim())
            }

        intent.getStringExtra(IntentToPhoneKey)?.let {
            // A blank extra is skipped, so the field keeps its empty state.
            if (it.isNotBlank()) mEtPhoneNum.setText(it)
        }

        // The countdown does not start here; it starts only when smsState reports true.
        mTvResend.setOnClickListener {
            val phoneNumber = mEtPhoneNum.text.toString().trim()
            mProgress.show()
            userVM.sendVerificationCode(phoneNumber)
        }

        // Sends trimmed values in the order phone, password, code. The button is enabled only
        // while validateFields last returned true.
        mBtnConfirm.setOnClickListener {
            val phoneNumber = mEtPhoneNum.text.toString().trim()
            val password = mEtPassword.text.toString().trim()
            val verificationCode = mEtVerificationCode.text.toString().trim()
            mProgress.show()
            userVM.resetPassword(phoneNumber, password, verificationCode)
        }

        // A HideReturns method means the password is shown. Anything else, including none, counts
        // as hidden, so the first tap reveals it.
        mIvEye.setOnClickListener {
            val isShowingPassword =
                null != mEtPassword.transformationMethod &&
                        mEtPassword.transformationMethod is HideReturnsTransformationMethod
            if (isShowingPassword) {
                mEtPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                mIvEye.setImageResource(R.drawable.ic_eye_close)
            } else {
                mEtPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                mIvEye.setImageResource(R.drawable.ic_eye_open)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the timer so its callbacks no longer touch the views after the window is gone.
        countdownDisposable?.dispose()
    }

    override fun registerObserver() {
        userVM.smsState.observe(this) {
            if (it) {
                startCountdown()
            }
        }

        // Only success shows the toast and closes the screen; false keeps the form open for
        // another try.
        userVM.resetState.observe(this) {
            if (it) {
                showToast("修改密码成功")
                finish()
            }
        }

        // Any emission closes the progress dialog opened by resend or confirm.
        userVM.syncState.observe(this) {
            mProgress.dismiss()
        }
    }
}
