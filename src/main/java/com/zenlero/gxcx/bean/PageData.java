/*
 * Generic page wrapper used by the list responses: the current page, page and item totals, and the
 * items of this page.
 */
package com.zenlero.gxcx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 分页列表: 当前页, 总页数, 总条数, 本页数据
 */
public class PageData<T> implements Serializable {
    private int current;
    private int pageCount;
    private int totalCount;
    /**
     * Null when unset; no empty-list default is applied.
     */
    private List<T> data;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
