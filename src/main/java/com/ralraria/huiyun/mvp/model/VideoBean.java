package com.ralraria.huiyun.mvp.model;

import com.ralraria.huiyun.mvp.model.bean.VideoListBean;

import java.util.List;

/**
 * Holds one page of video results, with the entries in records and the paging counters around
 * them. Every field is boxed or a reference, so a field stays null when no value was set. The
 * getters and setters store and return references directly and do no validation or copying.
 */
public class VideoBean {
    /**
     * Typed as Object, so any value type is accepted here.
     */
    private Object countId;
    private Integer current;
    private Boolean hitCount;
    private Object maxLimit;
    private Boolean optimizeCountSql;
    /**
     * A wildcard list, so callers can read its elements only as Object.
     */
    private List<?> orders;
    private Integer pages;
    private List<VideoListBean> records;
    private Boolean searchCount;
    private Integer size;
    private Integer total;

    public Object getCountId() {
        return countId;
    }

    public Integer getCurrent() {
        return current;
    }

    public Boolean getHitCount() {
        return hitCount;
    }

    public Object getMaxLimit() {
        return maxLimit;
    }

    public Boolean getOptimizeCountSql() {
        return optimizeCountSql;
    }

    public List<?> getOrders() {
        return orders;
    }

    public Integer getPages() {
        return pages;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this bean.
     */
    public List<VideoListBean> getRecords() {
        return records;
    }

    public Boolean getSearchCount() {
        return searchCount;
    }

    public Integer getSize() {
        return size;
    }

    public Integer getTotal() {
        return total;
    }

    public void setCountId(Object countId) {
        this.countId = countId;
    }

    public void setCurrent(Integer current) {
        this.current = current;
    }

    public void setHitCount(Boolean hitCount) {
        this.hitCount = hitCount;
    }

    public void setMaxLimit(Object maxLimit) {
        this.maxLimit = maxLimit;
    }

    public void setOptimizeCountSql(Boolean optimizeCountSql) {
        this.optimizeCountSql = optimizeCountSql;
    }

    public void setOrders(List<?> orders) {
        this.orders = orders;
    }

    public void setPages(Integer pages) {
        this.pages = pages;
    }

    public void setRecords(List<VideoListBean> records) {
        this.records = records;
    }

    public void setSearchCount(Boolean searchCount) {
        this.searchCount = searchCount;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
