/*
 * Fills the number, password, activate and close fields of an AddEntityCardActivity from its
 * layout and empties them again on unbind. Binding must happen on the UI thread once the layout is
 * in place.
 */
package com.zenlero.gxcx.ui.drawer.entitycard.add;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zenlero.gxcx.R;

public class AddEntityCardActivity_ViewBinding<T extends AddEntityCardActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AddEntityCardActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
        target.etPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'etPass'", EditText.class);
        target.tvActivate = Utils.findRequiredViewAsType(source, R.id.tv_activate, "field 'tvActivate'", TextView.class);
        target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Because target is nulled before the fields, a second unbind fails the null check above
        // instead of clearing twice.
        this.target = null;

        target.etNumber = null;
        target.etPass = null;
        target.tvActivate = null;
        target.rlClose = null;
    }
}
