/*
 * Supplies the fragment_test layout to its base fragment and does no view setup of its own.
 */
package com.zenlero.gxcx.ui.home.fragment;

import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseFragment;

public class TestFragment extends BaseFragment {


    @Override
    public int getLayoutId() {
        return R.layout.fragment_test;
    }

    @Override
    protected void initView() {

    }
}
