/*
 * Declares the app's REST endpoints as a Retrofit interface. Each method pairs an HTTP verb and a
 * path, relative to the client's base URL, with its parameters, and yields an RxJava Observable of
 * a BaseResp wrapper. Most calls POST one JSON body object, the notice list and hide/delete calls
 * use GET with path and query values, and the uploads send multipart parts. Methods tagged with
 * the baseUrl header are rerouted by ChangeBaseUrlInterceptor, which drops that header and swaps
 * scheme, host and port before the request leaves.
 */
package com.ralraria.huiyun.refactor.module.http;

import com.ralraria.huiyun.mvp.model.bean.HuiYunReqBean;
import com.ralraria.huiyun.mvp.model.bean.UpdateBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Login is the only form-encoded call: the password travels in the form body as pwd, while
 * username and platform go in the query string; heartbeat, signOut, feedback, getRelationship and
 * getUploadToken take no arguments and send no body.
 */
public interface ApiService {

    //=================== Login & Register ===================

    /**
     * 用户注册
     */
    @POST("user/registered")
    Observable<BaseResp<Boolean>> register(@Body RegisterBody registerBody);

    /**
     * 用户登录
     */
    @FormUrlEncoded
    @POST("app/auth/login")
    Observable<BaseResp<UserInfo>> login(@Query("username") String account,
                                         @Field("pwd") String password,
                                         @Query("platform") int platform);

    /**
     * 修改密码
     */
    @POST("user/forgotPassword")
    Observable<BaseResp<String>> retrievePassword(@Body RetrieveBody retrieveBody);

    /**
     * 取出用户个人列表
     */
    @POST("notice/listForUser")
    Observable<BaseResp<List<Notification>>> getNotificationList(@Body NotificationBody notificationBody);

    /**
     * 获取未读数量
     */
    @POST("notice/unreadcount")
    Observable<BaseResp<Integer>> unreadNotificationCount(@Body NotificationBody notificationBody);

    /**
     * 已读通知
     */
    @POST("notice/read")
    Observable<BaseResp<Boolean>> readNotification(@Body ReadNotificationBody readNotificationBody);

    /**
     * 心跳检测
     */
    @POST("app/auth/heartbeat")
    Observable<BaseResp> heartbeat();

    /**
     * 注销
     */
    @POST("untrue/logout")
    Observable<BaseResp<Boolean>> signOut();

    @POST("untrue/report")
    Observable<BaseResp<Boolean>> feedback();

    /**
     * 获取班级列表
     */
    @POST("class/listAllByCode")
    Observable<BaseResp<List<ClassEntry>>> queryClassesByCode(@Body CodeRequestBody code);

    /**
     * Same result type as queryClassesByCode, but the classes are chosen by an IDRequestBody
     * carrying a school id instead of a code.
     */
    @POST("class/listAll")
    Observable<BaseResp<List<ClassEntry>>> queryClassesBySchoolId(@Body IDRequestBody schoolId);

    /**
     * Fetches one school by id; getSchoolByCode below returns the same School type looked up by
     * code.
     */
    @POST("school/get")
    Observable<BaseResp<School>> getSchool(@Body IDRequestBody schoolId);

    @POST("school/getByCode")
    Observable<BaseResp<School>> getSchoolByCode(@Body CodeRequestBody code);

    /**
     * Lists the children linked to a parent, keyed by the user id inside the IDRequestBody.
     */
    @POST("student/listByParentId")
    Observable<BaseResp<List<Child>>> queryChildrenList(@Body IDRequestBody userId);

    @POST("student/get")
    Observable<BaseResp<StudentDetail>> queryStudentDetail(@Body IDRequestBody studentId);

    @POST("class/listAllByTeacherId")
    Observable<BaseResp<List<ClassEntry>>> queryClassesByTeacherId(@Body IDRequestBody teacherId);

    /**
     * The baseUrl value two sends this call to the host mapped under two in
     * ChangeBaseUrlInterceptor; the path is first resolved against the default base, then the
     * v2/api/ segment is cut, so checkapp/class/attendance is kept and only the scheme, host and
     * port change.
     */
    @Headers({"baseUrl:two"})
    @POST("checkapp/class/attendance")
    Observable<BaseResp<controlAttendanceData>> getClassAttendance(@Body ClassAttendanceListBody classAttendanceListBody);

    /**
     * Shares its path with getClassListAttendance below; the two differ only in the body class
     * they serialize, and both return StudentAttendanceResult.
     */
    @POST("attendanceRecord/listForTeacher")
    Observable<BaseResp<StudentAttendanceResult>> getClassListAttendance3(@Body TeacherAttendanceData teacherAttendanceData);

