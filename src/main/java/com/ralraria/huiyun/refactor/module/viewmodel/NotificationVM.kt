/*
 * Exposes notification lists and per-notification actions to the UI through LiveData fields. Every
 * public method follows the same chain: it calls the repository, hands the subscription's
 * disposable to addDisposable as soon as the request is subscribed, and posts the outcome with
 * postValue, which may be called from any thread. Every list loader writes into the one
 * notificationList, so whichever response arrives last is what observers see. Hide, unhide and
 * delete also post true to the shared completeState from onComplete, so one observer can react to
 * whichever of them finishes.
 */
package com.ralraria.huiyun.refactor.module.viewmodel

import androidx.lifecycle.MutableLiveData
import com.ralraria.huiyun.refactor.module.http.BaseResp
import com.ralraria.huiyun.refactor.module.http.ErrorHandleSubscriber
import com.ralraria.huiyun.refactor.module.http.Notification
import com.ralraria.huiyun.refactor.module.http.PublishNotificationBody
import io.iotex.core.base.BaseViewModel
import app.network.NotificationRepository

/**
 * All network work goes through the injected repository; this class only turns responses into
 * LiveData values.
 */
class NotificationVM(private val mNotificationRepo: NotificationRepository) : BaseViewModel() {

    /** 通知列表 */
    val notificationList = MutableLiveData<List<Notification>>()

    val pendingState = MutableLiveData<Boolean>()

    /** 发布通知结果 */
    val publishResult = MutableLiveData<Boolean>()

    /** 删除通知结果 */
    val deleteResult = MutableLiveData<Boolean>()

    /** 取消隐藏通知结果 */
    val cancelHideResult = MutableLiveData<Boolean>()

    /** 隐藏通知结果 */
    val hideResult = MutableLiveData<Boolean>()

    /** 通用完成状态 */
    val completeState = MutableLiveData<Boolean>()

    /** 取消隐藏通知 */
    fun cancelHideNotification(id: String) {
        // Posts the boolean carried in the response body rather than a fixed true, so observers
        // see the server's own answer.
        mNotificationRepo.cancelHideNotification(id)
            .doOnSubscribe { addDisposable(it) }
            .subscribe(object : ErrorHandleSubscriber<Boolean>() {
                override fun onSuccess(t: BaseResp<Boolean>) {
                    cancelHideResult.postValue(t.data)
                }

                // Shared with delete and hide, so a true here does not say which action completed.
                override fun onComplete() {
                    completeState.postValue(true)
                }
            })
    }

    /** 删除通知 */
    fun deleteNotification(id: String) {
        // Same shape as cancelHideNotification: the body's boolean goes to deleteResult and
        // completion goes to completeState.
        mNotificationRepo.deleteNotification(id)
            .doOnSubscribe { addDisposable(it) }
            .subscribe(object : ErrorHandleSubscriber<Boolean>() {
                override fun onSuccess(t: BaseResp<Boolean>) {
                    deleteResult.postValue(t.data)
                }

                override fun onComplete() {
                    completeState.postValue(true)
                }
            })
    }

    /** 加载通知列表 */
    fun loadNotifications(id: String) {
        // Page and size are fixed at 1 and 100, so at most the first hundred published
        // notifications are loaded.
        mNotificationRepo.getPublishedNotifications(id, 1, 100)
            .doOnSubscribe { addDisposable(it) }
            .subscribe(object : ErrorHandleSubscriber<List<Notification>>() {
                override fun onSuccess(t: BaseResp<List<Notification>>) {
                    notificationList.postValue(t.data)
                }
            })
    }

    /** 加载第一页（分页） */
    fun loadFirstPageNotifications(id: String) {
        // Uses the receipt endpoint, not the published one, with the same fixed first page of 100
        // items.
        mNotificationRepo.getReceiptNotifications(id, 1, 100)
            .doOnSubscribe { addDisposable(it) }
            .subscribe(object : ErrorHandleSubscriber<List<Notification>>() {
                override fun onSuccess(t: BaseResp<List<Notification>>) {
                    notificationList.postValue(t.data)
                }
            })
    }

    /** 加载指定页码 */
    fun loadNotificationPage(id: String, page: Int, pageSize: Int) {
        // The result replaces notificationList rather than appending to it, so loading page 2
        // leaves observers with page 2 alone.
        mNotificationRepo.getReceiptNotifications(id, page, pageSize)
            .doOnSubscribe { addDisposable(it) }
            .subscribe(object : ErrorHandleSubscriber<List<Notification>>() {
                override fun onSuccess(t: BaseResp<List<Notification>>) {
                    notificationList.postValue(t.data)
                }
            })
    }

    /** 发布通知 */
    fun publishNotification(publishNotificationBody: PublishNotificationBody) {
        mNotificationRepo.publishNotification(publishNotificationBody)
            .doOnSubscribe { addDisposable(it) }
            .subscribe(object : ErrorHandleSubscriber<Boolean>() {
                override fun onSuccess(t: BaseResp<Boolean>) {
                    // Posts true whatever the body holds. Unlike the other actions, onFail posts
                    // false, so observers are told about both outcomes.
                    publishResult.postValue(true)
                }

                override fun onFail(t: BaseResp<Boolean>) {
                    publishResult.postValue(false)
                }
            })
    }

    /** 隐藏通知 */
    fun hideNotification(id: String) {
        mNotificationRepo.hideNotification(id)
            .doOnSubscribe { addDisposable(it) }
            .subscribe(object : ErrorHandleSubscriber<Boolean>() {
                override fun onSuccess(t: BaseResp<Boolean>) {
                    hideResult.postValue(t.data)
                }

                override fun onComplete() {
                    completeState.postValue(true)
                }
            })
    }

    /** 加载用户在学校收到的通知 */
    fun loadNotifications(userId: String, schoolId: String) {
        // Overloads the one-argument loadNotifications by arity and calls a different repository
        // method, yet it still writes the same notificationList.
        mNotificationRepo.getNotificationList(userId, schoolId)
            .doOnSubscribe { addDisposable(it) }
            .subscribe(object : ErrorHandleSubscriber<List<Notification>>() {
                override fun onSuccess(t: BaseResp<List<Notification>>) {
                    notificationList.postValue(t.data)
                }
            })
    }

    /** 标记通知已读 */
    fun markAsRead(userId: String, schoolId: String, ids: List<String>) {
        // Nothing is posted on success, so no LiveData here reflects whether the read marks were
        // stored.
        mNotificationRepo.readNotifications(userId, schoolId, ids)
            .doOnSubscribe { addDisposable(it) }
            .subscribe(object : ErrorHandleSubscriber<Boolean>() {
                override fun onSuccess(t: BaseResp<Boolean>) {
                }
            })
    }
}
