/*
 * Models a version listing: BaseData status plus an InnerVersionData page with String paging
 * fields and a list of LVersionData entries. The four constructors set status, payload, both, or
 * neither. Because the payload is a non-static inner class, it has to be built from an outer
 * instance before it is attached.
 */
package com.zenlero.gxcx.bean.net;

import com.zenlero.gxcx.bean.BaseData;
import com.zenlero.gxcx.bean.local.LVersionData;

import java.io.Serializable;
import java.util.List;

public class NVersionData extends BaseData {
    /**
     * data : {"current":"当前页","pageCount":"分页总数","data":[{"createBy":"创建人","address":"更新地址","description":"描述","version":"版本号","id":"唯一ID","platform":"平台：1*安卓,2*IOS","createTime":"创建时间","level":"升级紧要程度:1*必要升级,2*非必要升级","status":"升级类型:1*测试升级,2*全量升级"}],"totalCount":"总条数"}
     */

    private InnerVersionData data;

    public InnerVersionData getData() {
        return data;
    }

    public void setData(InnerVersionData data) {
        this.data = data;
    }

    public NVersionData(int code, String msg, long time) {
        super(code, msg, time);
    }

    public NVersionData() {
    }

    public NVersionData(int code, String msg, long time, InnerVersionData data) {
        super(code, msg, time);
        this.data = data;
    }

    public NVersionData(InnerVersionData data) {
        this.data = data;
    }

    /**
     * A Serializable inner class that holds a reference to its enclosing NVersionData. Build one
     * as resp.new InnerVersionData("1", "3", list, "25").
     */
    public class InnerVersionData implements Serializable{
        /**
         * current : 当前页
         * pageCount : 分页总数
         * data : [{"createBy":"创建人","address":"更新地址","description":"描述","version":"版本号","id":"唯一ID","platform":"平台：1*安卓,2*IOS","createTime":"创建时间","level":"升级紧要程度:1*必要升级,2*非必要升级","status":"升级类型:1*测试升级,2*全量升级"}]
         * totalCount : 总条数
         */

        private String current;
        /**
         * Paging values are Strings, so any numeric use needs parsing, for example
         * Integer.parseInt("3") for a page count of three.
         */
        private String pageCount;
        private List<LVersionData> data;
        private String totalCount;

        public String getCurrent() {
            return current;
        }

        public void setCurrent(String current) {
            this.current = current;
        }

        public String getPageCount() {
            return pageCount;
        }

        public void setPageCount(String pageCount) {
            this.pageCount = pageCount;
        }

        public List<LVersionData> getData() {
            return data;
        }

        public void setData(List<LVersionData> data) {
            this.data = data;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }

        /**
         * The parameter order is current, pageCount, data, totalCount, which differs from
         * NHotCityInnerData's order of current, pageCount, totalCount, data. The String parameters
         * accept each other's values without a compile error, so check the order at each call.
         */
        public InnerVersionData(String current, String pageCount, List<LVersionData> data, String totalCount) {
            this.current = current;
            this.pageCount = pageCount;
            this.data = data;
            this.totalCount = totalCount;
        }
    }
}
