/*
 * Wraps refund records: BaseData status plus an InnerRefundData holding a list of LRefundData
 * entries and an int total count. It declares no constructor, so it gets Java's default
 * no-argument one, and the payload is attached later through setData.
 */
package com.zenlero.gxcx.bean.net;

import com.zenlero.gxcx.bean.BaseData;
import com.zenlero.gxcx.bean.local.LRefundData;

import java.io.Serializable;
import java.util.List;

public class NRefundData extends BaseData {


    /**
     * data : {"totalCount":"totalCount","data":[{"transactionId":"交易流水号","refundId":"退款流水号","money":"金额(分)","createTime":"创建时间"}]}
     */

    private InnerRefundData data;

    public InnerRefundData getData() {
        return data;
    }

    public void setData(InnerRefundData data) {
        this.data = data;
    }

    /**
     * Non-static and Serializable. Its only constructor takes the list and the count, and an
     * instance must be created through an outer instance, as in refunds.new InnerRefundData(list,
     * 2).
     */
    public class InnerRefundData implements Serializable {

        /**
         * totalCount : totalCount
         * data : [{"transactionId":"交易流水号","refundId":"退款流水号","money":"金额(分)","createTime":"创建时间"}]
         */

        private List<LRefundData> data;
        private int totalCount;

        public InnerRefundData(List<LRefundData> data, int totalCount) {
            this.data = data;
            this.totalCount = totalCount;
        }

        public List<LRefundData> getData() {
            return data;
        }

        public void setData(List<LRefundData> data) {
            this.data = data;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

    }
}
