/*
 * Runs the login screen, where the phone, password and agreement checkbox are validated as the
 * user types to enable the confirm button. The selected role is kept in a local variable that the
 * confirm click reads when it fires. Submitting saves the phone and role to SPUtils, calls
 * userVM.login and shows a progress view. registerObserver routes loginState to the home screen
 * and syncState to closing the progress view. On the next visit, the saved phone is written back
 * into its field.
 */
package com.ralraria.huiyun.refactor.pages.activities.login

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.RadioGroup
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.SPUtils
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.viewmodel.UserVM
import com.ralraria.huiyun.refactor.pages.activities.HomeActivity
import com.ralraria.huiyun.refactor.pages.activities.other.BrowserActivity
import com.ralraria.huiyun.refactor.widget.PrivacyDialog
import com.ralraria.huiyun.refactor.widget.SetupHostDialog
import io.iotex.core.base.BaseActivity
import io.reactivex.Observable
import kotlinx.android.synthetic.main.aty_login.*
import app.rx.RxUtil
import app.ui.setVisible
import app.ui.showToast
import java.util.concurrent.TimeUnit

/**
 * 授权用户登录页Activity
 */
class LoginActivity : BaseActivity(R.layout.aty_login) {
    /**
     * Resolved lazily on first access, scoped to this activity through mVmFactory.
     */
    private val userVM by lazy { ViewModelProvider(this, mVmFactory)[UserVM::class.java] }

    /**
     * combineLatest waits until all three sources have emitted, then recomputes on every debounced
     * change of any one of them. validateInput runs for each result, so an invalid field can show
     * a toast again after each pause in typing.
     */
    @SuppressLint("CheckResult")
    override fun initView(savedInstanceState: Bundle?) {
        // 创建用户输入数据流
        Observable.combineLatest(
            RxUtil.textChanges(mEtPhoneNum)
                .debounce(100L, TimeUnit.MILLISECONDS),
            RxUtil.textChanges(mEtPassword)
                .debounce(100L, TimeUnit.MILLISECONDS),
            RxUtil.checkedChanges(mCbProtocol)
                .debounce(100L, TimeUnit.MILLISECONDS),
            { phone, password, checked -> validateInput(phone, password, checked) }
        ).compose(
            RxUtil.applySchedulers()
        ).subscribe { enabled ->
            updateConfirmEnabled(enabled)
        }
        // 用户角色
        var role = 4
        // role starts at 4, the same value the president branch and the fallback return. The
        // confirm listener reads this captured variable when clicked, so it always sees the last
        // selection; for example, choosing teacher makes it 5.
        mRgRole.setOnCheckedChangeListener { group, checkId ->
            role = onRoleChanged(group, checkId)
        }
        // 用户协议
        mTvUserProtocol.setOnClickListener(::openUserAgreement)
        // 隐私政策
        mTvPrivacyProtocol.setOnClickListener(::openPrivacyPolicy)
        // 切换密码显示
        mIvEye.setOnClickListener(::togglePasswordVisibility)
        // 恢复用户手机号
        mEtPhoneNum.post(::restorePhoneHistory)
        // 登录
        mBtnConfirm.setOnClickListener { view ->
            submitLogin(view, role)
        }
        // 如果是DeBug版本, 显示修改当前服务器IP入口
        if (AppUtils.isAppDebug()) {
            // The host-setup entry is made visible only in debuggable builds.
            mLlSetupHost.setVisible()
        }
        // The listener is attached in every build, so whether the entry can be tapped depends only
        // on its visibility.
        mLlSetupHost.setOnClickListener(::showSetupHostDialog)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // 申请介入
        mLlApplyFor.setOnClickListener(::openApplyFor)
        // 注册
        mTvRegister.setOnClickListener(::openRegister)
        // 找回密码
        mTvRetrieve.setOnClickListener(::openRetrieve)

        // 是否第一次打开App,弹窗提示用户阅读隐私政策
        if (SPUtils.getInstance().getBoolean("sp_app_first_open", true)) {
            // The flag is cleared before the dialog is shown, so the dialog appears once even if
            // the user cancels it and this screen closes.
            SPUtils.getInstance().put("sp_app_first_open", false)
            val dialog = PrivacyDialog(this)
            // 屏蔽点击外部取消弹窗
            dialog.cancellableOnTouchOutside(false)
            // 取消时关闭当前页面
            dialog.onCancelCallback = { finish() }
            dialog.show()
        }
    }

    override fun registerObserver() {
        // openHome does not check the value it receives, so every loginState emission leaves this
        // screen.
        userVM.loginState.observe(this, ::openHome)
        // Closes the progress view that submitLogin opened.
        userVM.syncState.observe(this, ::dismissProgress)
    }

    /**
     * 打开注册页面
     */
    private fun openRegister(view: View) {
        startActivity(Intent(this, RegisterActivity::class.java))
    }

    /**
     * 找回密码
     */
    private fun openRetrieve(view: View) {
        startActivity(Intent(this, RetrieveActivity::class.java))
    }

    /**
     * 打开申请加入页面
     */
    private fun openApplyFor(view: View) {
        val intent = Intent(this, ApplyForActivity::class.java)
        // NO_HISTORY keeps the apply page out of the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        startActivity(intent)
    }

