/*
 * Carries one notification: a numeric id plus title and content text, on top of BaseModelData.
 * Fields are plain values set through setters; the id is a primitive long and reads 0 until set,
 * while title and content stay null.
 */
package com.zenlero.gxcx.bean;

/**
 * 通知
 */
public class TNotifyData extends BaseModelData {

    private long id;
    private String notificationTitle;//通知标题
    private String notificationContent;//通知内容

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public String getNotificationContent() {
        return notificationContent;
    }

    public void setNotificationContent(String notificationContent) {
        this.notificationContent = notificationContent;
    }
}
