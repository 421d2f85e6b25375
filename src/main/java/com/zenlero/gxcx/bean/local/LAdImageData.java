/*
 * Holds one advertisement entry as three strings: an image reference, a target URI and a title.
 * They are set either through the three-argument constructor or through the setters, and the class
 * adds no behaviour beyond plain get and set on top of BaseModelData.
 */
package com.zenlero.gxcx.bean.local;

import com.zenlero.gxcx.bean.BaseModelData;

public class LAdImageData extends BaseModelData {

    private String advertisingImg;
    private String advertisingUri;
    private String advertisingTitle;

    /**
     * Leaves all three fields null, so callers that build an entry this way must fill them through
     * the setters before reading them.
     */
    public LAdImageData(){

    }

    public LAdImageData(String advertisingImg, String advertisingUri, String advertisingTitle) {
        this.advertisingImg = advertisingImg;
        this.advertisingUri = advertisingUri;
        this.advertisingTitle = advertisingTitle;
    }

    public String getAdvertisingImg() {
        return advertisingImg;
    }

    public void setAdvertisingImg(String advertisingImg) {
        this.advertisingImg = advertisingImg;
    }

    public String getAdvertisingUri() {
        return advertisingUri;
    }

    public void setAdvertisingUri(String advertisingUri) {
        this.advertisingUri = advertisingUri;
    }

    public String getAdvertisingTitle() {
        return advertisingTitle;
    }

    public void setAdvertisingTitle(String advertisingTitle) {
        this.advertisingTitle = advertisingTitle;
    }
}
