/*
 * Acts as the single entry point that presenters use for server calls. Each method passes its
 * arguments to one method on the service inherited from BaseModel and returns that Observable
 * unchanged, with no threading, caching or unwrapping here. Callers therefore receive the raw
 * ResultData envelope, which RxUtil.handleResult can unwrap into the payload or a
 * HostServiceException, and they choose schedulers with RxUtil.io_main or all_io. Most calls take
 * a HuiYunReqBean, and a few pass plain values such as ids, dates and page numbers.
 */
package com.ralraria.huiyun.mvp.model;

import com.ralraria.huiyun.http.ResultData;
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

import io.reactivex.Observable;

import java.util.List;

import base.BaseModel;

public class AppModel extends BaseModel {

    public Observable<ResultData<String>> verifyCode(HuiYunReqBean phone) {
        // The model name and the service name differ here: verifyCode goes to checkCode.
        return service.checkCode(phone);
    }

    public Observable<ResultData<String>> verifyPhone(HuiYunReqBean phone) {
        // The request object is passed through as given. It is not validated or copied here.
        return service.verifyPhone(phone);
    }

    public Observable<ResultData<String>> forgetPwd(HuiYunReqBean reqBean) {
        // Calls forgotPassword, and the result type is the same string envelope as changePwd.
        return service.forgotPassword(reqBean);
    }
    public Observable<ResultData<String>> changePwd(HuiYunReqBean reqBean) {
        return service.changePwd(reqBean);
    }

    public Observable<ResultData<User>> login(String phone, String pwd, int systemId) {
        // Phone and password go through as separate arguments rather than in a request bean.
        return service.login(phone, pwd, systemId);
    }

    public Observable<ResultData<Boolean>> resister(HuiYunReqBean reqBean) {
        // Unlike most writes here, the payload type is Boolean rather than String.
        return service.register(reqBean);
    }

    public Observable<ResultData<List<BabyBean>>> getBabyList(HuiYunReqBean reqBean) {
        return service.getBabyList(reqBean);
    }

    public Observable<ResultData<List<ClassBean>>> getClassById(HuiYunReqBean reqBean) {
        // Goes to listAll, so the id filter comes only from fields the caller set on the request
        // bean.
        return service.listAll(reqBean);
    }

    public Observable<ResultData<List<ClassBean>>> getClassByCode(HuiYunReqBean reqBean) {
        // Like getClassById, this returns a list of classes, but it goes to listAllByCode.
        return service.listAllByCode(reqBean);
    }

    public Observable<ResultData<List<ClassBean>>> getClassForTeacher(HuiYunReqBean reqBean) {
        // Filters by teacher through listAllByTeacherId and uses the same ClassBean list type.
        return service.listAllByTeacherId(reqBean);
    }

    public Observable<ResultData<AuditBean>> auditList(HuiYunReqBean reqBean) {
        return service.auditList(reqBean);
    }

    public Observable<ResultData<List<AttendanceBean>>> getAttendanceList(int studentId, int page) {
        // The student id and page number go through unchanged, and paging is left to the service.
        return service.getAttendanceList(studentId, page);
    }

    public Observable<ResultData<ApplyStatusListBean>> applyList(HuiYunReqBean reqBean) {
        return service.applyList(reqBean);
    }

    public Observable<ResultData<String>> addApply(HuiYunReqBean reqBean) {
        return service.addApply(reqBean);
    }

    public Observable<ResultData<String>> feedBack(String contact) {
        return service.feedBack(contact);
    }

    public Observable<ResultData<String>> updateAvatar(HuiYunReqBean reqBean) {
        return service.updateAvatar(reqBean);
    }

    public Observable<ResultData<String>> audit(HuiYunReqBean reqBean) {
        return service.audit(reqBean);
    }

    public Observable<ResultData<String>> addStudent(HuiYunReqBean reqBean) {
        return service.addStudent(reqBean);
    }

    public Observable<ResultData<String>> sign(HuiYunReqBean reqBean) {
        // sign goes to the service method named check.
        return service.check(reqBean);
    }

    public Observable<ResultData<String>> sendCode(HuiYunReqBean reqBean) {
        // sendCode goes to getCode, while verifyCode above goes to checkCode.
        return service.getCode(reqBean);
    }

    public Observable<ResultData<PriceBean>> getPrice(HuiYunReqBean reqBean) {
        // The price comes from getCharge.
        return service.getCharge(reqBean);
    }


    public Observable<ResultData<SchoolBean>> getSchool(HuiYunReqBean reqBean) {
        return service.getSchool(reqBean);
    }

    public Observable<ResultData<SchoolBean>> getSchoolByCode(HuiYunReqBean reqBean) {
        return service.getSchoolByCode(reqBean);
    }

