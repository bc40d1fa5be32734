/*
 * Lets a user choose a role and enter a phone number, then requests an SMS code and opens
 * VerificationActivity. The role field is shared state: the radio group listener sets it,
 * submitRegister sends it with the phone to UserVM.verifyRegister, and the smsState observer puts
 * it in the intent. Verification runs both when the role changes and one second after typing
 * stops. Its result, through verifyRegisterState, enables the confirm button and shows or hides
 * the error text. Tapping confirm only sends the code, and moving on waits for smsState to report
 * true.
 */
package com.ralraria.huiyun.refactor.pages.activities.login

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ResourceUtils
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.viewmodel.UserVM
import io.iotex.core.base.BaseActivity
import kotlinx.android.synthetic.main.activity_register.*
import app.rx.RxUtil
import app.ui.setInvisible
import app.ui.setVisible
import java.util.concurrent.TimeUnit

class RegisterActivity : BaseActivity(R.layout.activity_register) {
    /**
     * Built on first use with the factory from BaseActivity, so every observer and click handler
     * here works with the same UserVM.
     */
    private val userVM by lazy { ViewModelProvider(this, mVmFactory).get(UserVM::class.java) }

    // 用户角色
    private var role = 4

    override fun initData(bundle: Bundle?) {

    }

    @SuppressLint("CheckResult")
    override fun initView(bundle: Bundle?) {
        // Each branch puts the checked drawable on the selected button and the unchecked one on
        // the other two, then returns that button's role code. An unknown id falls back to 4.
        // Example: tapping the parent button sets role to 3.
        mRgRole.setOnCheckedChangeListener { group, checkedId ->
            val drawableChecked = ResourceUtils.getDrawable(R.mipmap.radio_button_checked)
            val drawableUnchecked = ResourceUtils.getDrawable(R.mipmap.radio_button_unchecked)
            role = when (checkedId) {
                // 教师
                R.id.mRbTeacher -> {
                    // The third argument is the right-hand slot, so the radio mark sits at the end
                    // of the label.
                    mRbPresident.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        drawableUnchecked,
                        null
                    )
                    mRbParent.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        drawableUnchecked,
                        null
                    )
                    mRbTeacher.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        drawableChecked,
                        null
                    )
                    5
                }
                // 家长
                R.id.mRbParent -> {
                    mRbPresident.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        drawableUnchecked,
                        null
                    )
                    mRbParent.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        drawableChecked,
                        null
                    )
                    mRbTeacher.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        drawableUnchecked,
                        null
                    )
                    3
                }
                // 园长
                R.id.mRbPresident -> {
                    mRbPresident.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        drawableChecked,
                        null
                    )
                    mRbParent.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        drawableUnchecked,
                        null
                    )
                    mRbTeacher.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        drawableUnchecked,
                        null
                    )
                    4
                }
                else -> 4
            }
            // Verifies again with the new role, so a number already typed is checked against role
            // 3, 4 or 5 without editing the field.
            val phoneNumber = mEtPhoneNum.text.toString().trim()
            submitRegister(phoneNumber)
        }
        // Only the text left after a one-second pause is checked: typing eleven digits quickly
        // triggers one verification, a second after the last key.
        RxUtil.textChanges(mEtPhoneNum)
            .debounce(1000L, TimeUnit.MILLISECONDS)
            .compose(RxUtil.applySchedulers())
            .subscribe { charSequence ->
                submitRegister(charSequence.trim())
            }
        // The button is enabled only after a successful verification. This click just asks for the
        // code; the smsState observer opens the next screen.
        mBtnConfirm.setOnClickListener {
            val phoneNumber = mEtPhoneNum.text.toString().trim()
            userVM.sendVerificationCode(phoneNumber)
            mProgress.show()
        }
    }

    /**
     * 提交注册
     * @param phone 手机号
     */
    private fun submitRegister(phone: String) {
        // Empty or partial numbers are ignored, so the button and error text keep whatever state
        // the last verification left.
        if (RegexUtils.isMobileSimple(phone)) {
            // The keyboard is hidden only once the number has the shape of a mobile number.
            KeyboardUtils.hideSoftInput(this)
            userVM.verifyRegister(phone, role)
        }
    }

    override fun registerObserver() {
        userVM.smsState.observe(this) {
            // Only a true value opens the next screen; false leaves the user here.
            if (it) {
                // The phone is read again from the field at this moment rather than taken from the
                // request.
                val phoneNumber = mEtPhoneNum.text.toString().trim()
                Intent(this@RegisterActivity, VerificationActivity::class.java).apply {
                    putExtra("key_role", role)
                    putExtra("key_phone", phoneNumber)
                    this@RegisterActivity.startActivity(this)
                }
            }
        }
        // A true result enables confirm and hides the error text; false disables it and shows
        // whatever text phoneMessage last set.
        userVM.verifyRegisterState.observe(this) { enableButton ->
            mBtnConfirm.isEnabled = enableButton
            if (enableButton) {
                mTvError.setInvisible()
            } else {
                mTvError.setVisible()
            }
        }
        // The message always becomes visible here; a later successful verification hides it again.
        userVM.phoneMessage.observe(this) { message ->
            mTvError.text = message
            mTvError.setVisible()
        }
        // Any emission, success or failure, closes the progress dialog shown by the confirm
        // button.
        userVM.syncState.observe(this) {
            mProgress.dismiss()
        }
    }
}
