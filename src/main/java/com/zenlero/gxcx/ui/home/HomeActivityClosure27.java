package com.zenlero.gxcx.ui.home;

import com.zenlero.gxcx.dialog.DialogFactory;

class HomeActivityClosure27 implements DialogFactory.OkCallback {

	@Override
	public void onConfirm() {

	}
}
