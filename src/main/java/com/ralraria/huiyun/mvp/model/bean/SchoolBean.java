/*
 * Read-only Gson bean: every field comes from the response and none can be set in code.
 */
package com.ralraria.huiyun.mvp.model.bean;

/**
 * A school; paymentType "APP" means parents pay in the app, videoStatus 1 that video is on.
 */
public class SchoolBean {
    private String id;
    private String name;
    private String paymentType;
    private String setmealId;
    /**
     * videoStatus is a boxed Integer, so a missing value reads as null and unboxing it to int
     * would throw.
     */
    private Integer videoStatus;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getSetmealId() {
        return setmealId;
    }

    public Integer getVideoStatus() {
        return videoStatus;
    }
}
