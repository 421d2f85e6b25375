package com.zenlero.gxcx.ui.home.message;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseActivity;
import com.zenlero.gxcx.bean.net.NNewMessage;
import com.zenlero.gxcx.holder.NewMessageHolder;
import com.zenlero.gxcx.ui.home.message.event.EventActivity;
import com.zenlero.gxcx.ui.home.message.notification.NotificationActivity;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * 我的消息页面
 */

public class MessageActivity extends BaseActivity {

    /**
     * Shows the latest notification and activity passed in "args", with a dot for each unread one.
     */
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;

    @BindView(R.id.rl_notification)
    RelativeLayout rlNotification;

    @BindView(R.id.tv_notification_text)
    TextView tvNotificationText;

    @BindView(R.id.ll_event)
    LinearLayout llEvent;

    @BindView(R.id.tv_event_text)
    TextView tvEventText;

    @BindView(R.id.iv_new_notification)
    ImageView ivNewNotification;

    @BindView(R.id.iv_new_activity)
    ImageView ivNewActivity;

    @BindView(R.id.tv_activity_time)
    TextView tvActivityTime;

    @BindView(R.id.tv_notification_time)
    TextView tvNotificationTime;

    private NNewMessage newMessage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_message;
    }

    @Override
    public void initView() {

        bindClickEvents();

        Intent intent = getIntent();
        if (intent != null) {
            newMessage = (NNewMessage) intent.getSerializableExtra("args");
        }
        // In this branch dots are only switched on. If one is not, it keeps the visibility the
        // layout gives it.
        if (newMessage != null) {

            if (hasUnreadNotification()) {
                ResourceUtils.setVisible(ivNewNotification, true);
            }
            if (hasNewNotification()) {
                if (newMessage.getData().getNewNotification().getCreateTime() != null) {
                    tvNotificationTime.setText(newMessage.getData().getNewNotification().getCreateTime());
                }
                if (newMessage.getData().getNewNotification().getNotificationContent() != null) {
                    tvNotificationText.setText(newMessage.getData().getNewNotification().getNotificationContent());
                }
            }
            if (hasUnreadActivity()) {
                ResourceUtils.setVisible(ivNewActivity, true);
            }
            if (hasNewActivity()) {
                if (newMessage.getData().getNewActivity().getCreateTime() != null) {
                    tvActivityTime.setText(newMessage.getData().getNewActivity().getCreateTime());
                }
                if (newMessage.getData().getNewActivity().getActivityContent() != null) {
                    tvEventText.setText(newMessage.getData().getNewActivity().getActivityContent());
                }
            }
        } else {
            // Without message data, all texts are cleared and both dots are hidden.
            tvActivityTime.setText("");
            tvNotificationText.setText("");
            tvEventText.setText("");
            tvNotificationTime.setText("");
            ResourceUtils.setVisible(ivNewActivity, false);
            ResourceUtils.setVisible(ivNewNotification, false);
        }
    }

    private boolean hasNewNotification() {

        return newMessage != null && newMessage.getData() != null && newMessage.getData().getNewNotification() != null;
    }

    private boolean hasNewActivity() {

        return newMessage != null && newMessage.getData() != null && newMessage.getData().getNewActivity() != null;
    }

    /**
     * A status of 0 means unread. A dot appears only when a new notification also exists, so a
     * status of 0 with no notification shows nothing.
     */
    private boolean hasUnreadNotification() {
        return newMessage != null
                && newMessage.getData() != null
                && newMessage.getData().getNewNotification() != null
                && newMessage.getData().getNotificationStatus() == 0;
    }

    /**
     * Same rule as for notifications: a status of 0 counts only when a new activity exists.
     */
    private boolean hasUnreadActivity() {

        return newMessage != null
                && newMessage.getData() != null
                && newMessage.getData().getNewActivity() != null
                && newMessage.getData().getActivityStatus() == 0;
    }

    private void bindClickEvents() {
        // These subscriptions end at DESTROY. Taps within 500 ms of the last handled one are
        // ignored.
        com.jakewharton.rxbinding.view.RxView.clicks(rlClose).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                        overridePendingTransition(R.anim.origin, R.anim.right_out);
                    }
                });

        com.jakewharton.rxbinding.view.RxView.clicks(rlNotification).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        // start an activity
                        if (ResourceUtils.isVisible(ivNewNotification)) {
                            // This step uses newMessage and its data whenever the dot is visible.
                            // initView hides the dot when no message was passed. The status is set
                            // to 1 and the changed message is posted, so EventBus subscribers can
                            // update their unread state.
                            ResourceUtils.setVisible(ivNewNotification, false);
                            newMessage.getData().setNotificationStatus(1);

                            EventBus.getDefault().post(new NewMessageHolder(newMessage));
                        }

                        startActivity(new Intent(context, NotificationActivity.class));
                        overridePendingTransition(R.anim.right_in, R.anim.origin);
                    }
                });

        com.jakewharton.rxbinding.view.RxView.clicks(llEvent).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        // Same handling as for notifications, but for the activity dot and the
                        // activity status.
                        if (ResourceUtils.isVisible(ivNewActivity)) {
                            ResourceUtils.setVisible(ivNewActivity, false);
                            newMessage.getData().setActivityStatus(1);

                            EventBus.getDefault().post(new NewMessageHolder(newMessage));
                        }

                        startActivity(new Intent(context, EventActivity.class));
                        overridePendingTransition(R.anim.right_in, R.anim.origin);
                    }
                });
    }
}
