/*
 * Drives app update checks for observers. checkUpdate subscribes to checkGrade and pushes the
 * response data into updateResult. preloadUpdate fires heartbeat and ignores its outcome. Each
 * subscription is handed to addDisposable as it starts.
 */
package com.ralraria.huiyun.refactor.module.viewmodel

import androidx.lifecycle.MutableLiveData

import com.ralraria.huiyun.mvp.model.bean.UpdateBean
import com.ralraria.huiyun.refactor.module.http.BaseResp
import com.ralraria.huiyun.refactor.module.http.ErrorHandleSubscriber

import io.iotex.core.base.BaseViewModel
import io.reactivex.disposables.Disposable

import app.network.SystemRepository

class AppVM(private val appRepo: SystemRepository) : BaseViewModel() {

    val updateResult = MutableLiveData<UpdateBean>()

    fun checkUpdate() {
        appRepo.checkGrade()
            .doOnSubscribe { disposable: Disposable -> addDisposable(disposable) }
            .subscribe(object : ErrorHandleSubscriber<UpdateBean>() {
                override fun onSuccess(t: BaseResp<UpdateBean>) {
                    // postValue lets the result be set from whatever thread the subscriber runs
                    // on; observers receive it later on the main thread.
                    updateResult.postValue(t.data)
                }
            })
    }

    fun preloadUpdate() {
        appRepo.heartbeat()
            .doOnSubscribe { disposable: Disposable -> addDisposable(disposable) }
            .subscribe({}, {})
    }

}
