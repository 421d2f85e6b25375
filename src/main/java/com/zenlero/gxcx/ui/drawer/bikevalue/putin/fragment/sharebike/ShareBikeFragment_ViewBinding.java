/*
 * Binds ShareBikeFragment's form into its fields: name, phone, wx, address and remark inputs, five
 * image views, company and city selectors with their labels, a remark label, a next button and an
 * open-status label. Construction looks up all seventeen views by id in source on the UI thread,
 * and unbind() nulls the same seventeen fields, once.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putin.fragment.sharebike;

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

public class ShareBikeFragment_ViewBinding<T extends ShareBikeFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ShareBikeFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etWx = Utils.findRequiredViewAsType(source, R.id.et_wx, "field 'etWx'", EditText.class);
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
        // Five ImageView fields follow: ID card front and back, ivSecurity, and bike front and
        // back; each id must resolve to an ImageView or construction throws.
        target.ivIdCardFront = Utils.findRequiredViewAsType(source, R.id.iv_id_card_front, "field 'ivIdCardFront'", ImageView.class);
        target.ivIdCardBack = Utils.findRequiredViewAsType(source, R.id.iv_id_card_back, "field 'ivIdCardBack'", ImageView.class);
        target.ivSecurity = Utils.findRequiredViewAsType(source, R.id.iv_security, "field 'ivSecurity'", ImageView.class);
        target.ivBikeFront = Utils.findRequiredViewAsType(source, R.id.iv_bike_front, "field 'ivBikeFront'", ImageView.class);
        target.ivBikeBack = Utils.findRequiredViewAsType(source, R.id.iv_bike_back, "field 'ivBikeBack'", ImageView.class);
        // The company selector pairs a TextView with a RelativeLayout container, while the city
        // selector uses a LinearLayout container; if the layout changes a container's class, the
        // typed lookup throws.
        target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
        target.rlCompany = Utils.findRequiredViewAsType(source, R.id.rl_company, "field 'rlCompany'", RelativeLayout.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
        target.llCity = Utils.findRequiredViewAsType(source, R.id.ll_city, "field 'llCity'", LinearLayout.class);
        // etRemark is bound as an EditText and tvRemark as a TextView, so the remark input and its
        // label are separate fields.
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
        // tvOpenStatus is the last lookup; an exception in any earlier lookup leaves it and every
        // field after the failing one unset.
        target.tvOpenStatus = Utils.findRequiredViewAsType(source, R.id.tv_open_status, "field 'tvOpenStatus'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a second unbind() throws at the check above; the
        // order of the resets below does not matter.
        this.target = null;

        target.etName = null;
        target.etPhone = null;
        target.etWx = null;
        target.etAddress = null;
        target.ivIdCardFront = null;
        target.ivIdCardBack = null;
        target.ivSecurity = null;
        target.ivBikeFront = null;
        target.ivBikeBack = null;
        target.tvCompany = null;
        target.rlCompany = null;
        target.tvCity = null;
        target.llCity = null;
        target.etRemark = null;
        target.tvRemark = null;
        target.tvNext = null;
        target.tvOpenStatus = null;
    }
}
