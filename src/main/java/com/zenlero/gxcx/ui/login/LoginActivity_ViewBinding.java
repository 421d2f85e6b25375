/*
 * Binds the login screen's views onto a LoginActivity: phone and code inputs, the get-code, start
 * and change-phone texts, the voice-message and delegate containers, and the close row. The
 * constructor stores target and then looks up each view under source. unbind hands the references
 * back by nulling the stored target first and then each of the eight fields.
 */
package com.zenlero.gxcx.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zenlero.gxcx.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    protected T target;

    @UiThread
    public LoginActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
        // Both input boxes are bound as EditText, so the activity can read and edit their text
        // directly. A plain TextView at et_phone or et_code would fail the class check.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.llVoiceMsg = Utils.findRequiredViewAsType(source, R.id.ll_voice_msg, "field 'llVoiceMsg'", LinearLayout.class);
        target.llDelegate = Utils.findRequiredViewAsType(source, R.id.ll_delegate, "field 'llDelegate'", LinearLayout.class);
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
        target.tvChangePhone = Utils.findRequiredViewAsType(source, R.id.tv_change_phone, "field 'tvChangePhone'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // This check keeps a second unbind from nulling fields on a target this binding has
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlClose = null;
        target.etPhone = null;
        target.tvGetCode = null;
        target.etCode = null;
        target.llVoiceMsg = null;
        target.llDelegate = null;
        target.tvStart = null;
        target.tvChangePhone = null;
    }
}
