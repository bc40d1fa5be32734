/*
 * Callers create one, call only the setters their endpoint needs and hand it to the serializer;
 * the class has no getters, so nothing reads the values back in app code. Every value is a string
 * except parents, including numeric ones such as pageNum, pageSize and roleId, so callers format
 * numbers before setting them. Fields belong to different calls, such as registration, password
 * reset, enrolment and paging, and share one class. Unset fields stay null.
 */
package com.ralraria.huiyun.mvp.model.bean;

import java.util.List;

/**
 * Request body of the older API calls; Gson sends only the fields that were set.
 */
public class HuiYunReqBean {

    private String id;
    private String schoolId;
    private String classId;
    private String studentId;
    private String userId;
    private String phone;
    private String code;
    private String newPassword;
    private String name;
    private String sex;
    private String birthday;
    private String applyPhone;
    private String status;
    private String date;
    /**
     * Paging values travel as strings, for example setPageNum("1") with setPageSize("20"), not as
     * numbers.
     */
    private String pageNum;
    private String pageSize;
    private String setmealDetailId;
    /**
     * Each ParentInfo carries name, phone, relation and remark, so one request can list several
     * guardians of a child.
     */
    private List<ParentInfo> parents;
    // registration: the password's md5 digest and the role (3 parent, 4 principal, 5 teacher)
    private String password;
    private String roleId;

    public void setId(String id) {
        this.id = id;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setApplyPhone(String applyPhone) {
        this.applyPhone = applyPhone;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setSetmealDetailId(String setmealDetailId) {
        this.setmealDetailId = setmealDetailId;
    }

    public void setParents(List<ParentInfo> parents) {
        this.parents = parents;
    }

    /**
     * Stores the value as given; any digest named in the field comment must be computed by the
     * caller before this call.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Takes the role number as a string, e.g. "3" for a parent.
     */
    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    // change password and avatar
    private String oldPassword;
    private String headPortrait;

    /**
     * Stored as given, like password; no hashing happens here.
     */
    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }
}
