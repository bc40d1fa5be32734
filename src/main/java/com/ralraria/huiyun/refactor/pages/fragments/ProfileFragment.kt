/*
 * Runs the profile screen: it fills in the avatar, name and app version from UserVM, links each
 * menu row to a private handler, and reacts to ViewModel results. Each action either starts
 * another activity with extras taken from userInfo, or calls a ViewModel method whose LiveData
 * result is handled in registerObserver. Cancel-account and unbind show a PromptDialog and open
 * the shared loadingDialog. They then rely on the matching observer to close it and send the user
 * to login. The version row calls appVM.checkUpdate, and updateResult then leads either to
 * startUpdate or to a toast.
 */
package com.ralraria.huiyun.refactor.pages.fragments

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.ralraria.huiyun.R
import com.ralraria.huiyun.mvp.model.bean.UpdateBean
import com.ralraria.huiyun.mvp.ui.activity.AgreementActivity
import com.ralraria.huiyun.refactor.module.http.UserInfo
import com.ralraria.huiyun.refactor.module.viewmodel.AppVM
import com.ralraria.huiyun.refactor.module.viewmodel.UserVM
import com.ralraria.huiyun.refactor.pages.activities.login.LoginActivity
import com.ralraria.huiyun.refactor.pages.activities.login.RetrieveActivity
import com.ralraria.huiyun.refactor.pages.activities.other.FeedbackActivity
import com.ralraria.huiyun.refactor.pages.activities.other.OrderListActivity
import com.ralraria.huiyun.refactor.pages.activities.rn.ServiceRnActivity
import com.ralraria.huiyun.refactor.widget.PromptDialog
import com.ycbjie.ycupdatelib.UpdateFragment
import io.iotex.core.base.BaseFragment
import app.ui.setVisible
import app.ui.loadCircleCrop
import app.ui.showToast
import org.jetbrains.anko.startActivity
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import util.VersionUtil

