/*
 * Wraps the server calls for orders, class videos, play records, payment orders and device
 * binding. Each method packs its arguments into the matching request body and hands it to
 * ApiService. It then composes RxUtil.applySchedulers, so the request is subscribed on the IO
 * scheduler and its BaseResp result reaches subscribers on the Android main thread. The class
 * keeps no state besides the injected ApiService, so the calls are independent and may be made in
 * any order.
 */
package app.network

import com.ralraria.huiyun.refactor.module.http.ApiService
import com.ralraria.huiyun.refactor.module.http.BaseResp
import com.ralraria.huiyun.refactor.module.http.ChannelBody
import com.ralraria.huiyun.refactor.module.http.DeviceBindClassBody
import com.ralraria.huiyun.refactor.module.http.IDRequestBody
import com.ralraria.huiyun.refactor.module.http.OrderEntry
import com.ralraria.huiyun.refactor.module.http.Pagination
import com.ralraria.huiyun.refactor.module.http.PaymentOrderBody
import com.ralraria.huiyun.refactor.module.http.PlayRecord
import com.ralraria.huiyun.refactor.module.http.PlayRecordBody
import com.ralraria.huiyun.refactor.module.http.PlayRecordClassBody
import com.ralraria.huiyun.refactor.module.http.PlayRecordOnline
import com.ralraria.huiyun.refactor.module.http.PlayRecordPagination
import com.ralraria.huiyun.refactor.module.http.UserIdBody
import com.ralraria.huiyun.refactor.module.http.VideoEffectiveDate
import com.ralraria.huiyun.refactor.module.http.VideoListBody
import com.ralraria.huiyun.refactor.module.http.VideoOpenTimeWrapper
import com.ralraria.huiyun.refactor.module.http.VideoPackage
import com.ralraria.huiyun.refactor.module.http.VideoResult
import com.ralraria.huiyun.refactor.module.http.VideoStatusBody
import com.ralraria.huiyun.refactor.module.http.WxPayOrderParams
import app.rx.RxUtil
import io.reactivex.Observable

class ClassRepository(private val apiService: ApiService) {

    // region User

    fun getOrderList(userId: String, pageNum: Int, pageSize: Int): Observable<BaseResp<Pagination<OrderEntry>>> {

        // Paging values go to the server unchanged; nothing here checks that pageNum or pageSize
        // are positive.
        return apiService.getOrderList(
            UserIdBody(
                userId = userId,
                pageNum = pageNum,
                pageSize = pageSize
            )
        ).compose(RxUtil.applySchedulers())
    }

    /**
     * The keyword argument fills the body's classId field and may be null, which is passed through
     * as is.
     */
    fun getVideoList(schoolId: String, keyword: String?): Observable<BaseResp<VideoResult>> {
        return apiService.getVideoList(
            VideoListBody(
                schoolId = schoolId,
                classId = keyword,
            )
        ).compose(RxUtil.applySchedulers())
    }

    fun getVideoPackageList(classId: String): Observable<BaseResp<VideoPackage>> {
        // The class id is sent as the generic id of an IDRequestBody.
        return apiService.getVideoPackageList(
            IDRequestBody(id = classId)
        ).compose(RxUtil.applySchedulers())
    }

    fun getVideoDuration(
        userId: String,
        studentId: String,
        schoolId: String,
        classId: String
    ): Observable<BaseResp<VideoEffectiveDate?>> {
        // Arguments are passed by position, so their order must match VideoStatusBody's
        // constructor; all four are Strings, so a swap still compiles and sends the wrong ids. The
        // payload type is nullable, so subscribers must handle a response without effective-date
        // data.
        return apiService.getVideoDuration(
            VideoStatusBody(
                userId,
                studentId,
                schoolId,
                classId
            )
        ).compose(RxUtil.applySchedulers())
    }

    fun getVideoOpenTime(eBeanId: String): Observable<BaseResp<VideoOpenTimeWrapper>> {
        // The eBeanId is sent as the generic id field.
        return apiService.getVideoOpenTime(
            IDRequestBody(
                id = eBeanId
            )
        ).compose(RxUtil.applySchedulers())
    }

    fun getPlayRecord(
        pageNum: Int,
        pageSize: Int,
        schoolId: String,
        type: String
    ): Observable<BaseResp<PlayRecordPagination<PlayRecord>>> {
        // Passed by position into PlayRecordBody: the two Ints page the results, and schoolId and
        // type are Strings whose order must match the constructor.
        return apiService.getPlayRecord(
            PlayRecordBody(
                pageNum,
                pageSize,
                schoolId,
                type
            )
        ).compose(RxUtil.applySchedulers())
    }

    fun getPlayRecordClass(
        pageNum: Int,
        pageSize: Int,
        classId: String,
        schoolId: String,
        type: String
    ): Observable<BaseResp<PlayRecordPagination<PlayRecord>>> {
        // Same paging as getPlayRecord, narrowed by classId; the three Strings go in by position
        // and must follow PlayRecordClassBody's constructor order.
        return apiService.getPlayRecordClass(
            PlayRecordClassBody(
                pageNum,
                pageSize,
                classId,
                schoolId,
                type
            )
        ).compose(RxUtil.applySchedulers())
    }

    fun getPlayRecordOnline(
        channelNo: String,
        serialNumber: String,
        classId: String
    ): Observable<BaseResp<List<PlayRecordOnline>?>> {
        // The result list itself may be null, which is distinct from an empty list, so callers
        // must check both.
        return apiService.getPlayRecordOnline(
            ChannelBody(
                channelNo,
                serialNumber,
                classId
            )
        ).compose(RxUtil.applySchedulers())
    }

    fun createAliOrder(
        userId: String,
        schoolId: String,
        classId: String,
        studentId: String,
        packageId: String
    ): Observable<BaseResp<String>> {
        // Shares PaymentOrderBody with createWxOrder; the five Strings go in by position, so a
        // reordering compiles and sends mixed-up ids. The payload here is a plain String.
        return apiService.createAliOrder(
            PaymentOrderBody(
                userId,
                schoolId,
                classId,
                studentId,
                packageId
            )
        ).compose(RxUtil.applySchedulers())
    }

    fun createWxOrder(
        userId: String,
        schoolId: String,
        classId: String,
        studentId: String,
        packageId: String
    ): Observable<BaseResp<WxPayOrderParams?>> {
        // Same body as createAliOrder, but the payload is a nullable WxPayOrderParams, so a
        // response may carry no order parameters.
        return apiService.createWxOrder(
            PaymentOrderBody(
                userId,
                schoolId,
                classId,
                studentId,
                packageId
            )
        ).compose(RxUtil.applySchedulers())
    }

    // endregion


    // region Device

    fun bindClasses(channelId: String, classIds: List<String>): Observable<BaseResp<Any>> {
        // Sends one channel id with the whole list of class ids in a single request; the payload
        // is typed Any, so callers get no typed data beyond the BaseResp wrapper.
        return apiService.bindClasses(
            DeviceBindClassBody(
                channelId,
                classIds
            )
        ).compose(RxUtil.applySchedulers())
    }

    // endregion

}
