/*
 * Wraps an ad-image response. It holds the status fields kept by BaseData plus one
 * NAdImageInnerData payload, which in turn holds the list of LAdImageData entries. The
 * constructors let a caller set status, payload, both, or neither.
 */
package com.zenlero.gxcx.bean.net;

import com.zenlero.gxcx.bean.BaseData;

public class NAdImageData extends BaseData {
    public NAdImageData(int code, String msg, long time) {
        super(code, msg, time);
    }

    public NAdImageData() {
    }

    public NAdImageData(int code, String msg, long time, NAdImageInnerData data) {
        super(code, msg, time);
        this.data = data;
    }

    /**
     * data : {"data":[{"adId":"广告ID","picUrl":"图片URL","startTime":"开始时间","finishTime":"结束时间"}]}
     */

    private NAdImageInnerData data;

    public NAdImageInnerData getData() {
        return data;
    }

    public void setData(NAdImageInnerData data) {
        this.data = data;
    }

    /**
     * Calls the no-argument BaseData constructor implicitly, so no status fields are set here.
     */
    public NAdImageData(NAdImageInnerData data) {
        this.data = data;
    }

}
