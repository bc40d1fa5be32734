/*
 * Exposes video-service data and payment flows as LiveData for the UI to observe. Each fetch or
 * order method makes one ClassRepository request, registers its Disposable with addDisposable as
 * soon as subscription starts, and posts the response payload into its matching LiveData. When the
 * ErrorHandleSubscriber reports failure, most methods post null, and bindClasses posts false.
 * aliPay is separate: it runs the Alipay SDK on a coroutine and posts whether the returned status
 * matched. All writes use postValue, so results can arrive on any thread, and only the last value
 * posted before the main thread dispatches is delivered.
 */
package com.ralraria.huiyun.refactor.module.viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.ClassRepository
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.GsonUtils
import com.ralraria.huiyun.mvp.model.bean.PayResult
import com.ralraria.huiyun.refactor.module.http.BaseResp
import com.ralraria.huiyun.refactor.module.http.ErrorHandleSubscriber
import com.ralraria.huiyun.refactor.module.http.OrderEntry
import com.ralraria.huiyun.refactor.module.http.Pagination
import com.ralraria.huiyun.refactor.module.http.PlayRecord
import com.ralraria.huiyun.refactor.module.http.PlayRecordOnline
import com.ralraria.huiyun.refactor.module.http.PlayRecordPagination
import com.ralraria.huiyun.refactor.module.http.VideoEffectiveDate
import com.ralraria.huiyun.refactor.module.http.VideoEntry
import com.ralraria.huiyun.refactor.module.http.VideoOpenTime
import com.ralraria.huiyun.refactor.module.http.VideoOpenTimeData
import com.ralraria.huiyun.refactor.module.http.VideoOpenTimeWrapper
import com.ralraria.huiyun.refactor.module.http.VideoPackage
import com.ralraria.huiyun.refactor.module.http.VideoResult
import com.ralraria.huiyun.refactor.module.http.WxPayOrderParams
import io.iotex.core.base.BaseViewModel
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoVM(private val mVideoRepo: ClassRepository) : BaseViewModel() {

    /**
     * Holds the records from the latest fetchVideoList; null means either a failed request or a
     * response with no data.
     */
    val videoList = MutableLiveData<List<VideoEntry>?>()

    /**
     * Holds the raw payload from fetchEffectiveDate, so null covers both failure and an absent
     * payload.
     */
    val effectiveDate = MutableLiveData<VideoEffectiveDate?>()

    /**
     * Only bindClasses writes this: true when the request succeeds, false when it fails.
     */
    val actionResult = MutableLiveData<Boolean>()

    val videoPackage = MutableLiveData<VideoPackage?>()

    /**
     * Holds WeChat payment parameters from createWxPayOrder; null on failure or when no data comes
     * back.
     */
    val wxPayOrder = MutableLiveData<WxPayOrderParams?>()

    /**
     * Holds the Alipay order string from createPayOrder; null on failure.
     */
    val orderString = MutableLiveData<String?>()

    /**
     * Only aliPay writes this: true for the single status it checks, false for any other status.
     */
    val paySuccess = MutableLiveData<Boolean>()

    val orderList = MutableLiveData<List<OrderEntry>?>()

    /**
     * Not posted on failure or on a success without data, so in those cases observers keep the
     * previous value.
     */
    val openTime = MutableLiveData<VideoOpenTimeData?>()

    val playRecords = MutableLiveData<List<PlayRecord>?>()

    val classPlayRecords = MutableLiveData<List<PlayRecord>?>()

    val onlinePlayRecords = MutableLiveData<List<PlayRecordOnline>?>()

    /**
     * By default asks for page 1 with up to 100 orders and posts only the list inside the
     * Pagination wrapper.
     */
    fun fetchOrders(userId: String, pageNum: Int = 1, pageSize: Int = 100) {
        mVideoRepo.getOrderList(userId, pageNum, pageSize)
            .doOnSubscribe(::trackOrdersDisposable)
            .subscribe(object : ErrorHandleSubscriber<Pagination<OrderEntry>>() {
                override fun onFail(t: BaseResp<Pagination<OrderEntry>>) {
                    orderList.postValue(null)
                }

                override fun onSuccess(t: BaseResp<Pagination<OrderEntry>>) {
                    orderList.postValue(t.data?.list)
                }
            })
    }

    /**
     * The page is fixed at 1 with size 100, so records past the first hundred are never requested.
     */
    fun fetchPlayRecords(schoolId: String, type: String) {
        mVideoRepo.getPlayRecord(1, 100, schoolId, type)
            .doOnSubscribe(::trackPlayRecordsDisposable)
            .subscribe(object : ErrorHandleSubscriber<PlayRecordPagination<PlayRecord>>() {
                override fun onFail(t: BaseResp<PlayRecordPagination<PlayRecord>>) {
                    playRecords.postValue(null)
                }

                override fun onSuccess(t: BaseResp<PlayRecordPagination<PlayRecord>>) {
                    playRecords.postValue(t.data?.records)
                }
            })
    }

    /**
     * Same fixed page 1 and size 100 as fetchPlayRecords, narrowed by classId, with results posted
     * to a separate LiveData.
     */
    fun fetchClassPlayRecords(classId: String, schoolId: String, type: String) {
        mVideoRepo.getPlayRecordClass(1, 100, classId, schoolId, type)
            .doOnSubscribe(::trackClassPlayRecordsDisposable)
            .subscribe(object : ErrorHandleSubscriber<PlayRecordPagination<PlayRecord>>() {
                override fun onFail(t: BaseResp<PlayRecordPagination<PlayRecord>>) {
                    classPlayRecords.postValue(null)
                }

                override fun onSuccess(t: BaseResp<PlayRecordPagination<PlayRecord>>) {
                    classPlayRecords.postValue(t.data?.records)
                }
            })
    }

    /**
     * The payload is a plain list with no pagination wrapper, so it is posted as it arrives.
     */
    fun fetchOnlinePlayRecords(channelNo: String, serialNumber: String, classId: String) {
        mVideoRepo.getPlayRecordOnline(channelNo, serialNumber, classId)
            .doOnSubscribe(::trackOnlineRecordsDisposable)
            .subscribe(object : ErrorHandleSubscriber<List<PlayRecordOnline>?>() {
                override fun onFail(t: BaseResp<List<PlayRecordOnline>?>) {
                    onlinePlayRecords.postValue(null)
                }

                override fun onSuccess(t: BaseResp<List<PlayRecordOnline>?>) {
                    onlinePlayRecords.postValue(t.data)
                }
            })
    }

    /**
     * The value comes from getVideoDuration and is posted to effectiveDate unchanged.
     */
    fun fetchEffectiveDate(userId: String, studentId: String, schoolId: String, classId: String) {
        mVideoRepo.getVideoDuration(userId, studentId, schoolId, classId)
            .doOnSubscribe(::trackEffectiveDateDisposable)
            .subscribe(object : ErrorHandleSubscriber<VideoEffectiveDate?>() {
                override fun onFail(t: BaseResp<VideoEffectiveDate?>) {
                    effectiveDate.postValue(null)
                }

                override fun onSuccess(t: BaseResp<VideoEffectiveDate?>) {
                    effectiveDate.postValue(t.data)
                }
            })
    }

    /**
     * studentId may be null and is passed to the repository as is; only the records of the
     * VideoResult are posted.
     */
    fun fetchVideoList(schoolId: String, studentId: String?) {
        mVideoRepo.getVideoList(schoolId, studentId)
            .doOnSubscribe(::trackVideoListDisposable)
            .subscribe(object : ErrorHandleSubscriber<VideoResult>() {
                override fun onFail(t: BaseResp<VideoResult>) {
                    videoList.postValue(null)
                }

                override fun onSuccess(t: BaseResp<VideoResult>) {
                    videoList.postValue(t.data?.records)
                }
            })
    }

    fun fetchOpenTime(id: String) {
        mVideoRepo.getVideoOpenTime(id)
            .doOnSubscribe(::trackOpenTimeDisposable)
            .subscribe(object : ErrorHandleSubscriber<VideoOpenTimeWrapper>() {
                override fun onFail(t: BaseResp<VideoOpenTimeWrapper>) {
                }

                override fun onSuccess(t: BaseResp<VideoOpenTimeWrapper>) {
                    // A success without data returns early and posts nothing.
                    val data = t.data ?: return
                    // Each entry in times is a JSON string that Gson decodes into a VideoOpenTime.
                    val times = data.times.map {
                        GsonUtils.fromJson<VideoOpenTime>(it, GsonUtils.getType(VideoOpenTime::class.java))
                    }
                    // A null today list becomes an empty array, so VideoOpenTimeData always
                    // receives two non-null arrays; for example, today = null with two time
                    // strings gives ([], [t1, t2]).
                    openTime.postValue(
                        VideoOpenTimeData(
                            data.today?.toTypedArray() ?: emptyArray(), times.toTypedArray()
                        )
                    )
                }
            })
    }

    fun fetchVideoPackage(id: String) {
        mVideoRepo.getVideoPackageList(id)
            .doOnSubscribe(::trackPackageDisposable)
            .subscribe(object : ErrorHandleSubscriber<VideoPackage>() {
                override fun onFail(t: BaseResp<VideoPackage>) {
                    videoPackage.postValue(null)
                }

                override fun onSuccess(t: BaseResp<VideoPackage>) {
                    videoPackage.postValue(t.data)
                }
            })
    }

    /**
     * Needs a live Activity because the SDK shows its payment UI on it; key is the order string
     * handed to the SDK.
     */
    fun aliPay(activity: Activity, key: String) {
        viewModelScope.launch {
            // payV2 blocks until the payment flow ends, so it runs on the IO dispatcher rather
            // than the main thread.
            val result = withContext(Dispatchers.IO) {
                PayResult(PayTask(activity).payV2(key, true))
            }
            val status = result.resultStatus
            // Only the exact status string "9000" posts true; any other value, including null,
            // posts false.
            paySuccess.postValue(status == "9000")
        }
    }

    /**
     * Both outcomes post a Boolean to actionResult, and the response body itself is ignored.
     */
    fun bindClasses(channelId: String, classIds: List<String>) {
        mVideoRepo.bindClasses(channelId, classIds)
            .doOnSubscribe(::trackBindDisposable)
            .subscribe(object : ErrorHandleSubscriber<Any>() {
                override fun onFail(t: BaseResp<Any>) {
                    actionResult.postValue(false)
                }

                override fun onSuccess(t: BaseResp<Any>) {
                    actionResult.postValue(true)
                }
            })
    }

    /**
     * Requests an Alipay order for the given user, school, class, student and package; the
     * resulting string is posted to orderString.
     */
    fun createPayOrder(
        userId: String,
        schoolId: String,
        classId: String,
        studentId: String,
        packageId: String
    ) {
        mVideoRepo.createAliOrder(userId, schoolId, classId, studentId, packageId)
            .doOnSubscribe(::trackOrderStringDisposable)
            .subscribe(object : ErrorHandleSubscriber<String>() {
                override fun onFail(t: BaseResp<String>) {
                    orderString.postValue(null)
                }

                override fun onSuccess(t: BaseResp<String>) {
                    orderString.postValue(t.data)
                }
            })
    }

    /**
     * Takes the same five identifiers as createPayOrder but posts WeChat payment parameters to
     * wxPayOrder instead.
     */
    fun createWxPayOrder(
        userId: String,
        schoolId: String,
        classId: String,
        studentId: String,
        packageId: String
    ) {
        mVideoRepo.createWxOrder(userId, schoolId, classId, studentId, packageId)
            .doOnSubscribe(::trackWxOrderDisposable)
            .subscribe(object : ErrorHandleSubscriber<WxPayOrderParams?>() {
                override fun onFail(t: BaseResp<WxPayOrderParams?>) {
                    wxPayOrder.postValue(null)
                }

                override fun onSuccess(t: BaseResp<WxPayOrderParams?>) {
                    wxPayOrder.postValue(t.data)
                }
            })
    }

    /**
     * Each track method only forwards to addDisposable; doOnSubscribe calls it when subscription
     * starts, before any response arrives.
     */
    private fun trackOrdersDisposable(d: Disposable) = addDisposable(d)

    private fun trackPlayRecordsDisposable(d: Disposable) = addDisposable(d)

    private fun trackClassPlayRecordsDisposable(d: Disposable) = addDisposable(d)

    private fun trackOnlineRecordsDisposable(d: Disposable) = addDisposable(d)

    private fun trackEffectiveDateDisposable(d: Disposable) = addDisposable(d)

    private fun trackVideoListDisposable(d: Disposable) = addDisposable(d)

    private fun trackOpenTimeDisposable(d: Disposable) = addDisposable(d)

    private fun trackPackageDisposable(d: Disposable) = addDisposable(d)

    private fun trackBindDisposable(d: Disposable) = addDisposable(d)

    private fun trackOrderStringDisposable(d: Disposable) = addDisposable(d)

    private fun trackWxOrderDisposable(d: Disposable) = addDisposable(d)
}
