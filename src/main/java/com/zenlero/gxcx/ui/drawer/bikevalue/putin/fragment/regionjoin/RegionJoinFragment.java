/*
 * Fragment whose layout offers a next button; a throttled press on it closes the hosting activity
 * with a slide-out transition rather than moving on to another screen.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putin.fragment.regionjoin;

import android.widget.TextView;

import butterknife.BindView;

import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseFragment;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class RegionJoinFragment extends BaseFragment {

    @BindView(R.id.tv_next)
    TextView tvNext;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_regional_joining;
    }

    @Override
    protected void initView() {
        // throttleFirst lets only the first click in each 500 ms window through, so a quick double
        // tap cannot call finish twice.
        RxView.clicks(tvNext).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onNextClicked(aVoid);
            }

            public void onNextClicked(Void aVoid) {
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.origin, R.anim.right_out);
            }
        });
    }

}
