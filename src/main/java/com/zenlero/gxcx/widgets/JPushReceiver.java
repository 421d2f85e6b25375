/*
 * Handles push broadcasts by logging them and, for some of them, opening a screen or posting an
 * event. When a custom message or a notification arrives, routePushTarget reads the JSON in the
 * EXTRA string. A "type" of "3" starts HomeActivity, and any other non-empty type posts a
 * PushMessageEvent on the default EventBus. When the user taps a notification,
 * openNotificationTarget reads the same JSON. Type "1" opens EventActivity, type "2" opens
 * NotificationActivity, and the whole push bundle goes to that activity. Registration, rich-push,
 * connection and unknown actions are only logged.
 */
package com.zenlero.gxcx.widgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenlero.gxcx.holder.PushMessageEvent;
import com.zenlero.gxcx.ui.home.HomeActivity;
import com.zenlero.gxcx.ui.home.message.event.EventActivity;
import com.zenlero.gxcx.ui.home.message.notification.NotificationActivity;
import com.socks.library.KLog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Custom Receiver
 */
public class JPushReceiver extends BroadcastReceiver {

    /**
     * Routing runs before the logging chain, so a message or notification is routed on arrival.
     * Only NOTIFICATION_OPENED reaches openNotificationTarget.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        KLog.a("receive");
        Bundle bundle = intent.getExtras();
        KLog.a("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + extrasToString(bundle));
        // 推送到达时处理一次，用户点开通知时不再重复
        if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())
                || "cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            routePushTarget(context, intent.getExtras());
        }

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            KLog.a("jpush finish");
            KLog.a("JPush", "[MyReceiver] 接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            KLog.a("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            KLog.a("JPush", "[MyReceiver] 接收到推送下来的通知");
            // Bundle.getInt returns 0 when the notification ID key is absent.
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            KLog.a("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            KLog.a(bundle.toString());
            KLog.a(bundle.getString("cn.jpush.android.EXTRA"));
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            KLog.a("JPush", "[MyReceiver] 用户点击打开了通知");

            openNotificationTarget(context, bundle);

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            KLog.a("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Defaults to false when the connection extra is missing.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            KLog.a("JPush", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            KLog.a("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Does nothing when EXTRA is null or empty. Logs and returns when EXTRA is not valid JSON.
     * optString gives "" for a missing "type", and that also opens nothing. Example: EXTRA
     * {"type":"2"} opens NotificationActivity, while {"type":"3"} opens nothing here, because that
     * type is handled on arrival.
     */
    private void openNotificationTarget(Context context, Bundle bundle) {
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        if (!TextUtils.isEmpty(extras)) {
            KLog.a(extras);
            JSONObject json = null;
            String target = null;
            try {
                json = new JSONObject(extras);
                target = json.optString("type");

            } catch (Exception e) {
                KLog.a("Unexpected: extras is not a valid json", e);
                return;
            }

            if (!TextUtils.isEmpty(target)) {
                if ("1".equals(target)) {
                    // to EventActivity
                    Intent intent = new Intent(context, EventActivity.class);
                    // Copies every push extra, EXTRA included, so the opened activity can read the
                    // same payload.
                    intent.putExtras(bundle);
                    // A receiver's context is not an Activity, so starting an activity from it
                    // needs FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if ("2".equals(target)) {
                    // to NotificationActivity
                    Intent intent = new Intent(context, NotificationActivity.class);
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        }
    }

    // 打印所有的 intent extra 数据
    private static String extrasToString(Bundle bundle) {
        return bundle.toString();
    }

    /**
     * Parses EXTRA the same way openNotificationTarget does, with the same early returns on empty
     * text or bad JSON. Example: {"type":"3"} starts HomeActivity, {"type":"1"} posts an event,
     * and {} does neither.
     */
    private void routePushTarget(Context context, Bundle bundle) {
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        if (!TextUtils.isEmpty(extras)) {
            KLog.a(extras);
            JSONObject json = null;
            String target = null;
            try {
                json = new JSONObject(extras);
                target = json.optString("type");

            } catch (Exception e) {
                KLog.a("Unexpected: extras is not a valid json", e);
                return;
            }
            if (!TextUtils.isEmpty(target)) {
                if ("3".equals(target)) {
                    //to home
                    Intent intent = new Intent(context, HomeActivity.class);
                    // Passes the integer 1 under "multi_login_args". Unlike the tap path, no push
                    // extras are forwarded.
                    intent.putExtra("multi_login_args", 1);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    // Posts a new event with no payload, so subscribers on the default bus learn
                    // only that a push arrived.
                    EventBus.getDefault().post(new PushMessageEvent());
                }
            }
        }
    }
}
