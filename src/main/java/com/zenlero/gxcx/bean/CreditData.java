package com.zenlero.gxcx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 信用记录
 */
public class CreditData extends BaseData {

    private InnerCreditData data;

    public InnerCreditData getData() {
        return data;
    }

    public void setData(InnerCreditData data) {
        this.data = data;
    }

    public class InnerCreditData implements Serializable {
        private int current;
        private int pageCount;
        private int totalCount;
        private List<TCredit> data;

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

        public List<TCredit> getData() {
            return data;
        }

        public void setData(List<TCredit> data) {
            this.data = data;
        }
    }
}
