/*
 * Shows the outcome of a card purchase payment as a result icon and title, with the page manager
 * covering them while a server check runs. initViews reads the intent extras first and prepares
 * the loading and error views. It then either shows an Alipay result taken straight from the
 * "ali_args" extra, or asks WxPayFinishPresenter to check the trade number from "wx_args". The
 * presenter answers through onCardBought, onPayFailed or onRequestError, and tapping the error
 * view repeats the same check with the same stored trade number.
 */
package com.zenlero.gxcx.ui.drawer.rechargeablecard.wxpayfinish;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.d.dao.zlibrary.image.ImageLoader;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseActivity;
import com.zenlero.gxcx.holder.CardBoughtEvent;
import com.zenlero.gxcx.holder.PaySuccessEvent;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.zenlero.gxcx.widgets.PageManager;
import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class BuyCardPayFinishActivity extends BaseActivity<WxPayFinishPresenter, WxPayFinishModel> implements WxPayFinishContract.View {

    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    @BindView(R.id.pm)
    PageManager pm;

    /**
     * Trade number from the "wx_args" extra, passed as-is to the presenter on every check and
     * retry.
     */
    private String wxArgs;
    /**
     * Alipay result from "ali_args"; 0, which is also the default when the extra is missing,
     * selects the server check path.
     */
    private int aliArgs = 0;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_withdraw_success;
    }

    @Override
    public void initViews() {
        // Clicks within 500 ms of an accepted one are dropped, so a double tap cannot run
        // closePage twice; the subscription ends at DESTROY.
        RxView.clicks(rlClose)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        closePage();
                    }
                });
        // Must run before the branch below, because aliArgs keeps its field default of 0 until the
        // intent is read.
        getData();
        setupLoadingView();
        setupErrorView();
        // Alipay passes its result directly (1 = success); otherwise query the WeChat trade result
        if (aliArgs > 0){
            // Any positive value other than 1, for example 2, is shown as a failure.
            if (aliArgs == 1){
                ImageLoader.loadAvatarRes(context, iv, R.drawable.succes_pic_yes, -1);
                tvTitle.setText("支付成功");
            }else {
                ImageLoader.loadAvatarRes(context, iv, R.drawable.succes_pic_no, -1);
                tvTitle.setText("支付失败");
            }
        }else {
            requestPayResult();
        }
    }

    /**
     * Shared by the close button and the back key, so both leave with the same slide-out
     * animation.
     */
    private void closePage() {
        finish();
        overridePendingTransition(R.anim.origin, R.anim.right_out);
    }

    private void getData(){
        Intent intent = getIntent();
        wxArgs = intent.getStringExtra("wx_args");
        aliArgs = intent.getIntExtra("ali_args", 0);
    }

    /**
     * Registers a blank white layout with pm as its loading view, so the result icon and title
     * stay covered while the check runs.
     */
    private void setupLoadingView() {
        View view = ResourceUtils.inflate(R.layout.empty);
        view.setBackgroundColor(Color.WHITE);
        pm.setCustomLoadingViewSized(view, true);
    }

    /**
     * Builds the error view with its placeholder image; the retry listener is attached later, in
     * onRequestError.
     */
    private void setupErrorView() {
        View view = ResourceUtils.inflate(R.layout.page_net_error);
        view.setBackgroundColor(Color.WHITE);
        ImageView ivError = (ImageView) view.findViewById(R.id.image);
        ImageLoader.loadAvatarRes(context, ivError, R.drawable.blank_pic_loding, -1);
        pm.setCustomErrorView(view);
    }

    /**
     * pm enters its loading state before the request, and one of the callbacks below replaces that
     * state once the presenter answers.
     */
    final void requestPayResult(){
        pm.showLoading();
        presenter.checkPayResult(wxArgs);
    }

    @Override
    public void onCardBought() {
        // pm.showContent reveals the result area. The two EventBus posts follow the view update
        // and let subscribers elsewhere react to the bought card and the successful payment.
        pm.showContent();
        ImageLoader.loadAvatarRes(context, iv, R.drawable.succes_pic_yes, -1);
        tvTitle.setText("购卡成功");
        EventBus.getDefault().post(new CardBoughtEvent());
        EventBus.getDefault().post(new PaySuccessEvent());
    }

    @Override
    public void onPayFailed() {

        pm.showContent();
        ImageLoader.loadAvatarRes(context, iv, R.drawable.succes_pic_no, -1);
        tvTitle.setText("支付失败");

    }

    /**
     * msg is not shown. The error view keeps its own layout, and each tap reruns requestPayResult
     * with the unchanged wxArgs.
     */
    @Override
    public void onRequestError(String msg) {
        pm.showError(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPayResult();
            }
        });
    }

    /**
     * Sends the back key through closePage so the exit animation matches the close button.
     */
    @Override
    public void onBackPressed() {
        closePage();
    }
}