    /**
     * 是否输入合法
     */
    private fun validateInput(phone: String, password: String, checked: Boolean): Boolean {
        // Checks run in order and the first failure wins, giving a message or null. For example,
        // phone "123" with a valid password gives the phone message. The password length here is
        // measured untrimmed.
        val result = when {
            !RegexUtils.isMobileSimple(phone.trim()) -> "请输入正确的手机号"
            password.length !in 6..16 -> "请输入正确的密码"
            // 保存用户是否勾选协议
            else -> {
                // The checkbox state is saved only once the phone and password have both passed.
                SPUtils.getInstance().put("sp_authorized", checked);
                if (!checked) "请阅读隐私政策与服务协议"
                else null
            }
        }
        if (result != null) showToast(result)
        return result == null
    }

    /**
     * 是否可以点击登录
     */
    private fun updateConfirmEnabled(enabled: Boolean) {
        mBtnConfirm.isEnabled = enabled
    }

    /**
     * 更行用户角色
     */
    private fun onRoleChanged(group: RadioGroup, checkId: Int): Int {
        // The chosen button gets the checked oval as its right-hand drawable and the other two get
        // the checkable one. The return value maps parent to 3, president to 4, teacher to 5, and
        // any other id to 4.
        val checkable = ResourceUtils.getDrawable(R.drawable.bg_oval_checked)
        val uncheckable = ResourceUtils.getDrawable(R.drawable.bg_oval_checkable)
        return when (checkId) {
            R.id.mRbParent -> {
                mRbPresident.setCompoundDrawablesWithIntrinsicBounds(null, null, uncheckable, null)
                mRbParent.setCompoundDrawablesWithIntrinsicBounds(null, null, checkable, null)
                mRbTeacher.setCompoundDrawablesWithIntrinsicBounds(null, null, uncheckable, null)
                3
            }
            R.id.mRbPresident -> {
                mRbPresident.setCompoundDrawablesWithIntrinsicBounds(null, null, checkable, null)
                mRbParent.setCompoundDrawablesWithIntrinsicBounds(null, null, uncheckable, null)
                mRbTeacher.setCompoundDrawablesWithIntrinsicBounds(null, null, uncheckable, null)
                4
            }
            R.id.mRbTeacher -> {
                mRbPresident.setCompoundDrawablesWithIntrinsicBounds(null, null, uncheckable, null)
                mRbParent.setCompoundDrawablesWithIntrinsicBounds(null, null, uncheckable, null)
                mRbTeacher.setCompoundDrawablesWithIntrinsicBounds(null, null, checkable, null)
                5
            }
            else -> 4
        }
    }

    /**
     * 查看用户协议
     */
    private fun openUserAgreement(view: View) {
        // Opens the agreement page in the in-app browser.
        BrowserActivity.launch("http://www.vendor.example/app/agreement.html")
    }

    /**
     * 查看隐私政策
     */
    private fun openPrivacyPolicy(view: View) {
        BrowserActivity.launch("http://www.vendor.example/app/policy.html")
    }

    /**
     * 切换密码是否可见
     */
    private fun togglePasswordVisibility(view: View) {
        val td = mEtPassword
        // A visible password (HideReturns) is masked again and shows icon_eye. Any other method,
        // including the masked default, is switched to visible with icon_eye_open.
        if (td.transformationMethod is HideReturnsTransformationMethod) {
            td.transformationMethod = PasswordTransformationMethod.getInstance()
            mIvEye.setImageResource(R.drawable.icon_eye)
        } else {
            td.transformationMethod = HideReturnsTransformationMethod.getInstance()
            mIvEye.setImageResource(R.drawable.icon_eye_open)
        }
    }

    /**
     * 恢复用户手机号
     */
    private fun restorePhoneHistory() {
        // This is posted, so it runs after initView returns. The saved phone is restored only if
        // it passes the same RegexUtils.isMobileSimple check as the input.
        val history = SPUtils.getInstance().getString("sp_phone_history")
        if (RegexUtils.isMobileSimple(history)) {
            mEtPhoneNum.setText(history)
        }
    }

    /**
     * 提交登录
     */
    private fun submitLogin(view: View, role: Int) {
        val phone = mEtPhoneNum.text.toString().trim()
        val password = mEtPassword.text.toString().trim()
        // The phone is saved before the login result is known, so it is restored on the next visit
        // even if the login fails.
        SPUtils.getInstance().put("sp_phone_history", phone)
        // The role is stored as a string, for example "5" for teacher.
        SPUtils.getInstance().put("sp_key_role", role.toString())
        // 用户登录
        userVM.login(phone, password, role)
        // Stays open until syncState emits.
        mProgress.show()
    }

    /**
     * 设置服务器IP
     */
    private fun showSetupHostDialog(view: View) {
        SetupHostDialog(this).show()
    }

    /**
     * 登录成功, 跳转页面
     */
    private fun openHome(success: Boolean) {
        startActivity(Intent(this, HomeActivity::class.java))
        // Finishing here keeps Back from returning to the login screen.
        finish()
    }

    /**
     * 关闭加载框
     */
    private fun dismissProgress(success: Boolean) {
        mProgress.dismiss()
    }
}
