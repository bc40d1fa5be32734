/*
 * Holds two app-level calls, an update check and a heartbeat, each passed through
 * RxUtil.applySchedulers().
 */
package app.network

import com.ralraria.huiyun.mvp.model.bean.HuiYunReqBean
import com.ralraria.huiyun.mvp.model.bean.UpdateBean
import com.ralraria.huiyun.refactor.module.http.ApiService
import com.ralraria.huiyun.refactor.module.http.BaseResp
import app.rx.RxUtil
import io.reactivex.Observable

class SystemRepository(private val apiService: ApiService) {
    fun checkGrade(): Observable<BaseResp<UpdateBean>> {
        return apiService.checkGrade(HuiYunReqBean()).compose(RxUtil.applySchedulers())
    }

    /**
     * Because the payload type is star-projected, callers can read only the response wrapper, not
     * a typed body.
     */
    fun heartbeat(): Observable<BaseResp<*>> {
        return apiService.heartbeat().compose(RxUtil.applySchedulers())
    }
}
