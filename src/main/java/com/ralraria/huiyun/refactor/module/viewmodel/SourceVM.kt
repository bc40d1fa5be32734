/*
 * Exposes school, class, child, device and attendance data to the UI as LiveData, and uploads
 * pictures to Qiniu storage using coroutines. Each load method subscribes to one DeviceRepository
 * call, registers the subscription through addDisposable, and writes the response data into one
 * LiveData field with postValue, so the callbacks may arrive on any thread. The upload path turns
 * callbacks into suspend functions with suspendCoroutine: fetchToken gets an upload token,
 * uploadFile stores each file under a hashed key, and uploadPictures builds URLs from those keys
 * and the stored host. compressImage is a separate suspending wrapper around Tiny compression.
 */
package com.ralraria.huiyun.refactor.module.viewmodel

import android.accounts.NetworkErrorException
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.SPUtils
import com.ralraria.huiyun.refactor.module.http.ApiServiceKt
import com.ralraria.huiyun.refactor.module.http.AttendanceRecord
import com.ralraria.huiyun.refactor.module.http.BaseResp
import com.ralraria.huiyun.refactor.module.http.Child
import com.ralraria.huiyun.refactor.module.http.ClassEntry
import com.ralraria.huiyun.refactor.module.http.CodeRequestBody
import com.ralraria.huiyun.refactor.module.http.Course
import com.ralraria.huiyun.refactor.module.http.Device
import com.ralraria.huiyun.refactor.module.http.DeviceManageBody
import com.ralraria.huiyun.refactor.module.http.ErrorHandleSubscriber
import com.ralraria.huiyun.refactor.module.http.IDRequestBody
import com.ralraria.huiyun.refactor.module.http.Pagination
import com.ralraria.huiyun.refactor.module.http.QueryCourseBody
import com.ralraria.huiyun.refactor.module.http.Relationship
import com.ralraria.huiyun.refactor.module.http.School
import com.ralraria.huiyun.refactor.module.http.StudentDetail
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UpCancellationSignal
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UpProgressHandler
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import com.zxy.tiny.Tiny
import compress.CompressCallback
import io.iotex.core.base.BaseViewModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import app.network.DeviceRepository
import app.ui.showToast
import java.io.File
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * The repository is the only dependency, and every network request in this class goes through it.
 */
