/*
 * Read-only Gson bean: records lists RecordsDTO entries, each with a version, an sdkUrl and remark
 * text.
 */
package com.ralraria.huiyun.mvp.model.bean;

import java.util.List;

/**
 * One page of app versions, newest first.
 */
public class UpdateBean {

    private List<RecordsDTO> records;

    public List<RecordsDTO> getRecords() {
        return records;
    }

    public static class RecordsDTO {
        /**
         * version is kept as served; this bean does no version parsing or comparing.
         */
        private String version;
        private String sdkUrl;
        private String remark;

        public String getVersion() {
            return version;
        }

        public String getSdkUrl() {
            return sdkUrl;
        }

        public String getRemark() {
            return remark;
        }
    }
}
