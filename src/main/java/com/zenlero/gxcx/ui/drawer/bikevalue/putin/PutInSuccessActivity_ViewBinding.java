/*
 * Binds the close container and OK label of PutInSuccessActivity's layout into its fields on
 * construction and sets them back to null in unbind(), which may run only once.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zenlero.gxcx.R;

public class PutInSuccessActivity_ViewBinding<T extends PutInSuccessActivity> implements Unbinder {
    protected T target;

    @UiThread
    public PutInSuccessActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
        target.tvOK = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOK'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind() throw the
        // IllegalStateException above.
        this.target = null;

        target.rlClose = null;
        target.tvOK = null;
    }
}
