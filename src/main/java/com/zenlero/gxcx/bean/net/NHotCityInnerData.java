/*
 * Holds one page of hot-city results: the paging details and the LHotBikeData list for that page.
 * It is a top-level Serializable class with a no-argument constructor, so it can be created
 * without any outer instance, unlike the inner payload classes such as InnerVersionData.
 */
package com.zenlero.gxcx.bean.net;

import com.zenlero.gxcx.bean.local.LHotBikeData;

import java.io.Serializable;
import java.util.List;

public class NHotCityInnerData implements Serializable {
    /**
     * current : 当前页
     * pageCount : 分页总数
     * totalCount : 总条数
     * data : [{"name":"地名","lng":"经度","sort":"热度","lat":"纬度"}]
     */

    private String current;
    /**
     * The three paging values are kept as Strings, not ints, so callers must parse them. For
     * example, Integer.parseInt(getPageCount()) turns a stored 5 into the int 5.
     */
    private String pageCount;
    private String totalCount;
    private List<LHotBikeData> data;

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

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public List<LHotBikeData> getData() {
        return data;
    }

    public void setData(List<LHotBikeData> data) {
        this.data = data;
    }

    public NHotCityInnerData() {
    }

    public NHotCityInnerData(String current, String pageCount, String totalCount, List<LHotBikeData> data) {
        this.current = current;
        this.pageCount = pageCount;
        this.totalCount = totalCount;
        this.data = data;
    }
}
