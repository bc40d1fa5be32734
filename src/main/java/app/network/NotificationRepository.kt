/*
 * Wraps the notification endpoints: two paged list queries, publishing, and hiding, unhiding or
 * deleting by id. It also covers a list query and a mark-read call, both keyed by user and school.
 * Each Observable passes through RxUtil.applySchedulers().
 */
package app.network

import com.ralraria.huiyun.refactor.module.http.ApiService
import com.ralraria.huiyun.refactor.module.http.BaseResp
import com.ralraria.huiyun.refactor.module.http.Notification
import com.ralraria.huiyun.refactor.module.http.NotificationBody
import com.ralraria.huiyun.refactor.module.http.PublishNotificationBody
import com.ralraria.huiyun.refactor.module.http.ReadNotificationBody
import app.rx.RxUtil
import io.reactivex.Observable

class NotificationRepository(private val apiService: ApiService) {
    fun getPublishedNotifications(id: String, page: Int, size: Int): Observable<BaseResp<List<Notification>>> {
        // The same id is passed as both the first and the last argument, with page and size passed
        // through unchanged between them.
        return apiService.getPublishedNotificationList(id, page, size, id)
            .compose(RxUtil.applySchedulers())
    }

    fun getReceiptNotifications(id: String, page: Int, size: Int): Observable<BaseResp<List<Notification>>> {
        // Mirrors getPublishedNotifications but uses the receipt-list endpoint, again sending id
        // twice.
        return apiService.getReceiptNotificationList(id, page, size, id)
            .compose(RxUtil.applySchedulers())
    }

    fun publishNotification(publishNotificationBody: PublishNotificationBody): Observable<BaseResp<Boolean>> {
        return apiService.publishNotification(publishNotificationBody).compose(RxUtil.applySchedulers())
    }

    fun hideNotification(id: String): Observable<BaseResp<Boolean>> {
        return apiService.hideNotification(id).compose(RxUtil.applySchedulers())
    }

    fun cancelHideNotification(id: String): Observable<BaseResp<Boolean>> {
        return apiService.cancelHideNotification(id).compose(RxUtil.applySchedulers())
    }

    fun deleteNotification(id: String): Observable<BaseResp<Boolean>> {
        return apiService.deleteNotification(id).compose(RxUtil.applySchedulers())
    }

    fun getNotificationList(userId: String, schoolId: String): Observable<BaseResp<List<Notification>>> {
        // NotificationBody and ReadNotificationBody are built from positional arguments, so the
        // argument order here must match their constructors.
        return apiService.getNotificationList(NotificationBody(userId, schoolId)).compose(RxUtil.applySchedulers())
    }

    fun readNotifications(userId: String, schoolId: String, ids: List<String>): Observable<BaseResp<Boolean>> {
        // All ids in the list are sent in a single request.
        return apiService.readNotification(ReadNotificationBody(userId, schoolId, ids)).compose(RxUtil.applySchedulers())
    }
}
