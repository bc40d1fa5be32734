/*
 * Wraps the school-application and audit endpoints. The list methods build paged bodies from page
 * and size, and the write methods send either an application or an audit decision. Every
 * Observable passes through RxUtil.applySchedulers(), and no state is kept besides the injected
 * ApiService.
 */
package app.network

import com.ralraria.huiyun.refactor.module.http.ApiService
import com.ralraria.huiyun.refactor.module.http.ApplyForContent
import com.ralraria.huiyun.refactor.module.http.ApplyListBody
import com.ralraria.huiyun.refactor.module.http.ApplyRequestBody
import com.ralraria.huiyun.refactor.module.http.AuditContent
import com.ralraria.huiyun.refactor.module.http.AuditListBody
import com.ralraria.huiyun.refactor.module.http.AuditRequestBody
import com.ralraria.huiyun.refactor.module.http.BaseResp
import com.ralraria.huiyun.refactor.module.http.Pagination
import app.rx.RxUtil
import io.reactivex.Observable

class AuditRepo(private val apiService: ApiService) {
    fun getApplyList(applyPhone: String, page: Int, size: Int): Observable<BaseResp<Pagination<ApplyForContent>>> {
        val body = ApplyListBody(
            applyPhone = applyPhone,
            pageNum = page,
            pageSize = size
        )
        return apiService.getApplyList(body)
            .compose(RxUtil.applySchedulers())
    }

    fun getAuditList(
        schoolId: String,
        name: String?,
        page: Int,
        size: Int,
        auditStatus: Int
    ): Observable<BaseResp<Pagination<AuditContent>>> {
        // The nullable name argument is sent in the classId field and auditStatus in status, while
        // page and size become pageNum and pageSize.
        val body = AuditListBody(
            schoolId = schoolId,
            classId = name,
            status = auditStatus,
            pageNum = page,
            pageSize = size
        )
        return apiService.getAuditList(body)
            .compose(RxUtil.applySchedulers())
    }

    /**
     * The caller builds the ApplyRequestBody, and it is forwarded unchanged. The result payload is
     * typed Any, so callers get no typed body back.
     */
    fun applySchool(requestBody: ApplyRequestBody): Observable<BaseResp<Any>> {
        return apiService.applySchool(requestBody)
            .compose(RxUtil.applySchedulers())
    }

    fun audit(id: String, auditResult: Int): Observable<BaseResp<Boolean>> {
        // auditResult is sent as the body's status, which is the same field that getAuditList
        // filters on.
        val body = AuditRequestBody(
            id = id,
            status = auditResult
        )
        return apiService.audit(body)
            .compose(RxUtil.applySchedulers())
    }
}
