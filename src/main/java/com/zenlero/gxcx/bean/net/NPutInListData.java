/*
 * Wraps one page of account transaction history: BaseData status plus an InnerPutInListData
 * holding the page count, current page, total count and the LPutInListData rows for that page. The
 * payload class is a non-static inner class, so it is built through an outer instance and then
 * attached with setData or a constructor. Paging values are ints here, unlike the String paging
 * fields in NHotCityInnerData and InnerVersionData.
 */
package com.zenlero.gxcx.bean.net;

import com.zenlero.gxcx.bean.BaseData;
import com.zenlero.gxcx.bean.local.LPutInListData;

import java.io.Serializable;
import java.util.List;

public class NPutInListData extends BaseData {
    public NPutInListData(int code, String msg, long time, InnerPutInListData data) {
        super(code, msg, time);
        this.data = data;
    }

    public NPutInListData(InnerPutInListData data) {
        this.data = data;
    }

    public NPutInListData(int code, String msg, long time) {
        super(code, msg, time);
    }

    /**
     * Leaves both status and payload unset, and the payload stays null until setData is called.
     */
    public NPutInListData() {
    }

    /**
     * data : {"pageCount":"分页总数","current":"当前页","totalCount":"总条数","data":[{"transactionId":"交易流水号","type":"类型:1充值,2消费,3退款","payType":"充值方式:1微信充值2支付宝充值","money":"金额(分)","createTime":"付款时间"}]}
     */

    private InnerPutInListData data;

    public InnerPutInListData getData() {
        return data;
    }

    public void setData(InnerPutInListData data) {
        this.data = data;
    }

    /**
     * A Serializable inner class. Each instance keeps a reference to the NPutInListData that
     * created it, for example resp.new InnerPutInListData(4, 1, 37, rows).
     */
    public class InnerPutInListData implements Serializable {

        /**
         * pageCount : 分页总数
         * current : 当前页
         * totalCount : 总条数
         * data : [{"transactionId":"交易流水号","type":"类型:1充值,2消费,3退款","payType":"充值方式:1微信充值2支付宝充值","money":"金额(分)","createTime":"付款时间"}]
         */

        private int pageCount;
        private int current;
        private int totalCount;
        private List<LPutInListData> data;

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<LPutInListData> getData() {
            return data;
        }

        public void setData(List<LPutInListData> data) {
            this.data = data;
        }

        /**
         * The argument order is pageCount, current, totalCount, data. Swapping the first two ints
         * still compiles, because both are int.
         */
        public InnerPutInListData(int pageCount, int current, int totalCount, List<LPutInListData> data) {
            this.pageCount = pageCount;
            this.current = current;
            this.totalCount = totalCount;
            this.data = data;
        }

    }
}
