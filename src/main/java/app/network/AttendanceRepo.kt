/*
 * Wraps the attendance endpoints of ApiService. Each method packs its arguments into a request
 * body, calls one ApiService method and passes the resulting Observable through
 * RxUtil.applySchedulers() before returning it. The repository keeps no state beyond the injected
 * ApiService, so its methods can be called in any order, and each call builds a fresh body. Only
 * saveClassBatch writes data; the other methods read class, teacher or school-wide attendance for
 * one date.
 */
package app.network

import com.ralraria.huiyun.refactor.module.http.ApiService
import com.ralraria.huiyun.refactor.module.http.Attendance2
import com.ralraria.huiyun.refactor.module.http.AttendanceBody
import com.ralraria.huiyun.refactor.module.http.BaseResp
import com.ralraria.huiyun.refactor.module.http.ClassAttendance
import com.ralraria.huiyun.refactor.module.http.ClassAttendanceListBody
import com.ralraria.huiyun.refactor.module.http.ClassAttendanceListBody2
import com.ralraria.huiyun.refactor.module.http.Pagination
import com.ralraria.huiyun.refactor.module.http.SaveBatchBody
import com.ralraria.huiyun.refactor.module.http.StudentAttendanceResult
import com.ralraria.huiyun.refactor.module.http.TeacherAttendance
import com.ralraria.huiyun.refactor.module.http.TeacherAttendanceData
import com.ralraria.huiyun.refactor.module.http.controlAttendanceData
import app.rx.RxUtil
import io.reactivex.Observable

class AttendanceRepo(private val apiService: ApiService) {
    /**
     * Named arguments bind checkDate and classId to the body fields, so changing the order at a
     * call site cannot mix the two up.
     */
    fun getClassAttendance(checkDate: String, classId: String): Observable<BaseResp<controlAttendanceData>> {
        return apiService.getClassAttendance(ClassAttendanceListBody(checkDate = checkDate, classId = classId))
            .compose(RxUtil.applySchedulers())
    }

    fun getClassListAttendance(classId: String, date: String): Observable<BaseResp<StudentAttendanceResult>> {
        return apiService.getClassListAttendance(
            ClassAttendanceListBody2(date = date, classId = classId)
        ).compose(RxUtil.applySchedulers())
    }

    /**
     * Takes the same arguments and returns the same result type as getClassListAttendance, but it
     * sends them as TeacherAttendanceData to getClassListAttendance3.
     */
    fun getTeacherClassListAttendance(classId: String, date: String): Observable<BaseResp<StudentAttendanceResult>> {
        return apiService.getClassListAttendance3(
            TeacherAttendanceData(date = date, classId = classId)
        ).compose(RxUtil.applySchedulers())
    }

    fun getPresidentAttendance(
        classId: String,
        schoolId: String,
        date: String,
        page: Int,
        size: Int
    ): Observable<BaseResp<ClassAttendance>> {
        // page and size pass through unchanged as pageNum and pageSize. getTeacherAttendance below
        // uses the same body shape; only the endpoint and the result type differ.
        val body = AttendanceBody(
            date = date,
            schoolId = schoolId,
            classId = classId,
            pageNum = page,
            pageSize = size
        )
        return apiService.getAttendanceForPresident(body)
            .compose(RxUtil.applySchedulers())
    }

    fun getTeacherAttendance(
        classId: String,
        schoolId: String,
        date: String,
        page: Int,
        size: Int
    ): Observable<BaseResp<Pagination<TeacherAttendance>>> {
        val body = AttendanceBody(
            date = date,
            schoolId = schoolId,
            classId = classId,
            pageNum = page,
            pageSize = size
        )
        return apiService.getTeacherAttendance(body)
            .compose(RxUtil.applySchedulers())
    }

    fun getUploadToken(): Observable<BaseResp<String>> {
        return apiService.getUploadToken()
            .compose(RxUtil.applySchedulers())
    }

    fun saveClassBatch(attendances: List<Attendance2>): Observable<BaseResp<Boolean>> {
        // The whole list goes into one SaveBatchBody and one request, so an empty list still makes
        // a call.
        return apiService.saveClassBatch(SaveBatchBody(attendances = attendances))
            .compose(RxUtil.applySchedulers())
    }
}