class SourceVM(
    private val mSourceRepo: DeviceRepository
) : BaseViewModel() {

    val attendanceRecord = MutableLiveData<AttendanceRecord>()
    val course = MutableLiveData<Course>()
    private val courses = MutableLiveData<List<Course>>()
    val children = MutableLiveData<List<Child>>()
    val school = MutableLiveData<School>()
    val schools = MutableLiveData<List<School>>()
    /**
     * Shared by loadClassEntriesByCode, loadClassEntries and loadClassEntriesById, so observers
     * see whichever of those responses was posted last.
     */
    val classEntries = MutableLiveData<List<ClassEntry>>()
    val devices = MutableLiveData<List<Device>>()
    val relationships = MutableLiveData<List<Relationship>>()
    val studentDetail = MutableLiveData<StudentDetail>()

    /**
     * Outcome flags for bindCards and uploadDeviceFile; callers observe these because the methods
     * return nothing.
     */
    val bindCardsSuccess = MutableLiveData<Boolean>()
    val uploadSuccess = MutableLiveData<Boolean>()

    /**
     * Requests one page of devices for a school. DeviceManageBody takes pageNum before pageSize,
     * the reverse of this method's parameter order, so with the defaults the body is (schoolId, 1,
     * 100). A response with null data posts null to devices.
     */
    fun loadDevices(schoolId: String, pageSize: Int = 100, pageNum: Int = 1) {
        mSourceRepo.getDeviceList(DeviceManageBody(schoolId, pageNum, pageSize))
            .doOnSubscribe { disposable -> this.addDisposable(disposable) }
            .subscribe(
                object : ErrorHandleSubscriber<Pagination<Device>>() {
                    override fun onSuccess(t: BaseResp<Pagination<Device>>) {
                        devices.postValue(t.data?.list)
                    }
                }
            )
    }

    /**
     * Loads the relationship list, which needs no argument, and posts it unchanged.
     */
    fun loadRelationships() {
        mSourceRepo.getRelationships()
            .doOnSubscribe { disposable -> this.addDisposable(disposable) }
            .subscribe(
                object : ErrorHandleSubscriber<List<Relationship>>() {
                    override fun onSuccess(t: BaseResp<List<Relationship>>) {
                        relationships.postValue(t.data)
                    }
                }
            )
    }

    /**
     * Loads a school by id. onFail posts null, so after a rejected request observers see a cleared
     * value rather than the previous school.
     */
    fun loadSchool(schoolId: String) {
        mSourceRepo.getSchool(schoolId)
            .doOnSubscribe { disposable -> this.addDisposable(disposable) }
            .subscribe(
                object : ErrorHandleSubscriber<School>() {
                    override fun onSuccess(t: BaseResp<School>) {
                        school.postValue(t.data)
                    }

                    override fun onFail(t: BaseResp<School>) {
                        school.postValue(null)
                    }
                }
            )
    }

    /**
     * Same flow as loadSchool but resolves the school through getSchoolByCode, passing schoolId as
     * the code. Both methods write the same school field, so the later response wins.
     */
    fun loadSchoolDetail(schoolId: String) {
        mSourceRepo.getSchoolByCode(schoolId)
            .doOnSubscribe { disposable -> this.addDisposable(disposable) }
            .subscribe(
                object : ErrorHandleSubscriber<School>() {
                    override fun onSuccess(t: BaseResp<School>) {
                        school.postValue(t.data)
                    }

                    override fun onFail(t: BaseResp<School>) {
                        school.postValue(null)
                    }
                }
            )
    }

    /**
     * Only onSuccess is overridden, so a failed request leaves attendanceRecord at its previous
     * value.
     */
    fun loadAttendance(childId: String) {
        mSourceRepo.queryAttendanceRecord(childId)
            .doOnSubscribe { disposable -> this.addDisposable(disposable) }
            .subscribe(
                object : ErrorHandleSubscriber<AttendanceRecord>() {
                    override fun onSuccess(t: BaseResp<AttendanceRecord>) {
                        attendanceRecord.postValue(t.data)
                    }
                }
            )
    }

    /**
     * Wraps the id in IDRequestBody and posts the returned list of children.
     */
    fun loadChildren(id: String) {
        mSourceRepo.queryChildren(IDRequestBody(id))
            .doOnSubscribe { disposable -> this.addDisposable(disposable) }
            .subscribe(
                object : ErrorHandleSubscriber<List<Child>>() {
                    override fun onSuccess(t: BaseResp<List<Child>>) {
                        children.postValue(t.data)
                    }
                }
            )
    }

    /**
     * Looks up classes by a code wrapped in CodeRequestBody and writes the result to the shared
     * classEntries.
     */
    fun loadClassEntriesByCode(id: String) {
        mSourceRepo.queryClassesByCode(CodeRequestBody(id))
            .doOnSubscribe { disposable -> this.addDisposable(disposable) }
            .subscribe(
                object : ErrorHandleSubscriber<List<ClassEntry>>() {
                    override fun onSuccess(t: BaseResp<List<ClassEntry>>) {
                        classEntries.postValue(t.data)
                    }
                }
            )
    }

    /**
     * Looks up the classes of a school by id and writes them to the shared classEntries.
     */
    fun loadClassEntries(id: String) {
        mSourceRepo.queryClassesBySchoolId(IDRequestBody(id))
            .doOnSubscribe { disposable -> this.addDisposable(disposable) }
            .subscribe(
                object : ErrorHandleSubscriber<List<ClassEntry>>() {
                    override fun onSuccess(t: BaseResp<List<ClassEntry>>) {
                        classEntries.postValue(t.data)
                    }
                }
            )
    }

    /**
     * Looks up classes through queryClassesByTeacherId and writes them to the shared classEntries.
     */
    fun loadClassEntriesById(id: String) {
        mSourceRepo.queryClassesByTeacherId(IDRequestBody(id))
            .doOnSubscribe { disposable -> this.addDisposable(disposable) }
            .subscribe(
                object : ErrorHandleSubscriber<List<ClassEntry>>() {
                    override fun onSuccess(t: BaseResp<List<ClassEntry>>) {
                        classEntries.postValue(t.data)
                    }
                }
            )
    }

    /**
     * Posts the schools linked to one person. this@SourceVM names the view model, the same target
     * the plain this reaches inside the earlier lambdas.
     */
    fun loadSchoolsForPerson(personId: String) {
        mSourceRepo.querySchoolList(IDRequestBody(personId))
            .doOnSubscribe { disposable -> this@SourceVM.addDisposable(disposable) }
            .subscribe(
                object : ErrorHandleSubscriber<List<School>>() {
                    override fun onSuccess(t: BaseResp<List<School>>) {
                        schools.postValue(t.data)
                    }
                }
            )
    }

    /**
     * Posts the detail for one student id. A failure leaves studentDetail unchanged.
     */
    fun loadStudentDetail(id: String) {
        mSourceRepo.queryStudentDetail(id)
            .doOnSubscribe { disposable -> this@SourceVM.addDisposable(disposable) }
            .subscribe(
                object : ErrorHandleSubscriber<StudentDetail>() {
                    override fun onSuccess(t: BaseResp<StudentDetail>) {
                        studentDetail.postValue(t.data)
                    }
                }
            )
    }

    /**
     * Wraps the id in QueryCourseBody and posts the course returned by queryTodayCourse.
     */
    fun loadCourse(id: String) {
        mSourceRepo.queryTodayCourse(QueryCourseBody(id))
            .doOnSubscribe { disposable -> this@SourceVM.addDisposable(disposable) }
            .subscribe(
                object : ErrorHandleSubscriber<Course>() {
                    override fun onSuccess(t: BaseResp<Course>) {
                        course.postValue(t.data)
                    }
                }
            )
    }

    /**
     * Sends the card list for one student at one school. The server's Boolean reply, which may be
     * null, is what reaches bindCardsSuccess.
     */
    fun bindCards(id: String, schoolId: String, cards: List<String>) {
        mSourceRepo.updateStudentCard(id, schoolId, cards)
            .doOnSubscribe { disposable -> this@SourceVM.addDisposable(disposable) }
            .subscribe(
                object : ErrorHandleSubscriber<Boolean>() {
                    override fun onSuccess(t: BaseResp<Boolean>) {
                        // The result goes to bindCardsSuccess. On failure nothing
                        // is posted; only the server message is shown as a toast, if there is one.
                        bindCardsSuccess.postValue(t.data)
                    }

                    override fun onFail(t: BaseResp<Boolean>) {
                        showToast(t.msg)
                    }
                }
            )
    }

    /**
     * Uploads an audio file for a device together with its duration. uploadSuccess gets true
     * whenever the server accepts the call, whatever Boolean the reply carries.
     */
    fun uploadDeviceFile(file: File, deviceSn: String, duration: Int) {
        mSourceRepo.uploadAudio(file, deviceSn, duration)
            .doOnSubscribe { disposable -> this@SourceVM.addDisposable(disposable) }
            .subscribe(
                object : ErrorHandleSubscriber<Boolean>() {
                    override fun onSuccess(t: BaseResp<Boolean>) {
                        // uploadSuccess is driven by the device file upload: true on success, false
                        // on failure.
                        uploadSuccess.postValue(true)
                    }

                    override fun onFail(t: BaseResp<Boolean>) {
                        uploadSuccess.postValue(false)
                    }
                }
            )
    }

    suspend fun uploadPictures(pictures: List<String>, onProgress: ((Int) -> Unit)?): List<String> = withContext(Dispatchers.IO + UploadExceptionHandler()) {
        // Fetched once before the loop, and every upload in this call reuses it.
        val token = fetchToken()
        // Pictures are served where the upload puts them: the host setting's oss/files/{key}
        val host = SPUtils.getInstance().getString("sp_app_host", ApiServiceKt.HOST)
        val urls = ArrayList<String>()
        // Pictures are uploaded one after another; each finished index is reported on the main thread
        pictures.forEachIndexed { index, s ->
            urls.add("${host}oss/files/${uploadFile(s, token)}")
            // Switching to Main lets onProgress update views. The next upload starts only after
            // this block returns.
            withContext(Dispatchers.Main) {
                onProgress?.invoke(index)
            }
        }
        urls
    }

    /**
     * Suspends until TokenSubscriber resumes it with a non-blank token or an exception.
     */
    private suspend fun fetchToken(): String = suspendCoroutine { cont ->
        mSourceRepo.getUploadToken().doOnSubscribe { disposable -> this.addDisposable(disposable) }.subscribe(TokenSubscriber(cont))
    }

    /**
     * Suspends until Qiniu's completion callback resumes it with the stored key. A new
     * UploadManager with a default Configuration is built for every file.
     */
    private suspend fun uploadFile(path: String, token: String): String = suspendCoroutine { cont ->
        val file = File(path)
        // Storage key derivation: for "photo.jpg" the first dot is at 5, so the key becomes
        // EncryptUtils.encryptMD5ToString("photo.jpg") + ".jpg". For "a.b.jpg" the text after the
        // first dot is "b.jpg". A name with no dot, or starting with a dot, is used unchanged.
        var key = file.name
        val index = key.indexOf(".")
        if (index > 0) {
            key = EncryptUtils.encryptMD5ToString(key) + "." + key.substring(index + 1)
        }
        // The options pass NoopProgressHandler and NoopCancellationSignal, so no per-file
        // percentage is reported and the upload cannot be cancelled from here.
        UploadManager(Configuration.Builder().build()).put(
            file,
            key,
            token,
            UploadCallback(cont),
            UploadOptions(
                null,
                null,
                false,
                NoopProgressHandler,
                NoopCancellationSignal
            )
        )
    }

    /**
     * Compresses the image at path with Tiny and resumes with the output file path that the
     * callback receives.
     */
    suspend fun compressImage(path: String): String = suspendCoroutine { cont ->
        Tiny.getInstance().source(path).asFile().compress(TinyCompressCallback(cont))
    }

    /**
     * Connects the Rx token request to a continuation. A null or blank token and a request error
     * both end in the same NetworkErrorException.
     */
    private class TokenSubscriber constructor(private val cont: Continuation<String>) :
        ErrorHandleSubscriber<String>() {

        override fun onSuccess(t: BaseResp<String>) {
            val data = t.data
            if (!data.isNullOrBlank()) {
                cont.resume(data)
            } else {
                cont.resumeWithException(NetworkErrorException("获取token失败"))
            }
        }

        override fun onError(e: Throwable) {
            // The base error handling runs first, then the waiting fetchToken is failed, so
            // uploadPictures throws instead of staying suspended.
            super.onError(e)
            cont.resumeWithException(NetworkErrorException("获取token失败"))
        }
    }

    /**
     * Resumes with the key the file was stored under, which uploadPictures appends to the URL. A
     * null info counts as a failure.
     */
    private class UploadCallback constructor(private val cont: Continuation<String>) :
        UpCompletionHandler {
        override fun complete(key: String, info: ResponseInfo?, json: JSONObject?) {
            if (info?.isOK == true) cont.resume(key)
            else cont.resumeWithException(NetworkErrorException("上传图片失败"))
        }
    }

    private class TinyCompressCallback constructor(private val cont: Continuation<String>) :
        CompressCallback {
        /**
         * Resumes with outFile as given. The success flag and error are not read here.
         */
        override fun onResult(success: Boolean, outFile: String, error: Throwable?) {
            cont.resume(outFile)
        }
    }

    /**
     * Per-percent progress is discarded, and uploadPictures reports progress once per finished
     * file instead.
     */
    private object NoopProgressHandler : UpProgressHandler {
        override fun progress(key: String, percent: Double) {}
    }

    private object NoopCancellationSignal : UpCancellationSignal {
        /**
         * Always returns false, so the upload is never asked to cancel.
         */
        override fun isCancelled(): Boolean = false
    }

    /**
     * Added to the context of uploadPictures' withContext. Its handleException does nothing with
     * the exception it receives.
     */
    class UploadExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {}
    }

}
