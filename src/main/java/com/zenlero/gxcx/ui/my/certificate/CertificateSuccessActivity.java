/*
 * A confirmation screen shown after a successful certification, reusing the
 * dialog_withdraw_success layout with its title set in code. The close button picks its
 * destination from the args extra forwarded by CertificateActivity, while back always just
 * finishes.
 */
package com.zenlero.gxcx.ui.my.certificate;

import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseActivity;
import com.zenlero.gxcx.ui.drawer.rechargeablecard.refund.CardRefundActivity;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * CertificateSuccessActivity
 */

public class CertificateSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_close)
    RelativeLayout rlCLose;
    @BindView(R.id.tv_info)
    TextView tvInfo;

    /**
     * Mirrors CertificateActivity's fromType and defaults to 0 when the extra is missing.
     */
    private int fromType = 0;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_withdraw_success;
    }

    @Override
    public void initViews() {

        Intent intent = getIntent();
        if (intent != null) {
            fromType = intent.getIntExtra("args", 0);
        }

        tvTitle.setText("认证完成");
        // Clears any info text the shared layout holds, so only the title is shown.
        tvInfo.setText("");
        // Throttled so that a double tap on close acts only once.
        RxView.clicks(rlCLose).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // 0, the default, only finishes. 1 starts CardRefundActivity first and
                        // then finishes, so the refund screen opens in place of this one.
                        if (fromType == 0) {
                            finish();
                            overridePendingTransition(R.anim.origin, R.anim.right_out);
                        } else if (fromType == 1) {
                            startActivity(new Intent(context, CardRefundActivity.class));
                            finish();
                            overridePendingTransition(R.anim.origin, R.anim.right_out);
                        }
                    }
                });

    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.origin, R.anim.right_out);
    }
}
