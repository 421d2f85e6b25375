/*
 * Binds the return row, the start text and the name, id-card, new-phone and old-phone inputs of a
 * ModifyPhoneActivity, and clears them on unbind. Every view must be present under source when the
 * constructor runs on the UI thread, or binding throws with the missing field's name.
 */
package com.zenlero.gxcx.ui.login.modifyphone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zenlero.gxcx.R;

public class ModifyPhoneActivity_ViewBinding<T extends ModifyPhoneActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ModifyPhoneActivity_ViewBinding(T target, View source) {
        this.target = target;

        // This screen binds rl_return, where most of the other bindings here use rl_close.
        target.rlReturn = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rlReturn'", RelativeLayout.class);
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
        target.etNewPhone = Utils.findRequiredViewAsType(source, R.id.et_new_phone, "field 'etNewPhone'", EditText.class);
        target.etOldPhone = Utils.findRequiredViewAsType(source, R.id.et_old_phone, "field 'etOldPhone'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Setting target to null before the fields means any second call trips the check above.
        this.target = null;

        target.rlReturn = null;
        target.tvStart = null;
        target.etName = null;
        target.etIdCard = null;
        target.etNewPhone = null;
        target.etOldPhone = null;
    }
}
