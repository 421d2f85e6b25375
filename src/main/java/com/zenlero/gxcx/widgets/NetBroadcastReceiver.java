/*
 * Turns every broadcast it receives into a NetChangeEvent on the default EventBus; the intent's
 * contents are not read.
 */
package com.zenlero.gxcx.widgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenlero.gxcx.holder.NetChangeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络状态变化时通知首页
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(new NetChangeEvent());
    }
}
