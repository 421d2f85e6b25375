/*
 * Bundles new-message state for notifications and activities: one int status for each, plus the
 * newest TActivity and the newest TNotifyData. The single constructor sets all four fields. The
 * setters let callers update one part once it is known.
 */
package com.zenlero.gxcx.bean.local;

import com.zenlero.gxcx.bean.TActivity;
import com.zenlero.gxcx.bean.TNotifyData;

import java.io.Serializable;

public class LNewMessage implements Serializable{

    /**
     * These are int flags rather than booleans, and nothing here fixes which values mean new, so
     * callers decide that.
     */
    private int notificationStatus;//是否有新的通知
    private int activityStatus;//是否有新的活动
    /**
     * Holds whatever the constructor or the setter receives, which may be null, so check it before
     * reading it.
     */
    private TActivity newActivity;//最新的一个活动
    private TNotifyData newNotification;//最新的一个通知

    public LNewMessage(int notificationStatus, int activityStatus, TActivity newActivity, TNotifyData newNotification) {
        this.notificationStatus = notificationStatus;
        this.activityStatus = activityStatus;
        this.newActivity = newActivity;
        this.newNotification = newNotification;
    }

    public int getNotificationStatus() {
        return notificationStatus;
    }

    public void setNotificationStatus(int notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
    }

    public TActivity getNewActivity() {
        return newActivity;
    }

    public void setNewActivity(TActivity newActivity) {
        this.newActivity = newActivity;
    }

    public TNotifyData getNewNotification() {
        return newNotification;
    }

    public void setNewNotification(TNotifyData newNotification) {
        this.newNotification = newNotification;
    }
}
