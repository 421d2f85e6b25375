package com.zenlero.gxcx.ui.drawer.rechargeablecard.wxpayfinish;

import android.view.View;

class BuyCardPayFinishActivityClosure2 implements View.OnClickListener {
    BuyCardPayFinishActivity activity;

    BuyCardPayFinishActivityClosure2(BuyCardPayFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.requestPayResult();
    }
}
