/*
 * Forwards work-prompt actions to ApiService using request bodies built by the caller. Each
 * resulting Observable is subscribed on the IO scheduler and delivers its result on the main
 * thread.
 */
package app.network

import com.ralraria.huiyun.refactor.module.http.ApiService
import com.ralraria.huiyun.refactor.module.http.BaseResp
import com.ralraria.huiyun.refactor.module.http.IDRequestBody
import com.ralraria.huiyun.refactor.module.http.PrincipalWorkPromptBody
import com.ralraria.huiyun.refactor.module.http.PrincipalWorkPromptInfo
import com.ralraria.huiyun.refactor.module.http.TeacherWorkPromptBody
import com.ralraria.huiyun.refactor.module.http.TeacherWorkPromptInfo
import app.rx.RxUtil
import io.reactivex.Observable

class WorkPromptRepository(private val apiService: ApiService) {

    /**
     * Archive and finish both take an id body and return a star-projected BaseResp, so callers can
     * read only the wrapper, not a typed payload.
     */
    fun archiveWorkPrompt(request: IDRequestBody): Observable<BaseResp<*>> {

        return apiService.archiveWorkPrompt(request).compose(RxUtil.applySchedulers())
    }

    fun finishWorkPrompt(request: IDRequestBody): Observable<BaseResp<*>> {

        return apiService.finishWorkPrompt(request).compose(RxUtil.applySchedulers())
    }

    /**
     * Principal and teacher queries use separate body and result types.
     */
    fun queryPrincipalWorkPrompt(request: PrincipalWorkPromptBody): Observable<BaseResp<PrincipalWorkPromptInfo>> {

        return apiService.queryPrincipalWorkPrompt(request).compose(RxUtil.applySchedulers())
    }

    fun queryTeacherWorkPrompt(request: TeacherWorkPromptBody): Observable<BaseResp<TeacherWorkPromptInfo>> {

        return apiService.queryTeacherWorkPrompt(request).compose(RxUtil.applySchedulers())
    }
}
