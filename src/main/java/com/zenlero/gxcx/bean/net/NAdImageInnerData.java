/*
 * Holds the ad list nested inside NAdImageData's payload. Its only constructor takes that list, so
 * every instance starts from a list argument, which nothing here checks for null.
 */
package com.zenlero.gxcx.bean.net;

import com.zenlero.gxcx.bean.local.LAdImageData;

import java.io.Serializable;
import java.util.List;

public class NAdImageInnerData implements Serializable {
    public NAdImageInnerData(List<LAdImageData> data) {
        this.data = data;
    }

    /**
     * data : [{"adId":"广告ID","picUrl":"图片URL","startTime":"开始时间","finishTime":"结束时间"}]
     */

    private List<LAdImageData> data;

    public List<LAdImageData> getData() {
        return data;
    }

    public void setData(List<LAdImageData> data) {
        this.data = data;
    }

}
