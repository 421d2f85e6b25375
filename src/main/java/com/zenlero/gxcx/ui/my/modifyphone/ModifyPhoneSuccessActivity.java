/*
 * Shows the confirmation screen after a phone change, using the dialog_withdraw_success layout.
 * initViews sets the title and empties the info text. The close button and the back key both
 * finish the screen with the same slide-out animation.
 */
package com.zenlero.gxcx.ui.my.modifyphone;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseActivity;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ModifyPhoneSuccessActivity extends BaseActivity {

    @BindView(R.id.rl_close)
    RelativeLayout rlCLose;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_info)
    TextView tvInfo;

    @Override
    public int getLayoutId() {
        // The layout is shared, so the title and info text are set in code rather than taken from
        // the layout.
        return R.layout.dialog_withdraw_success;
    }

    @Override
    public void initViews() {
        tvTitle.setText("修改手机号成功");
        tvInfo.setText("");

        // Clicks are throttled to one per 500 ms, so a quick double tap calls finish only once.
        RxView.clicks(rlCLose).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
                ModifyPhoneSuccessActivity.this.overridePendingTransition(R.anim.origin, R.anim.right_out);
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        this.overridePendingTransition(R.anim.origin, R.anim.right_out);
    }
}
