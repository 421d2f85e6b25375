/*
 * Binds views of a ModifyPhoneSuccessActivity as Butter Knife's generated code does. The
 * constructor copies three views found under source into the activity's fields, and unbind sets
 * them back to null. Unbind works once: target is cleared first, so a second call throws
 * IllegalStateException.
 */
package com.zenlero.gxcx.ui.my.modifyphone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zenlero.gxcx.R;

public class ModifyPhoneSuccessActivity_ViewBinding<T extends ModifyPhoneSuccessActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ModifyPhoneSuccessActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if no view has this id or the view is not of the given
        // class; the quoted field name only goes into that error message.
        target.rlCLose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlCLose'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlCLose = null;
        target.tvTitle = null;
        target.tvInfo = null;
    }
}
