/*
 * Stores eight views from a TransactionDetailActivity layout on the activity: the price, time,
 * detail, info and title texts, a status container, a RecyclerView and the close row. They are
 * valid from the end of the constructor until unbind. unbind nulls them along with this binding's
 * target, so neither side keeps references to the other's views.
 */
package com.zenlero.gxcx.ui.drawer.transactiondetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zenlero.gxcx.R;

public class TransactionDetailActivity_ViewBinding<T extends TransactionDetailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public TransactionDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        // Only the RecyclerView itself is bound here. Its adapter and layout manager are left for
        // the activity to set before it can show items.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The null check makes unbind a one-shot operation: a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlClose = null;
        target.tvPrice = null;
        target.tvTime = null;
        target.tvDetail = null;
        target.tvInfo = null;
        target.recycler = null;
        target.llStatus = null;
        target.tvTitle = null;
    }
}
