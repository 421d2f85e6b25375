package com.zenlero.gxcx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 会员卡列表
 */
public class CardListData extends BaseData {

    private InnerCardListData data;

    public InnerCardListData getData() {
        return data;
    }

    public void setData(InnerCardListData data) {
        this.data = data;
    }

    public class InnerCardListData implements Serializable {
        private int current;
        private int pageCount;
        private int totalCount;
        private List<TCardListData> data;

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

        public List<TCardListData> getData() {
            return data;
        }

        public void setData(List<TCardListData> data) {
            this.data = data;
        }
    }
}
