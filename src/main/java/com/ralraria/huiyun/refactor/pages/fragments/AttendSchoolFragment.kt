/*
 * Drives a school-entry application form whose submit button is enabled only after validation
 * passes and a school lookup has succeeded. Text typed into the school ID field is looked up
 * through SourceVM after a 2-second pause. A school with a non-blank id sets schoolId and
 * schoolValid and starts the class-list load that feeds the class picker. Six text fields are
 * combined and checked after 800 ms pauses. Submitting builds an ApplyRequestBody with one or two
 * parents and hands it to AuditVM, whose result observer dismisses the loading dialog and then
 * either resets the form and posts ApplySuccessEvent or shows mTvError.
 */
package com.ralraria.huiyun.refactor.pages.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.rx.RxUtil
import app.ui.setGone
import app.ui.setVisible
import app.ui.showToast
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ResourceUtils
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.http.ApplyParentInfo
import com.ralraria.huiyun.refactor.module.http.ApplyRequestBody
import com.ralraria.huiyun.refactor.module.http.ClassEntry
import com.ralraria.huiyun.refactor.module.http.Relationship
import com.ralraria.huiyun.refactor.module.http.School
import com.ralraria.huiyun.refactor.module.viewmodel.AuditVM
import com.ralraria.huiyun.refactor.module.viewmodel.SourceVM
import com.ralraria.huiyun.refactor.widget.SelectItemData
import com.ralraria.huiyun.refactor.widget.SelectItemDialog
import org.greenrobot.eventbus.EventBus
import io.iotex.core.base.BaseFragment
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import event.ApplySuccessEvent
import kotlinx.android.synthetic.main.fragment_attend_school.*

class AttendSchoolFragment : BaseFragment(R.layout.fragment_attend_school) {
    // Gender sent in the request: 1 after the female button is checked, otherwise 0.
    private var sex: Int = 0
    // Written only by onSchoolLoaded and checked last in validateForm, so a fully filled form
    // stays disabled until a lookup succeeds, with no toast shown.
    private var schoolValid: Boolean = false
    // Id from the last successful lookup, not the typed text; a later failed lookup leaves it
    // unchanged.
    private var schoolId = ""

    //关系（第一个家长）
    private var relationshipCode = ""

    //关系（第二个家长）
    private var secondRelationshipCode = ""

    companion object {
        fun newInstance(): Fragment = AttendSchoolFragment().apply {
            arguments = bundleOf()
        }
    }

    // Both view models are created lazily with this fragment as the owner, so the load calls and
    // the observers in registerObserver use the same instance.
    private val sourceVM by lazy {
        ViewModelProvider(this, viewModelFactory()).get(SourceVM::class.java)
    }

    private val auditVM by lazy {
        ViewModelProvider(this, viewModelFactory()).get(AuditVM::class.java)
    }

    private var classList: List<SelectItemData> = emptyList()
    // Built-in options used until onRelationListLoaded replaces them with the server list; each
    // option shows a label and submits its code.
    private var relationList: List<SelectItemData> = listOf(
        SelectItemData("母亲", "MOTHER"),
        SelectItemData("父亲", "FATHER")
    )

    /**
     * 根据当前 EditText 中的班级名称，匹配获取对应的班级对象
     */
    private fun findSelectedClass(): SelectItemData? {
        // Matches the label exactly, so it returns null when the field is empty or the text is not
        // in the list; with duplicate labels the first match wins.
        return classList.firstOrNull { it.label == mEtStudentClass.text.toString() }
    }

    /**
     * 点击班级选择框，弹出班级选择对话框
     */
    private fun showClassPicker(v: View) {
        // Does nothing while no classes are loaded, for example before a school lookup has
        // succeeded.
        if (classList.isEmpty()) return

        KeyboardUtils.hideSoftInput(requireActivity())
        SelectItemDialog(requireActivity(), classList)
            .setTitle("请选择班级")
            .setSelectCallback {
                // Only the label is stored; submitApplication looks the id up again through
                // findSelectedClass.
                mEtStudentClass.setText(it.label)
            }
            .show()
    }

