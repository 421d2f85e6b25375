/*
 * Attaches InviteFriendActivity's five view fields to views found by id under the given source
 * view, and detaches them on unbind. The constructor has to run before those fields are used.
 * unbind works once: it clears target, and a second call throws IllegalStateException.
 */
package com.zenlero.gxcx.ui.drawer.invitefriends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlero.gxcx.R;

public class InviteFriendActivity_ViewBinding<T extends InviteFriendActivity> implements Unbinder {
    protected T target;

    @UiThread
    public InviteFriendActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view is not of the stated
        // class; the quoted field name appears in that error.
        target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
        target.llShareWx = Utils.findRequiredViewAsType(source, R.id.ll_share_wx, "field 'llShareWx'", LinearLayout.class);
        target.llSharePyq = Utils.findRequiredViewAsType(source, R.id.ll_share_pyq, "field 'llSharePyq'", LinearLayout.class);
        target.llShareQq = Utils.findRequiredViewAsType(source, R.id.ll_share_qq, "field 'llShareQq'", LinearLayout.class);
        target.llShareWb = Utils.findRequiredViewAsType(source, R.id.ll_share_wb, "field 'llShareWb'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a repeat call fails loudly instead of passing
        // unnoticed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlClose = null;
        target.llShareWx = null;
        target.llSharePyq = null;
        target.llShareQq = null;
        target.llShareWb = null;

        // Clearing target marks this binding as released for the guard above.
        this.target = null;
    }
}
