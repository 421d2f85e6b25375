/*
 * Data holder for one activity: a numeric id plus name, content, image, link and logo strings, on
 * top of whatever BaseModelData adds. All string fields start null and change only through the
 * setters, which accept any value.
 */
package com.zenlero.gxcx.bean;

/**
 * 活动
 */
public class TActivity extends BaseModelData {

    /**
     * Primitive long, so an activity never given an id reports 0 rather than null.
     */
    private long id;
    private String activityName;//活动名称
    private String activityContent;//活动内容
    private String activityImg;//活动图片
    private String activityUrl;//活动链接
    private String logo;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityContent() {
        return activityContent;
    }

    public void setActivityContent(String activityContent) {
        this.activityContent = activityContent;
    }

    public String getActivityImg() {
        return activityImg;
    }

    public void setActivityImg(String activityImg) {
        this.activityImg = activityImg;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