    /**
     * 点击“关系（第一个家长）”，弹出关系选择框
     */
    private fun showRelationPicker(v: View) {
        KeyboardUtils.hideSoftInput(requireActivity())
        SelectItemDialog(requireActivity(), relationList)
            .setTitle("请选择关系")
            .setSelectCallback {
                mEtRelationship.setText(it.label)
                // The shown label is what validation checks, while this code is what gets
                // submitted.
                relationshipCode = it.value
            }
            .show()
    }

    /**
     * 点击“关系（第二个家长）”，弹出关系选择框
     */
    private fun showSecondRelationPicker(v: View) {
        KeyboardUtils.hideSoftInput(requireActivity())
        SelectItemDialog(requireActivity(), relationList)
            .setTitle("请选择关系")
            .setSelectCallback {
                mEtRelationship02.setText(it.label)
                secondRelationshipCode = it.value
            }
            .show()
    }

    /**
     * 提交申请
     * 收集表单数据并调用 AuditVM 提交
     */
    private fun submitApplication(v: View) {
        val studentName = mEtStudentName.text.toString().trim()
        val parentName01 = mEtParentName.text.toString().trim()
        val parentPhone01 = mEtPhoneNo.text.toString().trim()
        val parentName02 = mEtParentName02.text.toString().trim()
        val parentPhone02 = mEtPhoneNo02.text.toString().trim()

        // 构建第一个家长信息
        val parent01 = ApplyParentInfo(
            name = parentName01,
            phone = parentPhone01,
            relation = relationshipCode,
            schoolId = schoolId
        )

        // 获取学生班级信息
        val clazz = findSelectedClass()?.value ?: ""
        // The first parent is always sent; validation has already required its name, relationship
        // text and phone.
        val parentList = mutableListOf<ApplyParentInfo>()
        parentList.add(parent01)

        // 如果填了第二个家长信息，则也加入家长列表
        if (parentPhone02.isNotBlank()
            && parentName02.isNotBlank()
            && secondRelationshipCode.isNotBlank()
        ) {
            // Added only when name, phone and a picked relationship are all present; for example,
            // a name and phone without a relationship sends just one parent.
            val parent02 = ApplyParentInfo(
                name = parentName02,
                phone = parentPhone02,
                relation = secondRelationshipCode,
                schoolId = schoolId
            )
            parentList.add(parent02)
        }

        // 构建申请体参数
        val body = ApplyRequestBody(
            applyPhone = parentPhone01,
            birthday = "",
            classId = clazz,
            name = studentName,
            parents = parentList,
            schoolId = schoolId,
            sex = sex
        )

        // 显示加载中对话框
        loadingDialog().show()
        // 提交“进校申请”
        auditVM.submitApply(body)
    }

    /**
     * 班级列表加载结果回调
     */
    private fun onClassListLoaded(classEntries: List<ClassEntry>?) {
        if (classEntries != null) {
            // A null result clears the class text, and so does a list without the class named
            // there (one of another school). An empty list stops the picker from opening.
            classList = classEntries.map {
                SelectItemData(it.name, it.id)
            }
            if (findSelectedClass() == null) mEtStudentClass.setText("")
        } else {
            // 清空班级输入框和班级下拉数据
            mEtStudentClass.setText("")
            classList = emptyList()
        }
    }

    /**
     * 申请提交结果回调
     * @param success 是否成功
     */
    private fun onApplyResult(success: Boolean) {
        // The loading dialog from submitApplication is closed for both outcomes.
        loadingDialog().dismiss()
        if (success) {
            showToast("申请成功")

            // 提交成功后清空表单
            mEtStudentName.setText("")
            // Clearing these fields emits new text, so after the debounce the form is checked
            // again and the blank name disables submit; the school ID, class and gender are kept.
            mEtParentName.setText("")
            mEtRelationship.setText("")
            mEtPhoneNo.setText("")
            mEtParentName02.setText("")
            mEtRelationship02.setText("")
            mEtPhoneNo02.setText("")

            // 发送申请成功事件
            EventBus.getDefault().post(ApplySuccessEvent())
        } else {
            // Hidden again by the next validateForm run.
            mTvError.setVisible()
        }
    }