class ProfileFragment : BaseFragment(R.layout.fragment_profile) {
    /**
     * userVM is scoped to the hosting activity, so its userInfo and state are shared with other
     * fragments of that activity, while appVM belongs to this fragment alone. Both are lazy and
     * are built on first access.
     */
    private val userVM by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(UserVM::class.java)
    }
    private val appVM by lazy { ViewModelProvider(this, viewModelFactory).get(AppVM::class.java) }

    override fun registerObserver() {
        // A null result shows the up-to-date toast at once. A non-null result goes to startUpdate,
        // which does its own version check and can show the same toast.
        appVM.updateResult.observe(viewLifecycleOwner) {
            if (it != null) {
                startUpdate(it)
            } else {
                showToast("当前已是最新版本")
            }
        }
        // Any cancelAccountState emission ends the session. The loading dialog is closed, the user is
        // logged out and the login screen opens. This is reached from the cancel-account
        // confirmation.
        userVM.cancelAccountState.observe(viewLifecycleOwner) {
            loadingDialog.dismiss()
            userVM.logout()
            requireActivity().startActivity<LoginActivity>()
            ActivityUtils.finishAllActivities(true)
        }
        // A successful unbind ends the session the same way as account cancellation, but shows a
        // success toast first.
        userVM.unbindState.observe(viewLifecycleOwner) {
            showToast("解绑成功")
            loadingDialog.dismiss()
            userVM.logout()
            requireActivity().startActivity<LoginActivity>()
            ActivityUtils.finishAllActivities(true)
        }
        // syncState only closes the loading dialog, whatever value it carries.
        userVM.syncState.observe(viewLifecycleOwner) {
            loadingDialog.dismiss()
        }
    }

    /**
     * Sizes mPlaceholder to the status bar height so the content below it starts under the bar.
     * The layoutParams are assigned back so the new height is applied.
     */
    private fun adjustPlaceholderHeight() {
        val h = BarUtils.getStatusBarHeight()
        val lp = requireView().findViewById<View>(R.id.mPlaceholder).layoutParams
        lp.height = h
        requireView().findViewById<View>(R.id.mPlaceholder).layoutParams = lp
    }

    override fun initData(bundle: Bundle?) {

    }

    override fun initView(view: View, bundle: Bundle?) {
        adjustPlaceholderHeight()
        // With no userInfo, the avatar and name keep their layout defaults. Otherwise the avatar
        // is loaded circle-cropped, with ic_account_default passed as the default image.
        userVM.userInfo?.let {
            requireView().findViewById<ImageView>(R.id.mIvAvatar).loadCircleCrop(it.headPortrait, R.mipmap.ic_account_default)
            requireView().findViewById<TextView>(R.id.mTvName).text = it.name
        }

        requireView().findViewById<TextView>(R.id.tvVersion).text = AppUtils.getAppVersionName()
        requireView().findViewById<LinearLayout>(R.id.mLlOrder).setOnClickListener { openOrders() }
        requireView().findViewById<LinearLayout>(R.id.mLlProtocol).setOnClickListener { openAgreement() }
        requireView().findViewById<LinearLayout>(R.id.mLlRetrievePassword)
            .setOnClickListener { openRetrievePassword() }
        requireView().findViewById<LinearLayout>(R.id.mLlCustomerService)
            .setOnClickListener { openCustomerService() }
        requireView().findViewById<LinearLayout>(R.id.mLlVersion).setOnClickListener { checkVersion() }
        requireView().findViewById<LinearLayout>(R.id.mLlLogout).setOnClickListener { logout() }
        requireView().findViewById<LinearLayout>(R.id.mLlFeedback).setOnClickListener { openFeedback() }
        requireView().findViewById<LinearLayout>(R.id.mLlSignOut).setOnClickListener {
            confirmCancelAccount()
        }
        // roleId 为 "3" 时显示解绑选项
        userVM.userInfo?.let { userInfo ->
            if (userInfo.roleId == "3") {
                // For any other role, or with no userInfo, these views keep the visibility the
                // layout gives them, and the unbind row gets no click listener.
                requireView().findViewById<View>(R.id.mDivider).setVisible()
                requireView().findViewById<View>(R.id.mLlUnbundle).setVisible()
                requireView().findViewById<LinearLayout>(R.id.mLlUnbundle).setOnClickListener {
                    // The userInfo captured here is passed on, so unbindDevice uses this id even
                    // if userVM.userInfo changes later.
                    confirmUnbind(
                        userInfo
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun openOrders() {
        // The id is null when userInfo is missing, and it is still sent as the key_user_id extra.
        val userId = userVM.userInfo?.id
        requireActivity().startActivity<OrderListActivity>("key_user_id" to userId)
    }

    private fun openAgreement() {
        requireActivity().startActivity<AgreementActivity>()
    }

    private fun openRetrievePassword() {
        // As with orders, a missing userInfo sends a null key_phone extra.
        val phone = userVM.userInfo?.phone
        requireActivity().startActivity<RetrieveActivity>("key_phone" to phone)
    }

    private fun openCustomerService() {
        val schoolId = userVM.getCurrentSchoolId()
        // schoolId comes from UserVM and personId from userInfo, so either can be missing on its
        // own.
        val personId = userVM.userInfo?.personId
        requireActivity().startActivity<ServiceRnActivity>("key_school_id" to schoolId, "key_person_id" to personId)
    }

    private fun checkVersion() {
        appVM.checkUpdate()
    }

    /**
     * Clears the session in UserVM, starts LoginActivity, then finishes activities through
     * ActivityUtils. The two session-ending observers above use the same sequence.
     */
    private fun logout() {
        userVM.logout()
        requireActivity().startActivity<LoginActivity>()
        ActivityUtils.finishAllActivities(true)
    }

    private fun openFeedback() {
        requireActivity().startActivity<FeedbackActivity>()
    }

    private fun confirmCancelAccount() {
        PromptDialog(requireActivity())
            .setContent("注销账号此账号将不可用，确定注销吗？")
            .setPositiveButton {
                // The delay keeps the loading dialog on screen for one second before
                // cancelAccount is called. Since lifecycleScope runs it, destroying the
                // fragment cancels the pending call.
                lifecycleScope.launch {
                    loadingDialog.show()
                    delay(1_000)
                    userVM.cancelAccount()
                }
            }
            .show()
    }

    private fun confirmUnbind(userInfo: com.ralraria.huiyun.refactor.module.http.UserInfo) {
        PromptDialog(requireActivity())
            .setContent("您的账号将和这台手机解绑，确定继续此操作吗？")
            .setPositiveButton {
                // The unbindState observer dismisses this dialog once the unbind result
                // arrives.
                loadingDialog.show()
                userVM.unbindDevice(userInfo.id)
            }
            .show()
    }

    /**
     * Only the first record is used. With an empty records list, nothing happens, not even a
     * toast.
     */
    private fun startUpdate(updateBean: UpdateBean) {
        if (updateBean.records.isNotEmpty()) {
            val record = updateBean.records[0]
            val version = VersionUtil.normalize(record.version)
            LogUtils.i(version)
            // The remote version is compared with the fixed string "4.2.3", not the installed
            // build. Both go through normalize, so the two codes are comparable.
            val currentCode = VersionUtil.toNumber(VersionUtil.normalize("4.2.3"))
            val remoteCode = VersionUtil.toNumber(version)
            // For example, if remote "4.3.0" yields a larger number than "4.2.3" after normalize
            // and toNumber, the update dialog opens. An equal or smaller code shows the up-to-date
            // toast.
            if (remoteCode > currentCode) {
                // downloadPath is set on the shared UpdateConfig before the fragment is shown,
                // giving the relative path apk/downApk.
                com.ycbjie.ycupdatelib.UpdateConfig.downloadPath =
                    "apk" + File.separator + "downApk"
                val url = record.sdkUrl
                // The current time in milliseconds makes each download name differ between update
                // attempts.
                val name = "update_${System.currentTimeMillis()}"
                val desc = record.remark
                val packageName = "com.ralraria.huiyun"
                UpdateFragment.showFragment(requireActivity(), false, url, name, desc, packageName)
            } else {
                showToast("当前已是最新版本")
            }
        }
    }
}
