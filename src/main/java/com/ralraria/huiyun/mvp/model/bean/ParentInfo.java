/*
 * A mutable holder with a getter and setter for each field, so a form can fill it piece by piece
 * before the list goes into HuiYunReqBean.setParents.
 */
package com.ralraria.huiyun.mvp.model.bean;

/**
 * A parent entered in an enrolment application.
 */
public class ParentInfo {
    private String name;
    private String phone;
    private String relation;
    /**
     * remark is free text; nothing here checks, trims or requires any field.
     */
    private String remark;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
