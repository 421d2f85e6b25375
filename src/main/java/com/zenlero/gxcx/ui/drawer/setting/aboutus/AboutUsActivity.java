/*
 * Shows the app's version name and closes the screen when the close area is tapped; the layout
 * comes from getLayoutId and the view setup runs in initViews.
 */
package com.zenlero.gxcx.ui.drawer.setting.aboutus;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseActivity;
import com.zenlero.gxcx.utils.AppUtils;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.tv_version_name)
    TextView tvVersionName;
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initViews() {
        tvVersionName.setText(getVersionName());
        // Taps within 500 ms of the last accepted tap are dropped, so a double tap finishes only
        // once. bindToLifecycle ends the subscription along with the activity's lifecycle.
        RxView.clicks(rlClose)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        AboutUsActivity.this.finish();
                        // Called right after finish so the origin and right_out animations replace
                        // the default closing transition.
                        overridePendingTransition(R.anim.origin, R.anim.right_out);
                    }
                });
    }

    private String getVersionName() {
        return AppUtils.getVersionName(context);
    }
}
