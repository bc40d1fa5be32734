/*
 * Shows the applicant's name from KEY_NAME, and each button sends AuditVM one status for the id in
 * KEY_AUDIT_ID. The answer arrives in updateResult; only success closes the screen, so after a
 * failure it stays open for another try.
 */
package com.ralraria.huiyun.refactor.pages.activities.other

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.ui.showToast
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.viewmodel.AuditVM
import io.iotex.core.base.BaseActivity
import kotlinx.android.synthetic.main.activity_review_action.*

/**
 * Approves (status 1) or rejects (status 2) the enrolment application whose id it is given, then
 * closes with RESULT_OK.
 */
class ReviewActionActivity : BaseActivity(R.layout.activity_review_action) {
    private val mAuditVM by lazy { ViewModelProvider(this, mVmFactory)[AuditVM::class.java] }

    // An absent id becomes an empty string, which is still sent.
    private val auditId by lazy { intent.getStringExtra(KEY_AUDIT_ID) ?: "" }

    override fun initView(savedInstanceState: Bundle?) {
        mTvName.text = intent.getStringExtra(KEY_NAME) ?: ""
        mBtnApprove.setOnClickListener { mAuditVM.updateAuditStatus(auditId, 1) }
        mBtnReject.setOnClickListener { mAuditVM.updateAuditStatus(auditId, 2) }
    }

    override fun initData(savedInstanceState: Bundle?) = Unit

    override fun registerObserver() {
        // A null value counts as failure, as only true passes the check.
        mAuditVM.updateResult.observe(this) { done ->
            if (done == true) {
                showToast("审核完成")
                // RESULT_OK lets the starting screen tell a finished review from a back press,
                // which leaves RESULT_CANCELED.
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                showToast("审核失败")
            }
        }
    }

    companion object {
        const val KEY_AUDIT_ID = "key_audit_id"
        const val KEY_NAME = "key_name"
    }
}
