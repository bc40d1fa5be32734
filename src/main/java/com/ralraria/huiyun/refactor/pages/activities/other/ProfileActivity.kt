/*
 * Shows the signed-in user's name, phone and school, and lets a user with role 3 manage a list of
 * card ids. initData asks SourceVM for the school and, when a student id was given, the student
 * detail. registerObserver routes the LiveData results to handlers that fill the text views and
 * the card list. The add, edit and delete dialogs each build a whole new card list and send it
 * with bindCards. A successful save reloads the detail, which refreshes the list.
 */
package com.ralraria.huiyun.refactor.pages.activities.other

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.drakeet.multitype.MultiTypeAdapter
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.http.School
import com.ralraria.huiyun.refactor.module.http.StudentDetail
import com.ralraria.huiyun.refactor.module.viewmodel.SourceVM
import com.ralraria.huiyun.refactor.module.viewmodel.UserVM
import com.ralraria.huiyun.refactor.pages.binder.StudentCardBinder
import com.ralraria.huiyun.refactor.widget.EditCardDialog
import io.iotex.core.base.BaseActivity
import kotlinx.android.synthetic.main.activity_profile.*
import org.jetbrains.anko.internals.AnkoInternals
import app.ui.showToast

class ProfileActivity : BaseActivity(R.layout.activity_profile) {
    private val mUserVM: UserVM by lazy { ViewModelProvider(this,mVmFactory)[UserVM::class.java] }
    private val mSourceVM: SourceVM by lazy { ViewModelProvider(this, mVmFactory)[SourceVM::class.java] }

    override fun initData(savedInstanceState: Bundle?) {
        mSourceVM.loadSchool(schoolId)

        // A launch without a student id gives "" here (see studentId), so no detail is requested
        // and the card list stays empty.
        if (studentId.isNotBlank())
            mSourceVM.loadStudentDetail(studentId)
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        val info = mUserVM.userInfo
        // With no user info there is nothing to show, so the screen closes and skips the view
        // setup below.
        if (info == null) {
            finish()
            return
        }
        // role ids: 3 student, 4 principal, 5 teacher
        when(mUserVM.userInfo?.roleId?.toInt()) {
            // Only role 3 gets the add-card row; an unknown role leaves the label text unchanged.
            3 -> {
                mTvLabel.text = "学生信息"
                llAddCard.visibility = View.VISIBLE
            }
            5 -> mTvLabel.text = "教师信息"
            4 -> mTvLabel.text = "校长信息"
        }
        mTvName.text = info.name
        mTvTel.text = info.phone
        // This school name from user info is shown first and is replaced when onSchoolLoaded
        // receives the loaded school.
        mTvSchool.text = info.schoolName

        val binder = StudentCardBinder()
        binder.setOnItemClick(this::onEdit)
        // Card items are plain String ids, so the binder is registered for String.
        adapter.register(String::class, binder)
        rvCards.adapter = adapter

        llAddCard.setOnClickListener(this::onAddCardClick)
    }

    override fun registerObserver() {
        mSourceVM.school.observe(this, this::onSchoolLoaded)
        mSourceVM.studentDetail.observe(this, this::onCardsLoaded)
        mSourceVM.bindCardsSuccess.observe(this, this::onSaveResult)
    }

    /**
     * A missing extra becomes "", which the blank checks on studentId rely on.
     */
    private  val schoolId by lazy { intent.getStringExtra("school_id") ?: "" }

    private  val studentId by lazy { intent.getStringExtra("student_id") ?: "" }

    private val adapter = MultiTypeAdapter()

    private fun onAddCardClick(view: View) {
        val dialog = EditCardDialog(this)
        dialog.onSaveCallback = save@{ card ->
            val cardIds = mSourceVM.studentDetail.value?.cards?.toMutableList() ?: arrayListOf()
            if (cardIds.contains(card)) {
                showToast("该卡号已存在")
                // Leaving the lambda early skips dismiss, so the dialog stays open for another
                // entry.
                return@save
            }
            else {
                cardIds.add(card)
                // The whole list is sent, not just the new id: cards [A, B] plus C sends [A, B,
                // C].
                mSourceVM.bindCards(studentId, schoolId, cardIds)
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    private fun onEdit(cardId: String) {
        val dialog = EditCardDialog(this, cardId)
        // The old id is removed and the new one appended, so the edited card moves to the end:
        // editing A to D in [A, B, C] gives [B, C, D].
        dialog.onSaveCallback = { card ->
            val cardIds = mSourceVM.studentDetail.value?.cards?.toMutableList() ?: arrayListOf()
            cardIds.remove(cardId)
            cardIds.add(card)
            mSourceVM.bindCards(studentId, schoolId, cardIds)
            dialog.dismiss()
        }
        // filter drops every entry equal to the card, duplicates included.
        dialog.onDeleteCallback = { card ->
            val cardIds = mSourceVM.studentDetail.value?.cards?.filter { it != card } ?: emptyList()
            mSourceVM.bindCards(studentId, schoolId, cardIds)
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun onSchoolLoaded(data: School?) {
        // A null school leaves the field empty.
        mTvSchool.text = data?.name
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onCardsLoaded(data: StudentDetail) {
        // Null cards are shown as an empty list.
        val cardIds = data.cards ?: emptyList()
        adapter.items = cardIds
        adapter.notifyDataSetChanged()
    }

    private fun onSaveResult(isSuccess :Boolean) {
        // A failed save gives no message; a success reloads the detail, which triggers
        // onCardsLoaded again.
        if (isSuccess) {
            showToast("成功")
            if (studentId.isNotBlank())
                mSourceVM.loadStudentDetail(studentId)
        }
    }

    companion object ProfileLauncher {
        fun launch(context: Activity, schoolId: String, studentId: String? = null) {
            AnkoInternals.internalStartActivity(context, ProfileActivity::class.java, arrayOf("school_id" to schoolId, "student_id" to studentId))
        }
    }
}
