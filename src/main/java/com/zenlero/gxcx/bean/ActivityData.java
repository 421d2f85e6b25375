/*
 * Paged activity-list response.
 */
package com.zenlero.gxcx.bean;

/**
 * 活动列表
 */
public class ActivityData extends BaseData {

    /**
     * Sits at the top level, next to the pageCount inside PageData.
     */
    private int pageCount;
    private PageData<TActivity> data;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public PageData<TActivity> getData() {
        return data;
    }

    public void setData(PageData<TActivity> data) {
        this.data = data;
    }
}
