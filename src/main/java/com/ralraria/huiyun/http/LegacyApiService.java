/*
 * Declares the older API's endpoints for Retrofit, which builds the implementation in BaseModel.
 * Every call returns a cold Observable that wraps the ResultData envelope, so nothing is sent
 * until subscription, and each subscription sends anew. Paths are relative and are resolved
 * against the base URL. Most POSTs send one request bean as a Gson JSON body, while GET calls and
 * a few POSTs carry their inputs as query parameters instead.
 */
package com.ralraria.huiyun.http;

import com.ralraria.huiyun.mvp.model.VideoBean;
import com.ralraria.huiyun.mvp.model.bean.ApplyStatusListBean;
import com.ralraria.huiyun.mvp.model.bean.AttendanceBean;
import com.ralraria.huiyun.mvp.model.bean.AttendanceBeanForParent;
import com.ralraria.huiyun.mvp.model.bean.AttendanceOverBean;
import com.ralraria.huiyun.mvp.model.bean.AuditBean;
import com.ralraria.huiyun.mvp.model.bean.BabyBean;
import com.ralraria.huiyun.mvp.model.bean.ClassAttendanceBean;
import com.ralraria.huiyun.mvp.model.bean.ClassBean;
import com.ralraria.huiyun.mvp.model.bean.ClassListAttendanceBean;
import com.ralraria.huiyun.mvp.model.bean.DictionaryBean;
import com.ralraria.huiyun.mvp.model.bean.HuiYunReqBean;
import com.ralraria.huiyun.mvp.model.bean.OrderEntity;
import com.ralraria.huiyun.mvp.model.bean.PermissionBean;
import com.ralraria.huiyun.mvp.model.bean.PriceBean;
import com.ralraria.huiyun.mvp.model.bean.SchoolBean;
import com.ralraria.huiyun.mvp.model.bean.StudentSignBean;
import com.ralraria.huiyun.mvp.model.bean.Teacher;
import com.ralraria.huiyun.mvp.model.bean.TeacherListAttendanceBean;
import com.ralraria.huiyun.mvp.model.bean.UpdateBean;
import com.ralraria.huiyun.mvp.model.bean.User;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The older API (ResultData envelope), reached through base.BaseModel. Where a call is also in
 * the current ApiService it has the same path.
 */
public interface LegacyApiService {

    /**
     * The Gson converter turns the request bean into the JSON body, and data is a bare string.
     */
    @POST("message/sms/checkCode")
    Observable<ResultData<String>> checkCode(@Body HuiYunReqBean reqBean);

    @POST("user/verifyPhone")
    Observable<ResultData<String>> verifyPhone(@Body HuiYunReqBean reqBean);

    @POST("user/forgotPassword")
    Observable<ResultData<String>> forgotPassword(@Body HuiYunReqBean reqBean);

    @POST("user/changePwd")
    Observable<ResultData<String>> changePwd(@Body HuiYunReqBean reqBean);

    @FormUrlEncoded
    @POST("app/auth/login")
    Observable<ResultData<User>> login(@Query("username") String phone, @Field("pwd") String pwd, @Query("platform") int systemId);

    /**
     * data is a Boolean here, not a message string.
     */
    @POST("user/registered")
    Observable<ResultData<Boolean>> register(@Body HuiYunReqBean reqBean);

    @POST("student/listByParentId")
    Observable<ResultData<List<BabyBean>>> getBabyList(@Body HuiYunReqBean reqBean);

    /**
     * This call and the next two return the same ClassBean list shape from different paths.
     */
    @POST("class/listAll")
    Observable<ResultData<List<ClassBean>>> listAll(@Body HuiYunReqBean reqBean);

    @POST("class/listAllByCode")
    Observable<ResultData<List<ClassBean>>> listAllByCode(@Body HuiYunReqBean reqBean);

    @POST("class/listAllByTeacherId")
    Observable<ResultData<List<ClassBean>>> listAllByTeacherId(@Body HuiYunReqBean reqBean);

    /**
     * A paged result wrapped in AuditBean. The call has no query parameters, so any paging input
     * travels in the bean.
     */
    @POST("student/apply/audit/page")
    Observable<ResultData<AuditBean>> auditList(@Body HuiYunReqBean reqBean);

    /**
     * A GET with int query parameters, so a String id such as BabyBean's must be parsed first:
     * "42" is sent as studentId=42.
     */
    @GET("attendanceRecord/listForStudent")
    Observable<ResultData<List<AttendanceBean>>> getAttendanceList(@Query("studentId") int studentId, @Query("page") int page);

    @POST("student/apply/page")
    Observable<ResultData<ApplyStatusListBean>> applyList(@Body HuiYunReqBean reqBean);

    @POST("student/apply/add")
    Observable<ResultData<String>> addApply(@Body HuiYunReqBean reqBean);

    /**
     * A POST without a body; contact travels only in the query string.
     */
    @POST("user/feedback")
    Observable<ResultData<String>> feedBack(@Query("contact") String contact);

    @POST("user/updateHeadPortrait")
    Observable<ResultData<String>> updateAvatar(@Body HuiYunReqBean reqBean);

    @POST("student/apply/audit")
    Observable<ResultData<String>> audit(@Body HuiYunReqBean reqBean);

    @POST("student/add")
    Observable<ResultData<String>> addStudent(@Body HuiYunReqBean reqBean);

