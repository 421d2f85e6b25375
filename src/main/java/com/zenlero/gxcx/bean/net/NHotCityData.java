/*
 * Wraps a hot-city response: BaseData status plus an NHotCityInnerData page, which carries text
 * paging fields and a list of LHotBikeData. The four constructors cover status only, payload only,
 * both, or neither.
 */
package com.zenlero.gxcx.bean.net;

import com.zenlero.gxcx.bean.BaseData;

public class NHotCityData extends BaseData {
    public NHotCityData(int code, String msg, long time) {
        super(code, msg, time);
    }

    public NHotCityData() {
    }

    public NHotCityData(int code, String msg, long time, NHotCityInnerData data) {
        super(code, msg, time);
        this.data = data;
    }

    /**
     * data : {"current":"当前页","pageCount":"分页总数","totalCount":"总条数","data":[{"name":"地名","lng":"经度","sort":"热度","lat":"纬度"}]}
     */

    private NHotCityInnerData data;

    public NHotCityInnerData getData() {
        return data;
    }

    public void setData(NHotCityInnerData data) {
        this.data = data;
    }

    /**
     * Status fields stay at BaseData's no-argument defaults.
     */
    public NHotCityData(NHotCityInnerData data) {
        this.data = data;
    }
}
