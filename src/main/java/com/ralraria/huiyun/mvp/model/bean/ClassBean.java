/*
 * A read-only class record filled by Gson. id and schoolId arrive as Strings, so int queries need
 * them parsed.
 */
package com.ralraria.huiyun.mvp.model.bean;

/**
 * A class of a school.
 */
public class ClassBean {
    private String id;
    private String name;
    private String schoolId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSchoolId() {
        return schoolId;
    }
}
