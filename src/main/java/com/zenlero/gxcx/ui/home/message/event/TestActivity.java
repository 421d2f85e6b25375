/*
 * Activity that inflates the event detail layout and does nothing in initView.
 */
package com.zenlero.gxcx.ui.home.message.event;

import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseActivity;

public class TestActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_event_detail;
    }

    @Override
    public void initView() {

    }
}