    /**
     * 关系列表加载结果回调
     */
    private fun onRelationListLoaded(relationships: List<Relationship>) {
        // Replaces the whole list, so an empty response leaves both relationship pickers with no
        // options.
        relationList = relationships.map {
            SelectItemData(it.name, it.code)
        }
    }

    /**
     * 学校信息获取结果回调
     */
    private fun onSchoolLoaded(school: School?) {
        val id = school?.id
        // A null school and a school with a blank id are handled the same way.
        if (id == null || id.isBlank()) {
            // Only the flag and the button change here; classList and schoolId keep their earlier
            // values.
            schoolValid = false
            // 禁用“提交”按钮 并提示
            mBtnConfirm.isEnabled = false
            showToast("学校ID输入不正确")
        } else {
            // 更新学校ID
            schoolId = id
            schoolValid = true
            // The form was last checked while the school was not yet valid: check it again.
            updateConfirmButton(validateForm(mEtStudentName.text.toString(), mEtSchoolId.text.toString(),
                mEtStudentClass.text.toString(), mEtParentName.text.toString(),
                mEtRelationship.text.toString(), mEtPhoneNo.text.toString()))
            // 如果学校有效，则请求班级数据
            sourceVM.loadClassEntriesByCode(school!!.code)
        }

        // 根据返回的学校对象更新 EditText 文本
        mEtSchoolName.setText(school?.name ?: "")
    }

    // The form check and the school lookup, disposed with the view so that a pending one cannot reach it.
    private var formDisposable: Disposable? = null
    private var schoolIdDisposable: Disposable? = null

