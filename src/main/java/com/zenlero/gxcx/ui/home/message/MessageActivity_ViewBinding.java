/*
 * Binds nine views from a MessageActivity layout into the activity's fields and clears them again
 * on unbind. The constructor looks up each view by id in the source view and checks it against the
 * field's type. unbind nulls every field and the stored target, so the activity stops holding
 * those views.
 */
package com.zenlero.gxcx.ui.home.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlero.gxcx.R;

public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's required lookup throws, naming the field in its message, when the id is absent
    // or the view is of another type.
    target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    target.tvNotificationText = Utils.findRequiredViewAsType(source, R.id.tv_notification_text, "field 'tvNotificationText'", TextView.class);
    target.rlNotification = Utils.findRequiredViewAsType(source, R.id.rl_notification, "field 'rlNotification'", RelativeLayout.class);
    target.tvEventText = Utils.findRequiredViewAsType(source, R.id.tv_event_text, "field 'tvEventText'", TextView.class);
    target.llEvent = Utils.findRequiredViewAsType(source, R.id.ll_event, "field 'llEvent'", LinearLayout.class);
    target.ivNewNotification = Utils.findRequiredViewAsType(source, R.id.iv_new_notification, "field 'ivNewNotification'", ImageView.class);
    target.ivNewActivity = Utils.findRequiredViewAsType(source, R.id.iv_new_activity, "field 'ivNewActivity'", ImageView.class);
    target.tvNotificationTime = Utils.findRequiredViewAsType(source, R.id.tv_notification_time, "field 'tvNotificationTime'", TextView.class);
    target.tvActivityTime = Utils.findRequiredViewAsType(source, R.id.tv_activity_time, "field 'tvActivityTime'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlClose = null;
    target.tvNotificationText = null;
    target.rlNotification = null;
    target.tvEventText = null;
    target.llEvent = null;
    target.ivNewNotification = null;
    target.ivNewActivity = null;
    target.tvNotificationTime = null;
    target.tvActivityTime = null;

    // Marks this binding as spent, which the null check above relies on.
    this.target = null;
  }
}
