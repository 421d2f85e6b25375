/*
 * Shows a recharge success screen with an empty info line, then returns to BikeValueActivity. It
 * can leave in three ways: a tap on close, a one-second timer, or the back key. Each one starts
 * BikeValueActivity, finishes this activity and plays the right_out exit animation.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.recharge;

import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseActivity;
import com.zenlero.gxcx.ui.drawer.bikevalue.BikeValueActivity;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RechargeSuccessActivity extends BaseActivity
{
    @BindView(R.id.rl_close)
    RelativeLayout rlCLose;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public int getLayoutId()
    {
        // Reuses the withdraw success dialog layout; only the title and info texts are set in
        // code.
        return R.layout.dialog_withdraw_success;
    }

    @Override
    public void initView()
    {
        tvTitle.setText("充值成功");
        tvInfo.setText("");

        // throttleFirst drops further taps within 500 ms of the first, so a double tap starts
        // BikeValueActivity only once.
        RxView.clicks(rlCLose)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>()
                {
                    @Override
                    public void call(Void v)
                    {
                        startActivity(new Intent(context, BikeValueActivity.class));
                        finish();
                        overridePendingTransition(R.anim.origin, R.anim.right_out);
                    }
                });

        // return to the bike value screen automatically after one second
        Observable.timer(1000, TimeUnit.MILLISECONDS).compose(
                this.bindUntilEvent(com.trello.rxlifecycle.android.ActivityEvent.DESTROY)
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>()
                {
                    @Override
                    public void call(Object o)
                    {
                        // The timer is bound to DESTROY, so once this activity is destroyed the
                        // pending timer no longer fires.
                        startActivity(new Intent(context, BikeValueActivity.class));
                        finish();
                        overridePendingTransition(R.anim.origin, R.anim.right_out);
                    }
                });
    }

    @Override
    public void onBackPressed()
    {
        // Overrides the default back behaviour so that back also goes to BikeValueActivity instead
        // of only closing this screen.
        startActivity(new Intent(context, BikeValueActivity.class));
        finish();
        overridePendingTransition(R.anim.origin, R.anim.right_out);
    }
}
