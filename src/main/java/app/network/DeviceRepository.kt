/*
 * Puts school, class, student, device and course requests behind one repository. Each method turns
 * plain arguments into a request body where needed and passes ApiService's Observable through
 * RxUtil.applySchedulers(). Most methods are single-call pass-throughs. queryAttendanceRecord adds
 * today's date, and uploadAudio builds a multipart request and an upload URL that a stored host
 * preference can redirect. The class is open and keeps no state besides the injected ApiService.
 */
package app.network

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.ralraria.huiyun.refactor.module.http.ApiService
import com.ralraria.huiyun.refactor.module.http.AttendanceRecord
import com.ralraria.huiyun.refactor.module.http.AttendanceRecordBody
import com.ralraria.huiyun.refactor.module.http.BaseResp
import com.ralraria.huiyun.refactor.module.http.Child
import com.ralraria.huiyun.refactor.module.http.ClassEntry
import com.ralraria.huiyun.refactor.module.http.CodeRequestBody
import com.ralraria.huiyun.refactor.module.http.Course
import com.ralraria.huiyun.refactor.module.http.Device
import com.ralraria.huiyun.refactor.module.http.DeviceManageBody
import com.ralraria.huiyun.refactor.module.http.IDRequestBody
import com.ralraria.huiyun.refactor.module.http.Pagination
import com.ralraria.huiyun.refactor.module.http.QueryCourseBody
import com.ralraria.huiyun.refactor.module.http.Relationship
import com.ralraria.huiyun.refactor.module.http.School
import com.ralraria.huiyun.refactor.module.http.StudentDetail
import com.ralraria.huiyun.refactor.module.http.UpdateStudentCardBody
import app.rx.RxUtil
import io.reactivex.Observable
import java.io.File
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

open class DeviceRepository(private val apiService: ApiService) {
    fun querySchoolList(request: IDRequestBody): Observable<BaseResp<List<School>>> {
        return apiService.querySchoolList(request).compose(RxUtil.applySchedulers())
    }

    fun getUploadToken(): Observable<BaseResp<String>> {
        return apiService.getUploadToken().compose(RxUtil.applySchedulers())
    }

    fun updateStudentCard(id: String, schoolId: String, cards: List<String>): Observable<BaseResp<Boolean>> {
        // The card list is sent in the body's worker field, alongside studentId and schoolId.
        return apiService.updateStudentCard(UpdateStudentCardBody(worker = cards, studentId = id, schoolId = schoolId)).compose(RxUtil.applySchedulers())
    }

    fun queryClassesByCode(request: CodeRequestBody): Observable<BaseResp<List<ClassEntry>>> {
        return apiService.queryClassesByCode(request).compose(RxUtil.applySchedulers())
    }

    fun queryTodayCourse(request: QueryCourseBody): Observable<BaseResp<Course>> {
        return apiService.queryTodayCourse(request).compose(RxUtil.applySchedulers())
    }

    fun queryStudentDetail(id: String): Observable<BaseResp<StudentDetail>> {
        return apiService.queryStudentDetail(IDRequestBody(id = id)).compose(RxUtil.applySchedulers())
    }

    fun queryAttendanceRecord(childId: String): Observable<BaseResp<AttendanceRecord>> {
        // The date comes from the device clock when this method is called, not when the Observable
        // is subscribed. It is formatted as year, month and day joined by hyphens.
        val date = TimeUtils.date2String(TimeUtils.getNowDate(), "yyyy-MM-dd")
        return apiService.queryAttendanceRecord(AttendanceRecordBody(id = childId, date = date))
            .compose(RxUtil.applySchedulers())
    }

    fun getRelationships(): Observable<BaseResp<List<Relationship>>> {
        return apiService.getRelationship().compose(RxUtil.applySchedulers())
    }

    /**
     * Sends its argument as a code in CodeRequestBody, whereas getSchool below sends the same kind
     * of argument as an id in IDRequestBody.
     */
    fun getSchoolByCode(schoolId: String): Observable<BaseResp<School>> {
        return apiService.getSchoolByCode(CodeRequestBody(code = schoolId)).compose(RxUtil.applySchedulers())
    }

    fun getSchool(schoolId: String): Observable<BaseResp<School>> {
        return apiService.getSchool(IDRequestBody(id = schoolId)).compose(RxUtil.applySchedulers())
    }

    fun queryClassesBySchoolId(request: IDRequestBody): Observable<BaseResp<List<ClassEntry>>> {
        return apiService.queryClassesBySchoolId(request).compose(RxUtil.applySchedulers())
    }

    fun queryClassesByTeacherId(request: IDRequestBody): Observable<BaseResp<List<ClassEntry>>> {
        return apiService.queryClassesByTeacherId(request).compose(RxUtil.applySchedulers())
    }

    fun queryChildren(request: IDRequestBody): Observable<BaseResp<List<Child>>> {
        return apiService.queryChildrenList(request).compose(RxUtil.applySchedulers())
    }

    fun getDeviceList(request: DeviceManageBody): Observable<BaseResp<Pagination<Device>>> {
        return apiService.getDeviceList(request).compose(RxUtil.applySchedulers())
    }

    fun uploadAudio(file: File, deviceSn: String, duration: Int): Observable<BaseResp<Boolean>> {
        val fileRequestBody = file.asRequestBody("multipart/form-data".toMediaType())
        val currentTime = System.currentTimeMillis()
        // The name is built from the serial and the current millisecond time. For example, serial
        // A1 at time 1234 with rec.amr gives audio_A1_1234.amr. A file with no extension gives a
        // name that ends in a dot.
        val fileName = "audio_${deviceSn}_${currentTime}.${file.extension}"
        val filePart = MultipartBody.Part.createFormData("file", fileName, fileRequestBody)
        // Serial and duration are sent as separate plain-value parts, each labelled
        // application/json. For example, a duration of 15 is sent as the text 15.
        val snPart = deviceSn.toRequestBody("application/json".toMediaType())
        val durationPart = duration.toString().toRequestBody("application/json".toMediaType())

        // A host set in SetupHostDialog (sp_app_host) takes the upload too
        val host = SPUtils.getInstance().getString("sp_app_host").toHttpUrlOrNull()
        // Only scheme, host and port are copied from the stored URL, and the path stays the
        // built-in one. For a stored HTTPS host with no explicit port, HttpUrl reports 443, so the
        // upload goes to that default port rather than to the built-in port.
        val url = "http://ws-ipc.example:18080/api/app/audio/uploadFile".toHttpUrl().newBuilder()
            .apply { if (host != null) scheme(host.scheme).host(host.host).port(host.port) }
            .build().toString()
        // The finished URL string is passed as the first argument, ahead of the serial, duration
        // and file parts.
        return apiService.uploadAudio(url, snPart, durationPart, filePart)
            .compose(RxUtil.applySchedulers())
    }
}
