/*
 * Binds the single next-button TextView of RegionJoinFragment's view into tvNext on construction
 * and clears it in unbind(), which throws if called a second time.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putin.fragment.regionjoin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zenlero.gxcx.R;

public class RegionJoinFragment_ViewBinding<T extends RegionJoinFragment> implements Unbinder {
    protected T target;

    @UiThread
    public RegionJoinFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if R.id.tv_next is absent from source or is not a TextView.
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNext = null;
    }
}