    @POST("attendanceRecord/check")
    Observable<ResultData<String>> check(@Body HuiYunReqBean reqBean);

    @POST("message/sms/sendCode")
    Observable<ResultData<String>> getCode(@Body HuiYunReqBean reqBean);

    @POST("setmeal/get")
    Observable<ResultData<PriceBean>> getCharge(@Body HuiYunReqBean reqBean);

    @POST("school/get")
    Observable<ResultData<SchoolBean>> getSchool(@Body HuiYunReqBean reqBean);

    @POST("school/getByCode")
    Observable<ResultData<SchoolBean>> getSchoolByCode(@Body HuiYunReqBean reqBean);

    @POST("school/listByPrincipalId")
    Observable<ResultData<List<SchoolBean>>> listByPrincipalId(@Body HuiYunReqBean reqBean);

    /**
     * No parameters, and the POST carries no body.
     */
    @POST("dictionary/runtime/relationType")
    Observable<ResultData<List<DictionaryBean>>> getRelationType();

    /**
     * Returns one StudentSignBean object, while listForParent below returns a plain list.
     */
    @POST("attendanceRecord/listForTeacher")
    Observable<ResultData<StudentSignBean>> listForTeacher(@Body HuiYunReqBean reqBean);

    @POST("attendanceRecord/listForParent")
    Observable<ResultData<List<AttendanceBeanForParent>>> listForParent(@Body HuiYunReqBean reqBean);

    /**
     * Same path shape as updateAvatar, under student/ instead of user/.
     */
    @POST("student/updateHeadPortrait")
    Observable<ResultData<String>> updateBabyAvatar(@Body HuiYunReqBean reqBean);

    /** The order's pay parameters come back as a JSON string (unlike the current API's object). */
    @POST("pay/wx/createOrderString")
    Observable<ResultData<String>> createWxOrder(@Body HuiYunReqBean reqBean);

    @POST("appversion/page")
    Observable<ResultData<UpdateBean>> check_grade(@Body HuiYunReqBean reqBean);

    @POST("student/cards")
    Observable<ResultData<List<String>>> getCards();

    /**
     * Sends the list itself as a JSON array body, not wrapped in a request bean. data is a string
     * list too.
     */
    @POST("student/bindCards")
    Observable<ResultData<List<String>>> bindCards(@Body List<String> cards);

    /**
     * Another call whose data is a Boolean, like register.
     */
    @POST("attendanceRecord/cancelCheck")
    Observable<ResultData<Boolean>> cancelCheck(@Body HuiYunReqBean reqBean);

    /**
     * As with createWxOrder, the order comes back as a string in data.
     */
    @POST("pay/alipay/createOrder")
    Observable<ResultData<String>> createOrder(@Body HuiYunReqBean reqBean);

    @POST("video/permission/get")
    Observable<ResultData<PermissionBean>> permissionGet(@Body HuiYunReqBean reqBean);

    /**
     * Paged channels come back in a VideoBean, and the bean is the only input.
     */
    @POST("device/channels/page")
    Observable<ResultData<VideoBean>> videoList(@Body HuiYunReqBean reqBean);

    /**
     * Paging uses pageCurrent here, page in getAttendanceList, and pageNum with pageSize in the
     * two GETs below. Each name must match what its path expects.
     */
    @GET("attendanceRecord/records")
    Observable<ResultData<List<AttendanceBean>>> getAttendRecords(@Query("year") int year, @Query("month") int month,
                                                                  @Query("classId") int classId, @Query("pageCurrent") int pageCurrent);

    /**
     * Takes no input, and the POST has no body.
     */
    @POST("app/auth/heartbeat")
    Observable<ResultData<String>> hearbeat();

    /**
     * date is passed as the caller formats it, and pageSize sets the page length.
     */
    @GET("attendanceRecord/student/page")
    Observable<ResultData<ClassAttendanceBean>> getStudentAttendance(@Query("classId") int classId, @Query("date") String date,
                                                                     @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("attendanceRecord/teacher/list")
    Observable<ResultData<TeacherListAttendanceBean>> getTeacherAttendance(@Query("date") String date, @Query("pageNum") int pageNum,
                                                                           @Query("pageSize") int pageSize);

    /**
     * schoolId is an int here, though ApiConstants keeps it as a String, so callers parse it.
     */
    @GET("teacher/list")
    Observable<ResultData<List<Teacher>>> getTeachers(@Query("schoolId") int schoolId);

    /**
     * Takes a request bean and returns a string list.
     */
    @POST("video/playDuration")
    Observable<ResultData<List<String>>> getPlayDuration(@Body HuiYunReqBean reqBean);

    /**
     * The Java name is today, but the query key is date.
     */
    @GET("attendanceRecord/class/statistics")
    Observable<ResultData<List<ClassListAttendanceBean>>> getClassAttendanceStatistics(@Query("date") String today);

    @POST("order/page")
    Observable<ResultData<OrderEntity>> getOrderList(@Body HuiYunReqBean reqBean);

    @POST("attendanceRecord/pageForPrincipal")
    Observable<ResultData<AttendanceOverBean>> pageForPrincipal(@Body HuiYunReqBean reqBean);

    // older home, user and account screens

    @POST("user/info")
    Observable<ResultData<User>> getUserInfo();

    /**
     * No input; data is a token string.
     */
    @POST("oss/getRalrariaUploadToken")
    Observable<ResultData<String>> getUploadToken();
}
