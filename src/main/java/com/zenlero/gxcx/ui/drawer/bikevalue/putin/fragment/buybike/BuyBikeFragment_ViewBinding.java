/*
 * Binds BuyBikeFragment's quantity controls, price labels, next button and PageManager from the
 * fragment view into its fields, then releases them in unbind(). The constructor must run on the
 * UI thread after the fragment's layout exists, since every lookup is required and throws when an
 * id is absent or has another type.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putin.fragment.buybike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.widgets.PageManager;

public class BuyBikeFragment_ViewBinding<T extends BuyBikeFragment> implements Unbinder {
    protected T target;

    @UiThread
    public BuyBikeFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The reduce and add icons and their rlReduce and rlAdd containers are bound separately,
        // so each icon and its surrounding row are distinct fields.
        target.ivReduce = Utils.findRequiredViewAsType(source, R.id.iv_reduce, "field 'ivReduce'", ImageView.class);
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
        target.etQuantity = Utils.findRequiredViewAsType(source, R.id.et_quantity, "field 'etQuantity'", EditText.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
        // pm is bound as the PageManager widget; a layout that declares another class under this
        // id fails here.
        target.pm = Utils.findRequiredViewAsType(source, R.id.pm, "field 'pm'", PageManager.class);
        target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unit_price, "field 'tvUnitPrice'", TextView.class);
        target.rlAdd = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'rlAdd'", RelativeLayout.class);
        target.rlReduce = Utils.findRequiredViewAsType(source, R.id.rl_reduce, "field 'rlReduce'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first means a repeated unbind() throws instead of clearing twice; the
        // nine field resets then let the fragment drop its view references.
        this.target = null;

        target.ivReduce = null;
        target.ivAdd = null;
        target.etQuantity = null;
        target.tvTotalPrice = null;
        target.tvNext = null;
        target.pm = null;
        target.tvUnitPrice = null;
        target.rlAdd = null;
        target.rlReduce = null;
    }
}
