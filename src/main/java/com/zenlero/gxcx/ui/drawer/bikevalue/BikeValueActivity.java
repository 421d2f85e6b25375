/*
 * Shows the member's treasure figures: yesterday's income, week and month figures, and a total
 * that stays hidden until the user taps to reveal it. bindEvents wires throttled click handlers
 * and a pull-to-refresh listener that asks the presenter to load data, then starts an automatic
 * refresh. The presenter answers through onTreasureLoaded or onError, and both end the refresh
 * animation. The last loaded TMemberTreasure is cached so toggling the total needs no reload. A
 * new intent delivered to the running screen triggers another refresh.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenlero.gxcx.R;
import com.zenlero.gxcx.api.BaseUrl;
import com.zenlero.gxcx.base.BaseActivity;
import com.zenlero.gxcx.bean.TMemberTreasure;
import com.zenlero.gxcx.dialog.DialogFactory;
import com.zenlero.gxcx.ui.drawer.bikevalue.putinlist.MyPutInListActivity;
import com.zenlero.gxcx.ui.drawer.userguide.InstructionActivity;
import com.zenlero.gxcx.utils.ToastUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 我的单车宝页面
 */
public class BikeValueActivity extends BaseActivity<BikeValuePresenter, BikeValueModel> implements BikeValueContract.View {

    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.rl_rule)
    RelativeLayout rlRule;
    @BindView(R.id.tv_yesterday_income)
    TextView tvYesterdayIncome;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.rl_view_amount)
    RelativeLayout rlViewAmount;
    @BindView(R.id.cb_view_amount)
    CheckBox cbViewAmount;
    @BindView(R.id.rl_throw_in)
    RelativeLayout rlThrowIn;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.tv_wx)
    TextView tvWeekIncome;
    @BindView(R.id.tv_zfb)
    TextView tvMonthIncome;

    /**
     * Null until the first successful load; toggleAmount copes with that by showing a blank total.
     */
    private TMemberTreasure treasure;
    private Dialog withdrawNoticeDialog;

    /**
     * Starts false, so the total is blank until the user reveals it; showTreasure honours the flag
     * on every reload.
     */
    private boolean amountShown = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_bike_value;
    }

    @Override
    public void bindEvents() {

        // throttleFirst passes the first tap and drops further taps for 500 ms. bindUntilEvent
        // ends the subscription when the activity is destroyed.
        RxView.clicks(rlClose).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void v) {
                        finish();
                        overridePendingTransition(R.anim.origin, R.anim.right_out);
                    }
                });

        RxView.clicks(rlRule).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void v) {
                        // InstructionActivity receives the page address, built from
                        // BaseUrl.webUrl, and its title through the instruction_url and
                        // instruction_title extras.
                        Intent intent = new Intent(context, InstructionActivity.class);
                        intent.putExtra("instruction_url", BaseUrl.webUrl + "main/html/app/useDirection.html");
                        intent.putExtra("instruction_title", "单车宝使用说明");
                        startActivity(intent);
                        overridePendingTransition(R.anim.right_in, R.anim.origin);
                    }
                });

        RxView.clicks(rlViewAmount).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void v) {
                        toggleAmount();
                    }
                });

        RxView.clicks(rlThrowIn).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void v) {
                        startActivity(new Intent(context, MyPutInListActivity.class));
                        overridePendingTransition(R.anim.right_in, R.anim.origin);
                    }
                });

        RxView.clicks(tvWithdraw).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void v) {
                        onWithdrawClick();
                    }
                });

        // The listener is registered before autoRefresh, so the automatic refresh, started after a
        // 500 ms delay, reaches presenter.loadBikeValue.
        initRefresh();
        smartRefreshLayout.autoRefresh(500);
    }


    private void initRefresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                presenter.loadBikeValue();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        smartRefreshLayout.autoRefresh(500);
    }

    private void onWithdrawClick() {
        showWithdrawNotice();
    }

    /**
     * The showing check keeps a second notice from stacking on the first. The notice says
     * withdrawal is not yet open, and the back key or an outside tap will not close it.
     */
    private void showWithdrawNotice() {
        if (!isWithdrawNoticeShowing()) {
            withdrawNoticeDialog = DialogFactory.showOpenLockFailureDialog(this,
                    "提现功能暂未开放，敬请期待", "我知道了");
            withdrawNoticeDialog.setCancelable(false);
            withdrawNoticeDialog.setCanceledOnTouchOutside(false);
            withdrawNoticeDialog.show();
        }
    }

    private boolean isWithdrawNoticeShowing() {
        return withdrawNoticeDialog != null && withdrawNoticeDialog.isShowing();
    }

    /**
     * Flips amountShown and keeps the checkbox in step with it. Revealing uses the cached
     * treasure, so tapping before any load, or with a null total, shows empty text rather than
     * failing.
     */
    private void toggleAmount() {
        if (amountShown) { // 已经显示了金额
            cbViewAmount.setChecked(false);
            amountShown = false;
            tvAmount.setText("");
        } else { // 没有显示金额
            cbViewAmount.setChecked(true);
            amountShown = true;
            if (treasure != null && treasure.getTotalMoney() != null) {
                tvAmount.setText(treasure.getTotalMoney() + "");
            } else {
                tvAmount.setText("");
            }
        }
    }


    /**
     * Left empty; loading feedback comes only from the refresh layout's own animation.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onTreasureLoaded(TMemberTreasure treasure) {
        // Ends the refresh at once and marks it successful before the views are filled.
        smartRefreshLayout.finishRefresh(0, true);
        this.treasure = treasure;
        showTreasure();
    }

    /**
     * Expects treasure to be non-null. The week and month figures go into the views bound as tv_wx
     * and tv_zfb.
     */
    private void showTreasure() {
        tvYesterdayIncome.setText(treasure.getYesterdayMoney());
        if (amountShown && treasure.getTotalMoney() != null) {
            tvAmount.setText(treasure.getTotalMoney() + "");
        } else {
            tvAmount.setText("");
        }
        tvWeekIncome.setText(treasure.getWeekMoney());
        tvMonthIncome.setText(treasure.getMonthMoney());
    }

    @Override
    public void onError(String err) {
        ToastUtils.show(err);
        smartRefreshLayout.finishRefresh(0, false);
    }

    @Override
    public boolean isImmersive() {
        return true;
    }
}
