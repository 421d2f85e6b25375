package com.zenlero.gxcx.ui.drawer.rechargeablecard.buycard;

import com.zenlero.gxcx.dialog.DialogFactory;

class BuyCardActivityClosure8 implements DialogFactory.PayWayListener {
    BuyCardActivity activity;

    BuyCardActivityClosure8(BuyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayWaySelected(int which) {
        if (which == 0) {
            activity.payType = 1;
        } else {
            activity.payType = 2;
        }
        if (activity.payType == 2) {
            activity.presenter.buyCard("" + activity.cardType, "" + activity.payType);
        } else {
            activity.presenter.loadIp();
        }
    }
}
