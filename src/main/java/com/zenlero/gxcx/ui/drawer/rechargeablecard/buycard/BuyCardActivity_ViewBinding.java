/*
 * Binds seventeen views of a BuyCardActivity layout and clears all of them on unbind. They are
 * title, content, price and message texts, a refresh layout, a web view, several rows and two
 * checkboxes. The constructor must run on the UI thread after the layout exists. Each view is
 * looked up under source, so source must contain every one of these ids. unbind reverses the work
 * and leaves every field null.
 */
package com.zenlero.gxcx.ui.drawer.rechargeablecard.buycard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.widgets.PageManager;

public class BuyCardActivity_ViewBinding<T extends BuyCardActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BuyCardActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // The id smartRefresh is bound to the field smartRefreshLayout. The failure message uses
        // the field name, not the id.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.pm = Utils.findRequiredViewAsType(source, R.id.pm, "field 'pm'", PageManager.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvSalePrice = Utils.findRequiredViewAsType(source, R.id.tv_sale_price, "field 'tvSalePrice'", TextView.class);
        target.tvOriginPrice = Utils.findRequiredViewAsType(source, R.id.tv_origin_price, "field 'tvOriginPrice'", TextView.class);
        target.tvMsg1 = Utils.findRequiredViewAsType(source, R.id.tv_msg1, "field 'tvMsg1'", TextView.class);
        target.tvMsg2 = Utils.findRequiredViewAsType(source, R.id.tv_msg2, "field 'tvMsg2'", TextView.class);
        target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
        target.rlMorePayWay = Utils.findRequiredViewAsType(source, R.id.rl_more_pay_way, "field 'rlMorePayWay'", RelativeLayout.class);
        target.rlZfb = Utils.findRequiredViewAsType(source, R.id.rl_zfb, "field 'rlZfb'", RelativeLayout.class);
        // Unlike its neighbours, rl_wx keeps the id's underscore spelling as its field name, so
        // code in the activity must use that exact name.
        target.rl_wx = Utils.findRequiredViewAsType(source, R.id.rl_wx, "field 'rl_wx'", RelativeLayout.class);
        target.cbZfb = Utils.findRequiredViewAsType(source, R.id.cb_zfb, "field 'cbZfb'", CheckBox.class);
        target.cbWx = Utils.findRequiredViewAsType(source, R.id.cb_wx, "field 'cbWx'", CheckBox.class);
        // The web view is bound last, so if any earlier id is missing the exception leaves the
        // constructor before this field is assigned.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws here rather than silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.smartRefreshLayout = null;
        target.pm = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.tvSalePrice = null;
        target.tvOriginPrice = null;
        target.tvMsg1 = null;
        target.tvMsg2 = null;
        target.rlClose = null;
        target.tvNext = null;
        target.rlMorePayWay = null;
        target.rlZfb = null;
        target.rl_wx = null;
        target.cbZfb = null;
        target.cbWx = null;
        target.webView = null;
    }
}
