/*
 * Connects CreditActivity's view fields to views found by id in a source view, and clears them
 * again. The constructor looks up each of the six ids and casts the view to the field's type,
 * using the quoted field name in the message when a required view is missing or has the wrong
 * type. unbind sets every field back to null and drops the target.
 */
package com.zenlero.gxcx.ui.drawer.credit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlero.gxcx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CreditActivity_ViewBinding<T extends CreditActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CreditActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
        target.tvCreditNumber = Utils.findRequiredViewAsType(source, R.id.tv_credit_number, "field 'tvCreditNumber'", TextView.class);
        target.tvEvaluateDate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_date, "field 'tvEvaluateDate'", TextView.class);
        target.tvCreditRule = Utils.findRequiredViewAsType(source, R.id.tv_credit_rule, "field 'tvCreditRule'", TextView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.smartRefreshLayout = null;
        target.rlClose = null;
        target.tvCreditNumber = null;
        target.tvEvaluateDate = null;
        target.tvCreditRule = null;
        target.recycler = null;

        this.target = null;
    }
}
