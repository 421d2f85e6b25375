/*
 * Connects the close, clear-cache, about-us and exit views of a SettingActivity to its fields and
 * disconnects them on unbind. All four are required: a layout without one of these ids makes the
 * constructor throw, naming the missing field.
 */
package com.zenlero.gxcx.ui.drawer.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zenlero.gxcx.R;

/**
 * This protected target is the binding's only state. It is non-null from construction until the
 * first unbind.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SettingActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
        target.rlClearCache = Utils.findRequiredViewAsType(source, R.id.rl_clear_cache, "field 'rlClearCache'", RelativeLayout.class);
        target.rlAboutUs = Utils.findRequiredViewAsType(source, R.id.rl_about_us, "field 'rlAboutUs'", RelativeLayout.class);
        target.tvExit = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'tvExit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlClose = null;
        target.rlClearCache = null;
        target.rlAboutUs = null;
        // After this point, any handler that still reads these fields on the activity gets null.
        target.tvExit = null;
    }
}
