/*
 * Shows a static result screen whose close icon and OK button both finish it. Each click stream
 * keeps only the first tap in any 500 ms window. Closing plays the origin and right_out animations
 * in place of the default exit transition.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putin;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseActivity;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class BuyBikeSubmitSuccessActivity extends BaseActivity {

    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.tv_ok)
    TextView tvOK;

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_bike_submit_success;
    }

    @Override
    public void bindListeners() {
        // throttleFirst passes the first click and drops any others for 500 ms, so a quick double
        // tap calls finish only once.
        RxView.clicks(rlClose).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onCloseClick(aVoid);
                    }

                    public void onCloseClick(Void aVoid) {
                        finish();
                        // overridePendingTransition comes right after finish, so these two
                        // animations replace the default transition for this exit.
                        overridePendingTransition(R.anim.origin, R.anim.right_out);
                    }
                });

        RxView.clicks(tvOK).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onCloseClick(aVoid);
                    }

                    public void onCloseClick(Void aVoid) {
                        finish();
                        overridePendingTransition(R.anim.origin, R.anim.right_out);
                    }
                });
    }
}
