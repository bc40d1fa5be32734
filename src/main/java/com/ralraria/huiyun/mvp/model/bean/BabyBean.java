/*
 * A read-only child record filled by Gson. Its ids are Strings, while several LegacyApiService
 * queries take int ids, so callers parse them first.
 */
package com.ralraria.huiyun.mvp.model.bean;

/**
 * A child of the signed-in parent.
 */
public class BabyBean {
    private String id;
    private String name;
    private String classId;
    private String className;
    private String schoolId;
    private String schoolName;
    /**
     * An avatar link, or null when the key is absent.
     */
    private String headPortrait;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }
}
