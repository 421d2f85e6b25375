package com.zenlero.gxcx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 活动列表
 */
public class ActivityData extends BaseData {

    private int pageCount;
    private InnerActivityData data;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public InnerActivityData getData() {
        return data;
    }

    public void setData(InnerActivityData data) {
        this.data = data;
    }

    public class InnerActivityData implements Serializable {
        private int current;
        private int pageCount;
        private int totalCount;
        private List<TActivity> data;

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

        public List<TActivity> getData() {
            return data;
        }

        public void setData(List<TActivity> data) {
            this.data = data;
        }
    }
}
