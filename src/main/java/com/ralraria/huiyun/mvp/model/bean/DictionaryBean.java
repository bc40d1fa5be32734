/*
 * Fields are filled only by deserialization, as the class has getters and no setters or
 * constructor.
 */
package com.ralraria.huiyun.mvp.model.bean;

/**
 * A dictionary entry (e.g. a parent's relation to the child): name and code.
 */
public class DictionaryBean {
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
