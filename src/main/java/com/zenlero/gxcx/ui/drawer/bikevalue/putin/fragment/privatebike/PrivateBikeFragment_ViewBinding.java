/*
 * Binds PrivateBikeFragment's form views into its fields: five text inputs, a remark label, four
 * image views, brand and years-of-use rows with their labels, and a next button. The constructor
 * looks each view up by id in source and must run on the UI thread after inflation; unbind()
 * releases every field and may be called only once.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putin.fragment.privatebike;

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

public class PrivateBikeFragment_ViewBinding<T extends PrivateBikeFragment> implements Unbinder {
    protected T target;

    @UiThread
    public PrivateBikeFragment_ViewBinding(T target, View source) {
        this.target = target;

        // These five lookups are typed as EditText, so replacing any of these inputs with a plain
        // TextView in the layout makes construction throw.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etWx = Utils.findRequiredViewAsType(source, R.id.et_wx, "field 'etWx'", EditText.class);
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        // The four image slots are separate ImageView fields, front and back for the ID card and
        // for the bike; each must exist in the layout.
        target.ivIdCardFront = Utils.findRequiredViewAsType(source, R.id.iv_id_card_front, "field 'ivIdCardFront'", ImageView.class);
        target.ivIdCardBack = Utils.findRequiredViewAsType(source, R.id.iv_id_card_back, "field 'ivIdCardBack'", ImageView.class);
        target.ivBikeFront = Utils.findRequiredViewAsType(source, R.id.iv_bike_front, "field 'ivBikeFront'", ImageView.class);
        target.ivBikeBack = Utils.findRequiredViewAsType(source, R.id.iv_bike_back, "field 'ivBikeBack'", ImageView.class);
        // rlBrand and rlUseYears are bound as RelativeLayout containers and tvBrand and tvUseYears
        // as TextViews, so each row and its text are separate fields.
        target.rlBrand = Utils.findRequiredViewAsType(source, R.id.rl_brand, "field 'rlBrand'", RelativeLayout.class);
        target.rlUseYears = Utils.findRequiredViewAsType(source, R.id.rl_use_years, "field 'rlUseYears'", RelativeLayout.class);
        target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
        target.tvUseYears = Utils.findRequiredViewAsType(source, R.id.tv_use_years, "field 'tvUseYears'", TextView.class);
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // With target cleared first, a second unbind() fails at the check above; the resets that
        // follow must list every field set in the constructor, or that view stays referenced.
        this.target = null;

        target.etName = null;
        target.etPhone = null;
        target.etWx = null;
        target.etAddress = null;
        target.etRemark = null;
        target.tvRemark = null;
        target.ivIdCardFront = null;
        target.ivIdCardBack = null;
        target.ivBikeFront = null;
        target.ivBikeBack = null;
        target.rlBrand = null;
        target.rlUseYears = null;
        target.tvBrand = null;
        target.tvUseYears = null;
        target.tvNext = null;
    }
}
