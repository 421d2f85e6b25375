/*
 * Binds the annotated view fields of BikeAddPutInActivity2 to views in an inflated layout, in the
 * ButterKnife binding style. The constructor looks up every bound id in the source view and
 * assigns it to the matching field on the target. unbind later clears those same fields and drops
 * the target. Binding has to happen before any code reads the fields, and unbind can run only
 * once.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlero.gxcx.R;

/**
 * Generic over T, so a subclass of the activity can use this same binding; target is held only
 * from construction until unbind.
 */
public class BikeAddPutInActivity2_ViewBinding<T extends BikeAddPutInActivity2> implements Unbinder {
    protected T target;

    /**
     * findRequiredViewAsType throws, naming the field from the description string, if an id is
     * missing from source or its view is not of the given class. A layout mismatch therefore fails
     * at bind time rather than as a later null.
     */
    @UiThread
    public BikeAddPutInActivity2_ViewBinding(T target, View source) {
        this.target = target;
        
        target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
        target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etCompany'", EditText.class);
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
        target.ivIdCardFront = Utils.findRequiredViewAsType(source, R.id.iv_id_card_front, "field 'ivIdCardFront'", ImageView.class);
        target.ivIdCardBack = Utils.findRequiredViewAsType(source, R.id.iv_id_card_back, "field 'ivIdCardBack'", ImageView.class);
        target.rlZone = Utils.findRequiredViewAsType(source, R.id.rl_zone, "field 'rlZone'", RelativeLayout.class);
        target.tvZone = Utils.findRequiredViewAsType(source, R.id.tv_zone, "field 'tvZone'", TextView.class);
        target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unit_price, "field 'tvUnitPrice'", TextView.class);
        target.etQuantity = Utils.findRequiredViewAsType(source, R.id.et_quantity, "field 'etQuantity'", EditText.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        target.rlReduce = Utils.findRequiredViewAsType(source, R.id.rl_reduce, "field 'rlReduce'", RelativeLayout.class);
        target.rlAdd = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'rlAdd'", RelativeLayout.class);
        target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
        target.llBike = Utils.findRequiredViewAsType(source, R.id.ll_bike, "field 'llBike'", LinearLayout.class);
    }

    /**
     * Sets back to null every field the constructor assigned, one for one, so the activity stops
     * holding views after its layout is torn down.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a second call throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlClose = null;
        target.etName = null;
        target.etPhone = null;
        target.etAddress = null;
        target.etCompany = null;
        target.tvNext = null;
        target.ivIdCardFront = null;
        target.ivIdCardBack = null;
        target.rlZone = null;
        target.tvZone = null;
        target.tvUnitPrice = null;
        target.etQuantity = null;
        target.tvTotalPrice = null;
        target.rlReduce = null;
        target.rlAdd = null;
        target.tvLoading = null;
        target.llBike = null;

        this.target = null;
    }
}
