/*
 * Loads attendance data for teachers, classes and students through AttendanceRepo, publishes each
 * result on its own LiveData, and turns a local picture into a hosted URL. The load and submit
 * methods subscribe to Rx streams, register each subscription with addDisposable, and post results
 * from the callbacks, so observers receive them asynchronously. Uploading a picture runs two
 * suspend steps in a fixed order: the token is fetched first, then the file is sent with it, and
 * the returned key is joined to the host setting. loadStudentAttendance and
 * loadStudentAttendanceSummary both write studentAttendanceItems, so the list shows whichever
 * response arrives last.
 */
package com.ralraria.huiyun.refactor.module.viewmodel

import android.accounts.NetworkErrorException
import androidx.lifecycle.MutableLiveData
import app.network.AttendanceRepo
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.SPUtils
import com.ralraria.huiyun.refactor.module.http.ApiServiceKt
import com.ralraria.huiyun.refactor.module.http.Attendance2
import com.ralraria.huiyun.refactor.module.http.BaseResp
import com.ralraria.huiyun.refactor.module.http.ClassAttendance
import com.ralraria.huiyun.refactor.module.http.ClassEntry
import com.ralraria.huiyun.refactor.module.http.ErrorHandleSubscriber
import com.ralraria.huiyun.refactor.module.http.Pagination
import com.ralraria.huiyun.refactor.module.http.StudentAttendanceResult
import com.ralraria.huiyun.refactor.module.http.TeacherAttendance
import com.ralraria.huiyun.refactor.module.http.controlAttendanceData
import com.ralraria.huiyun.refactor.pages.binder.StudentAttendanceWrapper
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UpCancellationSignal
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UpProgressHandler
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import io.iotex.core.base.BaseViewModel
import java.io.File
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AttendanceVM(private val mAttendanceRepo: AttendanceRepo) : BaseViewModel() {
    val classEntries = MutableLiveData<List<ClassEntry>>()
    private val pendingTeacherAttendances = MutableLiveData<List<TeacherAttendance>>()
    val teacherAttendanceList = MutableLiveData<List<TeacherAttendance>>()
    /**
     * Flattened rows for a list: not-checked students first, then checked ones, each tagged with
     * its checked flag; both student loaders write here.
     */
    val studentAttendanceItems = MutableLiveData<List<StudentAttendanceWrapper>>()
    val studentAttendance = MutableLiveData<StudentAttendanceResult>()
    /**
     * Same result type as studentAttendance, but filled only by loadStudentAttendanceSummary from
     * the teacher-side request.
     */
    val studentAttendanceSummary = MutableLiveData<StudentAttendanceResult>()
    val controlAttendance = MutableLiveData<controlAttendanceData>()
    val attendanceSubmitted = MutableLiveData<Boolean>()

    /**
     * Bridges the Rx token request into a suspend call: the coroutine resumes with the token, or
     * with NetworkErrorException when the request errors or the data is null or blank, so callers
     * never receive an empty token.
     */
    private suspend fun fetchUploadToken(): String = suspendCoroutine {
        mAttendanceRepo.getUploadToken()
            .doOnSubscribe { addDisposable(it) }
            .subscribe(object : ErrorHandleSubscriber<String>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    it.resumeWithException(NetworkErrorException("获取token失败"))
                }

                override fun onSuccess(t: BaseResp<String>) {
                    val token = t.data
                    // A response that succeeds but carries no usable token is treated the same as
                    // a network error.
                    if (token.isNullOrBlank()) it.resumeWithException(NetworkErrorException("获取token失败"))
                    else it.resume(token)
                }
            })
    }

    /**
     * Renames the file before upload. The whole name goes to EncryptUtils.encryptMD5ToString and
     * the text after the first dot is kept as the suffix, so "a.tar.gz" keeps "tar.gz". Names with
     * no dot, or starting with one (index 0), are uploaded under their own name.
     */
    private suspend fun uploadFile(filePath: String, token: String): String = suspendCoroutine {
        // Worked example: "IMG_01.jpg" has its first dot at index 6, so the key becomes the MD5
        // hex of "IMG_01.jpg" followed by ".jpg"; with no dot indexOf gives -1 and the key stays
        // the plain name.
        val file = File(filePath)
        val index = file.name.indexOf(".")
        var key = file.name
        if (index > 0) {
            key = "${EncryptUtils.encryptMD5ToString(key)}.${key.substring(index + 1)}"
        }
        // A new UploadManager with default configuration is built for each upload, and the
        // coroutine resumes with the key the completion handler reports. The options pass no extra
        // params or MIME type, turn off the CRC check, ignore progress and never cancel.
        UploadManager(Configuration.Builder().build()).put(
            file,
            key,
            token,
            UpCompletionHandler { key, info, _ ->
                // 这时key已经是包含文件后缀的完整名称了
                if (info.isOK) it.resume(key)
                else it.resumeWithException(NetworkErrorException("上传图片失败"))
            },
            UploadOptions(null, null, false, UpProgressHandler { _, _ -> }, UpCancellationSignal { false })
        )
    }

    /**
     * With the defaults, one request for page 1 returns up to 1000 rows. The parameters are
     * declared size-then-number but handed to the repository number-then-size.
     */
    fun loadTeacherAttendance(classId: String,
                              schoolId: String,
                              date: String,
                              pageSize: Int = 1000,
                              pageNum: Int = 1) {
        mAttendanceRepo.getTeacherAttendance(classId, schoolId, date, pageNum, pageSize)
            .doOnSubscribe { addDisposable(it) }
            .subscribe(object : ErrorHandleSubscriber<Pagination<TeacherAttendance>>() {
                override fun onSuccess(t: BaseResp<Pagination<TeacherAttendance>>) {
                    // Posts the page's list, or null when the response has no data, replacing any
                    // earlier list.
                    teacherAttendanceList.postValue(t.data?.list)
                }

                // A failed response leaves teacherAttendanceList as it was.
                override fun onFail(t: BaseResp<Pagination<TeacherAttendance>>) {

                }
            })
    }

    /**
     * Saves a batch of attendance records and reports through attendanceSubmitted: the server's
     * boolean on success, false for a failed response or an error.
     */
    fun submitAttendance(list: List<Attendance2>) {
        mAttendanceRepo.saveClassBatch(list)
            .doOnSubscribe { addDisposable(it) }
            .subscribe(object : ErrorHandleSubscriber<Boolean>() {
                override fun onSuccess(t: BaseResp<Boolean>) {
                    attendanceSubmitted.postValue(t.data)
                }

                override fun onFail(t: BaseResp<Boolean>) {
                    attendanceSubmitted.postValue(false)
                }

                override fun onError(e: Throwable) {
                    // The base error handling runs first, then false is posted.
                    super.onError(e)
                    attendanceSubmitted.postValue(false)
                }
            })
    }

    suspend fun uploadPicture(picture: String): String {
        val errorHandle = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                // 忽略异常
            }
        }
        // The steps run in sequence on the IO dispatcher because uploadFile needs the token that
        // fetchUploadToken returns. The host must end with a slash, since "oss/files/" is appended
        // directly, e.g. "{host}oss/files/abc.jpg".
        return withContext(Dispatchers.IO + errorHandle) {
            val token = fetchUploadToken()   // 协程获取token
            val fileKey = uploadFile(picture, token)  // 协程上传文件，返回文件key
            // The picture is served where the upload puts it: the host setting's oss/files/{key}
            return@withContext "${SPUtils.getInstance().getString("sp_app_host", ApiServiceKt.HOST)}oss/files/$fileKey"
        }
    }

    /**
     * Loads the class records through getPresidentAttendance; a failed response posts null,
     * clearing any previous list for observers.
     */
    fun loadClassAttendance(classId: String,
                            schoolId: String,
                            date: String,
                            pageSize: Int = 1000,
                            pageNum: Int = 1) {
        mAttendanceRepo.getPresidentAttendance(classId, schoolId, date, pageNum, pageSize)
            .doOnSubscribe { addDisposable(it) }
            .subscribe(object : ErrorHandleSubscriber<ClassAttendance>() {
                override fun onSuccess(t: BaseResp<ClassAttendance>) {
                    classEntries.postValue(t.data?.records)
                }

                override fun onFail(t: BaseResp<ClassAttendance>) {
                    classEntries.postValue(null)
                }
            })
    }

    /**
     * The repository takes the date before the classId. Only success posts; a failed response
     * leaves controlAttendance unchanged.
     */
    fun loadControlAttendance(classId: String,
                            date: String) {
        mAttendanceRepo.getClassAttendance(date, classId)
            .doOnSubscribe { addDisposable(it) }
            .subscribe(object : ErrorHandleSubscriber<controlAttendanceData>() {
                override fun onSuccess(t: BaseResp<controlAttendanceData>) {
                    controlAttendance.postValue(t.data)
                }
            })
    }

    /**
     * Posts the raw result to studentAttendance, then builds the rows: 3 not-checked and 2 checked
     * students give 5 rows, the first three flagged false. A missing list adds nothing, and null
     * data still posts an empty list rather than null.
     */
    fun loadStudentAttendance(classId: String, date: String) {
        mAttendanceRepo.getClassListAttendance(classId, date)
            .doOnSubscribe { addDisposable(it) }
            .subscribe(object : ErrorHandleSubscriber<StudentAttendanceResult>() {
                override fun onSuccess(t: BaseResp<StudentAttendanceResult>) {
                    studentAttendance.postValue(t.data)
                    val itemList = arrayListOf<StudentAttendanceWrapper>()
                    t.data?.notCheckedList?.let { list ->
                        itemList.addAll(list.map { StudentAttendanceWrapper(it, false) })
                    }
                    t.data?.checkedList?.let { list ->
                        itemList.addAll(list.map { StudentAttendanceWrapper(it, true) })
                    }
                    studentAttendanceItems.postValue(itemList)
                }
            })
    }
    /**
     * Same steps as loadStudentAttendance but from the teacher-side request, posting the raw
     * result to studentAttendanceSummary and overwriting the same studentAttendanceItems.
     */
    fun loadStudentAttendanceSummary(classId: String, date: String) {
        mAttendanceRepo.getTeacherClassListAttendance(classId, date)
            .doOnSubscribe { addDisposable(it) }
            .subscribe(object : ErrorHandleSubscriber<StudentAttendanceResult>() {
                override fun onSuccess(t: BaseResp<StudentAttendanceResult>) {
                    studentAttendanceSummary.postValue(t.data)
                    val itemList = arrayListOf<StudentAttendanceWrapper>()
                    t.data?.notCheckedList?.let { list ->
                        itemList.addAll(list.map { StudentAttendanceWrapper(it, false) })
                    }
                    t.data?.checkedList?.let { list ->
                        itemList.addAll(list.map { StudentAttendanceWrapper(it, true) })
                    }
                    studentAttendanceItems.postValue(itemList)
                }
            })
    }

}
