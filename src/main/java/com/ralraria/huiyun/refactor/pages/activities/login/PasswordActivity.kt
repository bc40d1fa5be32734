/*
 * Handles the last step of registration, where a password is chosen for the phone and role passed
 * in as intent extras. The confirm button is enabled once the debounced, trimmed password is 6 to
 * 16 characters long. Submitting shows a progress view and calls userVM.register. A true
 * registerState brings LoginActivity to the front with CLEAR_TOP and logs in with the same phone,
 * password and role, and syncState closes the progress view.
 */
package com.ralraria.huiyun.refactor.pages.activities.login

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.viewmodel.UserVM
import io.iotex.core.base.BaseActivity
import kotlinx.android.synthetic.main.aty_password.*
import app.rx.RxUtil
import java.util.concurrent.TimeUnit

/**
 * 注册用户输入密码页面
 */
class PasswordActivity : BaseActivity(R.layout.aty_password) {
    companion object

    private val userVM by lazy { ViewModelProvider(this, mVmFactory)[UserVM::class.java] }
    /**
     * If the extra is missing, the role defaults to 4.
     */
    private val role by lazy { intent.getIntExtra("key_role", 4) }
    private val phone by lazy { intent.getStringExtra("key_phone") }

    override fun beforeInflate(saveInstanceState: Bundle?) {
        super.beforeInflate(saveInstanceState)
        // submitPassword and onRegisterSuccess dereference phone with !!, relying on this check.
        if (phone == null) finish()
    }

    @SuppressLint("CheckResult")
    override fun initView(savedInstanceState: Bundle?) {
        // The 800 ms debounce means the button state updates only after typing pauses. The length
        // rule checks the trimmed text, as it is submitted.
        RxUtil.textChanges(mEtPassword)
            .debounce(800L, TimeUnit.MILLISECONDS)
            .compose(RxUtil.applySchedulers())
            .subscribe(::onPasswordChanged)
        // The button may still be enabled from the last debounced value if the user clicks during
        // the 800 ms pause.
        mBtnConfirm.setOnClickListener(::submitPassword)
        // 切换密码显示
        mIvEye.setOnClickListener(::togglePasswordVisibility)
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun registerObserver() {
        userVM.registerState.observe(this, ::onRegisterSuccess)
        userVM.syncState.observe(this, ::dismissProgress)
    }

    /**
     * 密码变化
     */
    private fun onPasswordChanged(password: String) {
        // For example, "  abcde " trims to 5 characters and disables the button, while "abcdef"
        // enables it.
        mBtnConfirm.isEnabled = password.trim().length in 6..16
    }

    /**
     * 提交密码
     */
    private fun submitPassword(view: View) {
        val password = mEtPassword.text.toString().trim()
        mProgress.show()
        // The password is trimmed here, matching the rule used to enable the button.
        userVM.register(phone!!, password, role)
    }

    /**
     * 切换密码是否可见
     */
    private fun togglePasswordVisibility(view: View) {
        val td = mEtPassword
        // Switches between the visible and masked forms and swaps the eye icon, the same way the
        // login screen does.
        if (td.transformationMethod is HideReturnsTransformationMethod) {
            td.transformationMethod = PasswordTransformationMethod.getInstance()
            mIvEye.setImageResource(R.drawable.icon_eye)
        } else {
            td.transformationMethod = HideReturnsTransformationMethod.getInstance()
            mIvEye.setImageResource(R.drawable.icon_eye_open)
        }
    }

    /**
     * 注册成功
     */
    private fun onRegisterSuccess(success: Boolean) {
        // A false result does nothing here, and the progress view is closed only by syncState.
        if (success) {
            val intent = Intent(this, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            // 注册成功, 直接登录
            val password = mEtPassword.text.toString().trim()
            // The field is read again after startActivity, so it uses the text currently on
            // screen.
            userVM.login(phone!!, password, role)
        }
    }

    /**
     * 关闭加载框
     */
    private fun dismissProgress(success: Boolean) {
        mProgress.dismiss()
    }
}