    /**
     * Also routed to the two host, so the same header rewrite applies to this batch save.
     */
    @Headers({"baseUrl:two"})
    @POST("checkapp/attendance/saveBatch")
    Observable<BaseResp<Boolean>> saveClassBatch(@Body SaveBatchBody saveBatchBody);

    @POST("attendanceRecord/listForTeacher")
    Observable<BaseResp<StudentAttendanceResult>> getClassListAttendance(@Body ClassAttendanceListBody2 body);

    @POST("attendanceRecord/getTodayAttendanceRecord")
    Observable<BaseResp<AttendanceRecord>> queryAttendanceRecord(@Body AttendanceRecordBody attendanceRecordBody);

    /**
     * Paged list: pageNum and pageSize go in the query string, the user id fills the {id} path
     * segment, and personId is sent as a separate query value.
     */
    @GET("notice/receivelist/{id}")
    Observable<BaseResp<List<Notification>>> getReceiptNotificationList(@Path("id") String userId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("personId") String personId);

    /**
     * The class id fills the path segment and the publishing user goes in the publishUser query
     * value, with the same paging values as the receipt list.
     */
    @GET("notice/publishlist/{id}")
    Observable<BaseResp<List<Notification>>> getPublishedNotificationList(@Path("id") String classId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("publishUser") String userId);

    /**
     * Hide, cancel-hide and delete are plain GET requests that act on the notice named in the
     * path, each reporting the outcome as a Boolean.
     */
    @GET("notice/hide/{noticeId}")
    Observable<BaseResp<Boolean>> hideNotification(@Path("noticeId") String noticeId);

    @GET("notice/cancelhide/{noticeId}")
    Observable<BaseResp<Boolean>> cancelHideNotification(@Path("noticeId") String noticeId);

    @GET("notice/del/{noticeId}")
    Observable<BaseResp<Boolean>> deleteNotification(@Path("noticeId") String noticeId);

    @POST("notice/publish")
    Observable<BaseResp<Boolean>> publishNotification(@Body PublishNotificationBody publishNotificationBody);

    /**
     * The IDRequestBody here carries a channel id, per the parameter name.
     */
    @POST("parent/unbindDevice")
    Observable<BaseResp<Boolean>> unbindDevice(@Body IDRequestBody channelId);


    @POST("dictionary/runtime/relationType")
    Observable<BaseResp<List<Relationship>>> getRelationship();

    @POST("student/updatecard")
    Observable<BaseResp<Boolean>> updateStudentCard(@Body UpdateStudentCardBody updateStudentCardBody);

    /**
     * Principal and teacher views post the same AttendanceBody; the principal call returns
     * ClassAttendance, the teacher call a Pagination of TeacherAttendance.
     */
    @POST("attendanceRecord/pageForPrincipal")
    Observable<BaseResp<ClassAttendance>> getAttendanceForPresident(@Body AttendanceBody attendanceBody);

    @POST("attendanceRecord/teacher/page")
    Observable<BaseResp<Pagination<TeacherAttendance>>> getTeacherAttendance(@Body AttendanceBody attendanceBody);

    @POST("device/page")
    Observable<BaseResp<Pagination<Device>>> getDeviceList(@Body DeviceManageBody deviceManageBody);

    /**
     * Both play record methods post to the same path with different body classes and share one
     * paged result type.
     */
    @POST("business/playRecord/page")
    Observable<BaseResp<PlayRecordPagination<PlayRecord>>> getPlayRecord(@Body PlayRecordBody playRecordBody);

    @POST("business/playRecord/page")
    Observable<BaseResp<PlayRecordPagination<PlayRecord>>> getPlayRecordClass(@Body PlayRecordClassBody playRecordClassBody);

    @POST("business/playRecord/onlinelist")
    Observable<BaseResp<List<PlayRecordOnline>>> getPlayRecordOnline(@Body ChannelBody channelBody);

    /**
     * Open time and package lookups are both keyed by the channel id inside an IDRequestBody.
     */
    @POST("video/config/time/detail2")
    Observable<BaseResp<VideoOpenTimeWrapper>> getVideoOpenTime(@Body IDRequestBody channelId);

    @POST("setmeal/get")
    Observable<BaseResp<VideoPackage>> getVideoPackageList(@Body IDRequestBody channelId);

    @POST("order/page")
    Observable<BaseResp<Pagination<OrderEntry>>> getOrderList(@Body UserIdBody userId);

