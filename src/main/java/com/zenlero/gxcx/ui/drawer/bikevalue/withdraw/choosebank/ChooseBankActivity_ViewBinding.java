/*
 * Attaches the views of a bank-choosing layout to fields of a ChooseBankActivity and detaches them
 * again. The constructor finds each view under source by id, checks its class and stores it on
 * target. unbind drops those references and the stored target. The fields can be used only between
 * these two calls, and unbind may run only once per binding.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.withdraw.choosebank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zenlero.gxcx.R;

public class ChooseBankActivity_ViewBinding<T extends ChooseBankActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ChooseBankActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Butter Knife's required lookup throws if the id is absent under source or the view is
        // not of the given class, and its message reports the quoted field name.
        target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
        target.tvSearchTag = Utils.findRequiredViewAsType(source, R.id.tv_search_tag, "field 'tvSearchTag'", TextView.class);
        target.llSearchTag = Utils.findRequiredViewAsType(source, R.id.ll_search_tag, "field 'llSearchTag'", LinearLayout.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlClose = null;
        target.tvSearchTag = null;
        target.llSearchTag = null;
        target.etSearch = null;
        target.recycler = null;
    }
}
