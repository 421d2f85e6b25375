/*
 * Binds views of a ModifyNicknameActivity as Butter Knife's generated code does. The constructor
 * fills rlClose, etName and tvSubmit from source, and each must exist with the stated type or an
 * exception is thrown. Unbind nulls them again.
 */
package com.zenlero.gxcx.ui.my.nickname;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zenlero.gxcx.R;

public class ModifyNicknameActivity_ViewBinding<T extends ModifyNicknameActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ModifyNicknameActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // this.target is cleared before the fields, so the binding unbinds only once; a repeat
        // call throws instead of touching the screen's fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlClose = null;
        target.etName = null;
        target.tvSubmit = null;
    }
}
