/*
 * Shows a message passed in the launching intent and lets the user leave by tapping either of two
 * views or pressing back. initView reads the "MSG" extra before it wires the clicks, and every
 * exit path goes through closePage so the same exit animation is used.
 */
package com.zenlero.gxcx.ui.drawer.rechargeablecard.refund;

import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseActivity;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class CardRefundAccountExceptionActivity  extends BaseActivity {
    /**
     * Stays null when the activity is started without a "MSG" extra, and is handed to setText as
     * is.
     */
    private String message;

    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_card_refund_account_exception;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            message = intent.getStringExtra("MSG");
        }

        tvContent.setText(message);

        // throttleFirst lets the first tap through and drops any tap within the next two seconds,
        // so one burst of taps calls closePage once.
        RxView.clicks(tv).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                closePage();
            }
        });

        RxView.clicks(rlClose).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                closePage();
            }
        });
    }

    /**
     * Shared by both tappable views and the back key; overridePendingTransition comes after finish
     * so the exit animation replaces the default one.
     */
    private void closePage() {
        finish();
        overridePendingTransition(R.anim.origin, R.anim.right_out);
    }

    /**
     * Does not call super, so back closes with closePage's animation instead of the default
     * finish.
     */
    @Override
    public void onBackPressed() {
        closePage();
    }
}
