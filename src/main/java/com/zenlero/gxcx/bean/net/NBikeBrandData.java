/*
 * Models a bike-brand response: BaseData status plus an InnerBikeBrandData that holds a list of
 * LBikeBrand entries and a total count. The payload type is a non-static inner class. A payload is
 * therefore built from an existing outer instance, for example outer.new InnerBikeBrandData(list,
 * 10), and then passed to setData or to a constructor.
 */
package com.zenlero.gxcx.bean.net;

import com.zenlero.gxcx.bean.BaseData;
import com.zenlero.gxcx.bean.local.LBikeBrand;

import java.io.Serializable;
import java.util.List;

public class NBikeBrandData extends BaseData {
    /**
     * data : {"totalCount":"totalCount","data":[{"brand":"品牌名","id":"品牌ID"}]}
     */

    private InnerBikeBrandData data;

    public InnerBikeBrandData getData() {
        return data;
    }

    public void setData(InnerBikeBrandData data) {
        this.data = data;
    }

    public NBikeBrandData(int code, String msg, long time) {
        super(code, msg, time);
    }

    public NBikeBrandData() {
    }

    public NBikeBrandData(int code, String msg, long time, InnerBikeBrandData data) {
        super(code, msg, time);
        this.data = data;
    }

    public NBikeBrandData(InnerBikeBrandData data) {
        this.data = data;
    }

    /**
     * Serializable, but because it is non-static, each instance also keeps a reference to the
     * NBikeBrandData that created it.
     */
    public class InnerBikeBrandData implements Serializable {
        public InnerBikeBrandData(List<LBikeBrand> data, int totalCount) {
            this.data = data;
            this.totalCount = totalCount;
        }

        /**
         * totalCount : totalCount
         * data : [{"brand":"品牌名","id":"品牌ID"}]
         */

        private List<LBikeBrand> data;
        /**
         * Stored apart from the list, and nothing here ties it to data.size().
         */
        private int totalCount;

        public List<LBikeBrand> getData() {
            return data;
        }

        public void setData(List<LBikeBrand> data) {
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
