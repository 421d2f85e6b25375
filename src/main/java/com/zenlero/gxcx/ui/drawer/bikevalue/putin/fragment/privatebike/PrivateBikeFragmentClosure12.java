package com.zenlero.gxcx.ui.drawer.bikevalue.putin.fragment.privatebike;

import android.content.Intent;

import com.zenlero.gxcx.R;
import com.zenlero.gxcx.dialog.DialogFactory;
import com.zenlero.gxcx.ui.drawer.rechargeablecard.buycard.BuyCardActivity;

class PrivateBikeFragmentClosure12 implements DialogFactory.DoubleInputListener {
    PrivateBikeFragment fragment;
    @Override
    public void onOk() {
        fragment.getActivity().startActivity(new Intent(fragment.context, BuyCardActivity.class));
        fragment.getActivity().overridePendingTransition(R.anim.right_in, R.anim.origin);
        fragment.getActivity().finish();
    }

    @Override
    public void onCancel() {
    }
}
