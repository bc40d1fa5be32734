/*
 * Drives school applications and their review through AuditRepo, publishing each outcome on a
 * LiveData. Each method subscribes to one repository call, registers the subscription with
 * addDisposable and reports from the callbacks: true or false for the apply and audit actions, a
 * page's list or null for the list loads. Only auditContents is assigned directly rather than
 * posted.
 */
package com.ralraria.huiyun.refactor.module.viewmodel

import androidx.lifecycle.MutableLiveData
import app.network.AuditRepo
import com.ralraria.huiyun.refactor.module.http.ApplyForContent
import com.ralraria.huiyun.refactor.module.http.ApplyRequestBody
import com.ralraria.huiyun.refactor.module.http.AuditContent
import com.ralraria.huiyun.refactor.module.http.BaseResp
import com.ralraria.huiyun.refactor.module.http.ErrorHandleSubscriber
import com.ralraria.huiyun.refactor.module.http.Pagination
import io.iotex.core.base.BaseViewModel

class AuditVM(private val mAuditRepo: AuditRepo): BaseViewModel() {
    val auditContents = MutableLiveData<List<AuditContent>>()
    val updateResult = MutableLiveData<Boolean>()
    val applyResult = MutableLiveData<Boolean>()
    val applyForContents = MutableLiveData<List<ApplyForContent>>()

    /**
     * The response body is ignored: any success posts true, a failed response posts false.
     */
    fun submitApply(applyRequestBody: ApplyRequestBody) {
        mAuditRepo.applySchool(applyRequestBody)
            .doOnSubscribe { addDisposable(it) }
            .subscribe(object : ErrorHandleSubscriber<Any>() {
                override fun onSuccess(t: BaseResp<Any>) {
                    applyResult.postValue(true)
                }

                override fun onFail(t: BaseResp<Any>) {
                    applyResult.postValue(false)
                }
            })
    }

    /**
     * Posts the server's boolean for the status change, so null data on success is posted as null;
     * a failed response posts false.
     */
    fun updateAuditStatus(id: String, status: Int) {
        mAuditRepo.audit(id, status)
            .doOnSubscribe { addDisposable(it) }
            .subscribe(object : ErrorHandleSubscriber<Boolean>() {
                override fun onSuccess(t: BaseResp<Boolean>) {
                    updateResult.postValue(t.data)
                }

                override fun onFail(t: BaseResp<Boolean>) {
                    updateResult.postValue(false)
                }
            })
    }

    /**
     * Loads one page of applications made from the given phone number; a failed response posts
     * null.
     */
    fun loadApplyList(applyPhone: String, pageNum: Int, pageSize: Int) {
        mAuditRepo.getApplyList(applyPhone, pageNum, pageSize)
            .doOnSubscribe { addDisposable(it) }
            .subscribe(object : ErrorHandleSubscriber<Pagination<ApplyForContent>>() {
                override fun onSuccess(t: BaseResp<Pagination<ApplyForContent>>) {
                    applyForContents.postValue(t.data?.list)
                }

                override fun onFail(t: BaseResp<Pagination<ApplyForContent>>) {
                    applyForContents.postValue(null)
                }
            })
    }

    /**
     * The repository takes pageNum and pageSize before type, unlike this method's parameter order.
     * There is no failure override, so a failed response leaves auditContents unchanged.
     */
    fun loadAuditContents(schoolId: String,
                          keyword: String?,
                          type: Int,
                          pageNum: Int,
                          pageSize: Int) {
        mAuditRepo.getAuditList(schoolId, keyword, pageNum, pageSize, type)
            .doOnSubscribe { addDisposable(it) }
            .subscribe(object : ErrorHandleSubscriber<Pagination<AuditContent>>() {
                override fun onSuccess(t: BaseResp<Pagination<AuditContent>>) {
                    // Set on the main thread, not posted: the reviewed tab loads two statuses at
                    // once, and a second post before the first is dispatched would drop the first.
                    auditContents.value = t.data?.list
                }
            })
    }

}
