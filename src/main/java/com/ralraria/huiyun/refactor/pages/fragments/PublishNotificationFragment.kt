/*
 * Provides a form for publishing a school-wide notice, with a theme field, a content field and a
 * confirm button. An Rx stream combines the debounced text of both fields and enables the button
 * only when both are valid. A click reads the trimmed fields, passes the user and school ids to
 * letAll2, shows a loading dialog and sends a PublishNotificationBody. The publishResult observer
 * dismisses the dialog and, on success, shows a toast and clears both fields. The form
 * subscription is created in initView and disposed in onDestroyView.
 */
package com.ralraria.huiyun.refactor.pages.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.KeyboardUtils
import com.ralraria.huiyun.R
import app.rx.RxUtil
import app.ui.letAll2
import app.ui.showToast
import com.ralraria.huiyun.refactor.module.http.PublishNotificationBody
import com.ralraria.huiyun.refactor.module.viewmodel.NotificationVM
import com.ralraria.huiyun.refactor.module.viewmodel.UserVM
import io.iotex.core.base.BaseFragment
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit

class PublishNotificationFragment : BaseFragment(R.layout.fragment_publish_notification) {

    companion object {
        private const val KEY_SCHOOL_ID = "key_school_id"

        fun newInstance(schoolId: String): Fragment =
            PublishNotificationFragment().apply {
                arguments = bundleOf(KEY_SCHOOL_ID to schoolId)
            }
    }

    private val mUserVM: UserVM by lazy { ViewModelProvider(this, viewModelFactory).get(UserVM::class.java) }
    private val mNotificationVM: NotificationVM by lazy { ViewModelProvider(this, viewModelFactory).get(NotificationVM::class.java) }
    /**
     * This is null when no argument was given, and it is passed to letAll2 as is.
     */
    private val schoolId: String? by lazy {
        arguments?.getString(KEY_SCHOOL_ID)
    }

    override fun observeViewModel() {
        // The observer is tied to viewLifecycleOwner, so it is removed with the view. The dialog
        // closes on either outcome, and on failure the text stays in the fields so the user can
        // send it again.
        mNotificationVM.publishResult.observe(viewLifecycleOwner) { s: Boolean ->
            loadingDialog.dismiss()
            if (!s) return@observe
            showToast("发布成功")
            requireView().findViewById<EditText>(R.id.mEtTheme).setText("")
            requireView().findViewById<EditText>(R.id.mEtContent).setText("")
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    // The form check, disposed with the view so that a pending check cannot reach a destroyed view.
    private var formDisposable: Disposable? = null

    override fun onDestroyView() {
        // The subscription is disposed before super.onDestroyView so that no later emission tries
        // to enable a button on a view that is being torn down.
        formDisposable?.dispose()
        super.onDestroyView()
    }

    /**
     * The subscription returned by subscribe is kept in formDisposable.
     */
    @SuppressLint("CheckResult")
    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Confirm is enabled only for a 1..20 char theme and non-blank content
        formDisposable = Observable.combineLatest(
            RxUtil.textChanges(requireView().findViewById(R.id.mEtTheme)).debounce(800, TimeUnit.MILLISECONDS),
            RxUtil.textChanges(requireView().findViewById(R.id.mEtContent)).debounce(800, TimeUnit.MILLISECONDS),
            BiFunction { t1: String, t2: String ->
                val len: Int = t1.trim().length
                // combineLatest emits only after each field has produced a value, and each value
                // arrives 800 ms after typing in that field stops. For example, "  Exam  " trims
                // to 4 characters and passes, a 21-character theme fails, and content made only of
                // spaces fails.
                return@BiFunction (len in 1..20) && t2.trim().isNotBlank()
            }
        )
            .compose(RxUtil.applySchedulers())
            .subscribe { r: Boolean -> requireView().findViewById<Button>(R.id.mBtnConfirm).isEnabled = r }

        // The click reads the fields' current text, not the debounced values that decided whether
        // the button is enabled.
        requireView().findViewById<Button>(R.id.mBtnConfirm).setOnClickListener { _: View ->
            val id: String? = mUserVM.userInfo?.id
            val theme: String = requireView().findViewById<EditText>(R.id.mEtTheme).text.toString().trim()
            val content: String = requireView().findViewById<EditText>(R.id.mEtContent).text.toString().trim()
            letAll2(id, schoolId) { uid: String, sid: String ->
                KeyboardUtils.hideSoftInput(requireActivity())
                loadingDialog.show()
                // A school notice (noticeType 1) goes to the whole school (type 3).
                mNotificationVM.publishNotification(PublishNotificationBody().apply {
                    // Inside apply, schoolId resolves to the body's property. The local val
                    // content shadows the body's property, so that one needs this.content. A
                    // non-numeric id makes toLong throw NumberFormatException.
                    publishUser = uid.toLong(); schoolId = sid.toLong(); title = theme; this.content = content; type = 3; noticeType = 1
                })
            }
        }
    }
}
