/*
 * Each method builds a request body, subscribes to a WorkPromptRepository call and posts the
 * answer to a LiveData that screens observe. Subscriptions go to addDisposable as they start, so
 * the base view model can dispose of them together. Results are set through postValue, so they may
 * arrive from a background thread.
 */
package com.ralraria.huiyun.refactor.module.viewmodel

import androidx.lifecycle.MutableLiveData
import app.network.WorkPromptRepository
import com.ralraria.huiyun.refactor.module.http.BaseResp
import com.ralraria.huiyun.refactor.module.http.ErrorHandleSubscriber
import com.ralraria.huiyun.refactor.module.http.IDRequestBody
import com.ralraria.huiyun.refactor.module.http.PrincipalWorkPromptBody
import com.ralraria.huiyun.refactor.module.http.PrincipalWorkPromptInfo
import com.ralraria.huiyun.refactor.module.http.TeacherWorkPromptBody
import com.ralraria.huiyun.refactor.module.http.TeacherWorkPromptInfo
import io.iotex.core.base.BaseViewModel

/**
 * Work prompts: those sent to a teacher, those a principal's school published, and archiving one.
 */
class WorkVM(private val mWorkRepo: WorkPromptRepository) : BaseViewModel() {
    /**
     * Each holds the last loaded page; null when a successful response carried no data.
     */
    val teacherPromptInfo = MutableLiveData<TeacherWorkPromptInfo?>()
    val principalPromptInfo = MutableLiveData<PrincipalWorkPromptInfo?>()

    /** true once a prompt is archived, false when the server refuses. */
    val archiveResult = MutableLiveData<Boolean>()

    fun loadTeacherPrompts(teacherId: String, pageNum: Int, pageSize: Int) {
        // pageNum and pageSize pass through unchanged; 1 and 100 ask for the first hundred
        // prompts.
        mWorkRepo.queryTeacherWorkPrompt(TeacherWorkPromptBody(teacherId, pageNum, pageSize))
            .doOnSubscribe { addDisposable(it) }
            .subscribe(object : ErrorHandleSubscriber<TeacherWorkPromptInfo>() {
                override fun onSuccess(t: BaseResp<TeacherWorkPromptInfo>) {
                    // Only successful responses post, as this subscriber overrides onSuccess
                    // alone; a failed request leaves the previous value in place.
                    teacherPromptInfo.postValue(t.data)
                }
            })
    }

    fun loadPrincipalPrompts(schoolId: String, pageNum: Int, pageSize: Int) {
        mWorkRepo.queryPrincipalWorkPrompt(PrincipalWorkPromptBody(schoolId, pageNum, pageSize))
            .doOnSubscribe { addDisposable(it) }
            .subscribe(object : ErrorHandleSubscriber<PrincipalWorkPromptInfo>() {
                override fun onSuccess(t: BaseResp<PrincipalWorkPromptInfo>) {
                    principalPromptInfo.postValue(t.data)
                }
            })
    }

    fun archiveWork(id: String) {
        // The map re-wraps the response as BaseResp<Any?>, keeping status, data, msg and
        // timestamp, so an ErrorHandleSubscriber<Any?> can take it whatever the archive call's
        // data type.
        mWorkRepo.archiveWorkPrompt(IDRequestBody(id))
            .map { BaseResp<Any?>(it.status, it.data, it.msg, it.timestamp) }
            .doOnSubscribe { addDisposable(it) }
            .subscribe(object : ErrorHandleSubscriber<Any?>() {
                override fun onSuccess(t: BaseResp<Any?>) {
                    // The reply's data is ignored; only success or failure reaches archiveResult.
                    archiveResult.postValue(true)
                }

                // A refused archive posts false, so observers hear back in either case.
                override fun onFail(t: BaseResp<Any?>) {
                    archiveResult.postValue(false)
                }
            })
    }
}