    /**
     * Posts the older mvp model's HuiYunReqBean and returns an UpdateBean, the two types imported
     * from outside this package.
     */
    @POST("appversion/page")
    Observable<BaseResp<UpdateBean>> checkGrade(@Body HuiYunReqBean huiYunReqBean);

    @POST("workremind/teacher/page")
    Observable<BaseResp<TeacherWorkPromptInfo>> queryTeacherWorkPrompt(@Body TeacherWorkPromptBody teacherWorkPromptBody);

    @POST("workremind/principal/page")
    Observable<BaseResp<PrincipalWorkPromptInfo>> queryPrincipalWorkPrompt(@Body PrincipalWorkPromptBody principalWorkPromptBody);

    /**
     * Archive and complete take a reminder id and return a raw BaseResp with no typed payload.
     */
    @POST("workremind/archive")
    Observable<BaseResp> archiveWorkPrompt(@Body IDRequestBody body);

    @POST("workremind/complete")
    Observable<BaseResp> finishWorkPrompt(@Body IDRequestBody body);

    /**
     * Same QueryCourseBody for both: the current day yields one Course, the current week a list of
     * them.
     */
    @POST("timetable/info/currentday")
    Observable<BaseResp<Course>> queryTodayCourse(@Body QueryCourseBody queryCourseBody);

    @POST("timetable/info/currentweek")
    Observable<BaseResp<List<Course>>> queryWeeklyCourse(@Body QueryCourseBody queryCourseBody);

    @POST("school/listByPrincipalId")
    Observable<BaseResp<List<School>>> querySchoolList(@Body IDRequestBody userId);

    /**
     * Both payment calls post the same PaymentOrderBody; the Alipay variant returns a String, the
     * WeChat variant a WxPayOrderParams.
     */
    @POST("pay/alipay/createOrder")
    Observable<BaseResp<String>> createAliOrder(@Body PaymentOrderBody body);

    @POST("pay/wx/createOrder")
    Observable<BaseResp<WxPayOrderParams>> createWxOrder(@Body PaymentOrderBody body);

    @POST("device/channels/page")
    Observable<BaseResp<VideoResult>> getVideoList(@Body VideoListBody body);

    @POST("device/channels/bindClasses")
    Observable<BaseResp<Object>> bindClasses(@Body DeviceBindClassBody body);

    /**
     * The apply flow uses getApplyList and applySchool for the applicant side, and getAuditList
     * and audit for the reviewer side.
     */
    @POST("student/apply/page")
    Observable<BaseResp<Pagination<ApplyForContent>>> getApplyList(@Body ApplyListBody body);

    @POST("student/apply/add")
    Observable<BaseResp<Object>> applySchool(@Body ApplyRequestBody body);

    @POST("student/apply/audit/page")
    Observable<BaseResp<Pagination<AuditContent>>> getAuditList(@Body AuditListBody body);

    @POST("student/apply/audit")
    Observable<BaseResp<Boolean>> audit(@Body AuditRequestBody body);

    @POST("user/updateHeadPortrait")
    Observable<BaseResp<String>> updateAvatar(@Body UpdateAvatarBody body);

    /**
     * Has no fixed path: the url argument supplies the target, resolved against the base URL or
     * used as it stands when absolute, and deviceSn and duration each travel as their own
     * form-data part beside the file part.
     */
    @Multipart
    @POST
    Observable<BaseResp<Boolean>> uploadAudio(@Url String url,
                                              @Part("deviceSn") RequestBody channelId,
                                              @Part("duration") RequestBody duration,
                                              @Part MultipartBody.Part file);

    @POST("video/permission/get")
    Observable<BaseResp<VideoEffectiveDate>> getVideoDuration(@Body VideoStatusBody body);

    /**
     * The part passed in carries its own name and content, since the Part annotation gives none.
     */
    @Multipart
    @POST("oss/upload")
    Observable<BaseResp<Boolean>> uploadFile(@Part MultipartBody.Part file);

    @POST("oss/getRalrariaUploadToken")
    Observable<BaseResp<String>> getUploadToken();

    //==============发送验证码==============
    @POST("message/sms/sendCode")
    Observable<BaseResp<String>> sendVerifyCode(@Body SendVerifyCodeBody body);

    @POST("user/isRegistered")
    Observable<BaseResp<Boolean>> verifyRegister(@Body VerifyRegisterBody body);

    /**
     * Checks an SMS code sent earlier through sendVerifyCode and returns a String payload.
     */
    @POST("message/sms/checkCode")
    Observable<BaseResp<String>> verifyCode(@Body VerifyCodeBody body);
}