    override fun onDestroyView() {
        // Disposing stops debounced emissions from reaching views that are being destroyed.
        formDisposable?.dispose()
        schoolIdDisposable?.dispose()
        super.onDestroyView()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        observeFormInputs()
        setupSexRadio()
        bindSchoolIdInput()

        // 设置点击事件监听
        mEtStudentClass.setOnClickListener {
            showClassPicker(it)
        }
        mEtRelationship.setOnClickListener {
            showRelationPicker(it)
        }
        mEtRelationship02.setOnClickListener {
            showSecondRelationPicker(it)
        }
        mBtnConfirm.setOnClickListener {
            submitApplication(it)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // 请求“关系”数据
        sourceVM.loadRelationships()
    }

    override fun registerObserver() {
        // Observers tied to viewLifecycleOwner stop when the view is destroyed.
        sourceVM.school.observe(viewLifecycleOwner) {
            onSchoolLoaded(it)
        }

        sourceVM.classEntries.observe(viewLifecycleOwner) {
            onClassListLoaded(it)
        }

        auditVM.applyResult.observe(viewLifecycleOwner) {
            onApplyResult(it)
        }

        // Tied to the fragment's lifecycle rather than the view's, unlike the three observers
        // above.
        sourceVM.relationships.observe(this, Observer { relationships ->
            onRelationListLoaded(relationships)
        })
    }

    /**
     * 观察输入框变化，并实时检查表单合法性以启用提交按钮
     */
    @SuppressLint("CheckResult")
    private fun observeFormInputs() {
        // combineLatest emits only after all six streams have emitted at least once; from then on,
        // a pause in any one field re-validates it together with the latest values of the other
        // five.
        formDisposable = Observable.combineLatest(
            RxUtil.textChanges(mEtStudentName).debounce(800, TimeUnit.MILLISECONDS),
            RxUtil.textChanges(mEtSchoolId).debounce(800, TimeUnit.MILLISECONDS),
            RxUtil.textChanges(mEtStudentClass).debounce(800, TimeUnit.MILLISECONDS),
            RxUtil.textChanges(mEtParentName).debounce(800, TimeUnit.MILLISECONDS),
            RxUtil.textChanges(mEtRelationship).debounce(800, TimeUnit.MILLISECONDS),
            RxUtil.textChanges(mEtPhoneNo).debounce(800, TimeUnit.MILLISECONDS)
        ) { name, schoolCode, className, parentName, relationship, phone ->
            validateForm(name, schoolCode, className, parentName, relationship, phone)
        }.compose(RxUtil.applySchedulers()).subscribe {
            updateConfirmButton(it)
        }
    }

    /**
     * 根据当前输入值进行表单校验
     * @return 是否全部必填项通过校验
     */
    private fun validateForm(
        name: String,
        schoolCode: String,
        className: String,
        parentName: String,
        relationship: String,
        phone: String
    ): Boolean {
        // 隐藏错误提示 (this runs on the debounce thread: the view is changed on the main thread)
        val tvError = mTvError
        // post queues the hide on the view's thread.
        tvError.post { tvError.setGone() }

        var isValid = true
        var message = ""
        // Only the first failing check sets the message; for example, with both the name and the
        // phone empty, only the name prompt is toasted.
        when {
            name.isBlank() -> {
                isValid = false
                message = "请输入学生姓名"
            }

            schoolCode.isBlank() -> {
                isValid = false
                message = "请输入学校ID"
            }

            className.isBlank() -> {
                isValid = false
                message = "请选择学生班级"
            }

            parentName.isBlank() -> {
                isValid = false
                message = "请输入家长姓名"
            }

            relationship.isBlank() -> {
                isValid = false
                message = "请选择关系"
            }

            // Checked on the trimmed phone text; the submitted value is trimmed too.
            !RegexUtils.isMobileSimple(phone.trim()) -> {
                isValid = false
                message = "请输入正确的手机号"
            }

            // Fails with an empty message, so no toast is shown while the school is unconfirmed.
            !schoolValid -> {
                isValid = false
                message = ""
            }
        }

        return if (isValid) {
            true
        } else {
            if (message.isNotBlank()) showToast(message)
            false
        }
    }

    /**
     * 根据表单校验结果，更新“提交”按钮可用性
     */
    private fun updateConfirmButton(isFormValid: Boolean) {
        mBtnConfirm.isEnabled = isFormValid
    }

    /**
     * 绑定学校ID输入框的监听，当ID变化时查询学校信息
     */
    @SuppressLint("CheckResult")
    private fun bindSchoolIdInput() {
        // The longer 2000 ms pause waits for the code to be finished; every pause triggers a
        // lookup, including one for an emptied field.
        schoolIdDisposable = RxUtil.textChanges(mEtSchoolId)
            .debounce(2000, TimeUnit.MILLISECONDS)
            .compose(RxUtil.applySchedulers())
            .subscribe { onSchoolIdChanged(it) }
    }

    /**
     * 学校ID变化回调，加载对应学校信息
     */
    private fun onSchoolIdChanged(schoolCode: String) {
        // 调用 SourceVM 加载学校详情
        sourceVM.loadSchoolDetail(schoolCode)
    }

    /**
     * 设置“性别”单选回调
     */
    private fun setupSexRadio() {
        // 性别单选按钮
        mRgSex.setOnCheckedChangeListener { _, id ->
            onSexChanged(id)
        }
    }

    /**
     * 性别选择变化回调，并更新相应的性别值和性别选项右侧的选中图标
     */
    private fun onSexChanged(id: Int) {
        // 选中状态的图标
        val selectedRadioButton =
            ResourceUtils.getDrawable(R.mipmap.radio_button_checked)
        // 未选中状态的图标
        val normalRadioButton =
            ResourceUtils.getDrawable(R.mipmap.radio_button_unchecked)
        // The selected icon sits at the end of the button, the only non-null drawable slot.
        when (id) {
            // 女生
            R.id.mRbFemale -> {
                sex = 1
                mRbFemale.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    selectedRadioButton,
                    null
                )
                mRbMale.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    normalRadioButton,
                    null
                )
            }
            // 男生
            R.id.mRbMale -> {
                // Male reuses the default value, so sex stays 0 until female is chosen.
                sex = 0
                mRbMale.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    selectedRadioButton,
                    null
                )
                mRbFemale.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    normalRadioButton,
                    null
                )
            }
            else -> sex = 0
        }
    }
}