    public Observable<ResultData<List<SchoolBean>>> getSchoolById(HuiYunReqBean reqBean) {
        // Despite its name, this returns a list of schools from listByPrincipalId.
        return service.listByPrincipalId(reqBean);
    }

    public Observable<ResultData<List<DictionaryBean>>> relationType() {
        // Takes no arguments and returns the dictionary list that relationType exposes.
        return service.getRelationType();
    }

    public Observable<ResultData<StudentSignBean>> getSignListForTeacher(HuiYunReqBean reqBean) {
        return service.listForTeacher(reqBean);
    }

    /** 请求宝宝考勤数据*/
    public Observable<ResultData<List<AttendanceBeanForParent>>> attendanceListForParent(HuiYunReqBean reqBean) {
        return service.listForParent(reqBean);
    }

    public Observable<ResultData<String>> updateBabyAvatar(HuiYunReqBean reqBean) {
        return service.updateBabyAvatar(reqBean);
    }

    public Observable<ResultData<String>> createWxOrder(HuiYunReqBean reqBean) {
        return service.createWxOrder(reqBean);
    }


    public Observable<ResultData<UpdateBean>> checkGrade(HuiYunReqBean reqBean) {
        // checkGrade goes to check_grade and yields an UpdateBean.
        return service.check_grade(reqBean);
    }
    /** 获取卡号*/
    public Observable<ResultData<List<String>>> getCards() {
        return service.getCards();
    }
    /** 绑定卡号*/
    public Observable<ResultData<List<String>>> bindCards(List<String> cards) {
        // The card list goes directly to the service, and the reply is also a list of strings.
        return service.bindCards(cards);
    }

    /** 取消审核*/
    public Observable<ResultData<Boolean>> cancelCheck(HuiYunReqBean reqBean) {
        return service.cancelCheck(reqBean);
    }

    public Observable<ResultData<String>> createOrder(HuiYunReqBean reqBean) {
        return service.createOrder(reqBean);
    }
    /** 用户是否能看视频权限*/
    public Observable<ResultData<PermissionBean>> checkPermission(HuiYunReqBean reqBean) {
        return service.permissionGet(reqBean);
    }
    /** 获取视频列表*/
    public Observable<ResultData<VideoBean>> loadVideoList(HuiYunReqBean reqBean) {
        // The payload is a VideoBean page, whose records field holds the video entries.
        return service.videoList(reqBean);
    }

    public Observable<ResultData<List<AttendanceBean>>> getAttendRecords(int year,int month,int classID,int pageCurrent) {
        // Year, month, class id and page go through in that order, with no range checks.
        return service.getAttendRecords(year,month,classID,pageCurrent);
    }

    /** 心跳*/
    public Observable<ResultData<String>> heartbeat() {
        return service.hearbeat();
    }

    /** 获取学生考勤信息*/
    public Observable<ResultData<ClassAttendanceBean>> getStudentAttendance(int classID,String date,int page) {
        // The last argument is fixed at 100, so callers can choose only the class, date and page.
        return service.getStudentAttendance(classID,date,page,100);
    }

    /**
     * 查询教师考勤
     * @param date 日期
     * @param page 页码
     * */
    public Observable<ResultData<TeacherListAttendanceBean>> getTeacherAttendance(String date, int page) {
        // Uses the same fixed 100 as getStudentAttendance for its last argument.
        return service.getTeacherAttendance(date,page,100) ;
    }


    public Observable<ResultData<List<Teacher>>> getTeachers(int schoolID) {
        return service.getTeachers(schoolID);
    }

    /** 检测播放时段*/
    public Observable<ResultData<List<String>>> getPlayDuration(HuiYunReqBean reqBean) {
        return service.getPlayDuration(reqBean);
    }


    public Observable<ResultData<List<ClassListAttendanceBean>>> getClassAttendanceStatistics(String today) {
        // The date string is passed as given. No format is checked here.
        return service.getClassAttendanceStatistics(today);
    }
    /** 查询订单*/
    public Observable<ResultData<OrderEntity>> getOrder(HuiYunReqBean reqBean) {
        // getOrder goes to getOrderList, and the result is a single OrderEntity.
        return service.getOrderList(reqBean);
    }

    /** 园长考勤*/
    public Observable<ResultData<AttendanceOverBean>> pageForPrincipal(HuiYunReqBean reqBean) {
        return service.pageForPrincipal(reqBean);
    }

    // older home, user and account screens

    /** 用户信息*/
    public Observable<ResultData<User>> getUserInfo() {
        // Takes no arguments and yields a User, the same type that login returns.
        return service.getUserInfo();
    }

    /** 七牛上传凭证*/
    public Observable<ResultData<String>> getUploadToken() {
        // The token comes back as the string payload of the envelope.
        return service.getUploadToken();
    }
}
