package com.zenlero.gxcx.ui.drawer.journey.pay;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseActivity;
import com.zenlero.gxcx.bean.BuyCardData;
import com.zenlero.gxcx.bean.BuyWxCardData;
import com.zenlero.gxcx.bean.PayResult;
import com.zenlero.gxcx.bean.local.LJourneyData;
import com.zenlero.gxcx.bean.local.LWx;
import com.zenlero.gxcx.bean.net.NIpData;
import com.zenlero.gxcx.ui.home.finishjourney.FinishJourneyActivity;
import com.zenlero.gxcx.utils.DateUtils;
import com.zenlero.gxcx.utils.ToastUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.socks.library.KLog;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 行程支付页
 */
public class JourneyPayActivity extends BaseActivity<JourneyPayPresenter, JourneyPayModel> implements JourneyPayContract.View {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.cb_zfb)
    CheckBox cbZfb;
    @BindView(R.id.rl_zfb)
    RelativeLayout rlZfb;
    @BindView(R.id.cb_wx)
    CheckBox cbWx;
    @BindView(R.id.rl_wx)
    RelativeLayout rlWx;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_time)
    TextView tvTime;
    private long durationMinutes = 0;//行程时长（分钟）
    private int payType = 0;//支付类型---<0:未知，1：微信，2支付宝>
    private String mwebUrl;
    private String orderInfo;
    private LJourneyData journeyData;
    private LWx wxData;
    /**
     * A Handler built in a field initializer uses the looper of the thread that constructs the
     * activity, the main thread, so Alipay results from the worker thread are handled on the UI
     * thread. It handles only what == 2.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2://支付宝支付返回
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    KLog.a(payResult.toString());
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // handlePayResult acts only on code 1, "9000", which opens the finish screen.
                    // "6001" maps to 2 and any other status to 3, and both of those show the same
                    // failure toast.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        handlePayResult(1);
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        handlePayResult(2);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        handlePayResult(3);
                    }
                    break;
            }
        }
    };
    /**
     * One raw map is reused for every WeChat page load; it is cleared and refilled before each
     * loadUrl.
     */
    Map headers = new HashMap();

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_journey;
    }

    @Override
    public void initView() {
        // Expects the extra to hold an LJourneyData; the price text is shown exactly as it is
        // stored.
        journeyData = (LJourneyData) getIntent().getSerializableExtra("args");
        tvPrice.setText(journeyData.getTradeMoney());
        try {
            if (journeyData.getEndTime() == null || journeyData.getStartTime() == null) {
                // 缺少起止时间时时长保持为0
            } else {
                // Whole minutes are rounded up by adding one: a start of 10:00:00 and an end of
                // 10:05:30 give 330000 ms, which is 330 s, then 5 min, then 6. Equal times give 1.
                durationMinutes = (DateUtils.parseMillis(journeyData.getEndTime(), "yyyy-MM-dd HH:mm:ss") - DateUtils.parseMillis(journeyData.getStartTime(), "yyyy-MM-dd HH:mm:ss")) / 1000 / 60 + 1;
            }
        } catch (ParseException e) {
            // A time that cannot be parsed shows 999 minutes.
            durationMinutes = 999;
        }
        // Only values strictly above 10000 are clamped, so 10000 is shown as is and 10001 becomes
        // 9999.
        if (durationMinutes > 10000) {
            durationMinutes = 9999;
        }
        tvTime.setText(durationMinutes + "分钟");

        initWebView();
        // One pay request per second at most, and the subscription ends on DESTROY.
        RxView.clicks(tvPay).throttleFirst(1, TimeUnit.SECONDS).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                pay();
            }
        });
        // The two rows behave as a radio group: tapping the unchecked row checks its box and
        // clears the other, while tapping the checked row changes nothing.
        RxView.clicks(rlWx).throttleFirst(1, TimeUnit.SECONDS).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (!cbWx.isChecked()) {
                    cbWx.setChecked(true);
                    cbZfb.setChecked(false);
                }
            }
        });
        RxView.clicks(rlZfb).throttleFirst(1, TimeUnit.SECONDS).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (!cbZfb.isChecked()) {
                    cbZfb.setChecked(true);
                    cbWx.setChecked(false);
                }
            }
        });
    }

    /**
     * Only cbWx is tested, so any state without WeChat checked, including neither box, takes the
     * Alipay branch. payType must be set before the presenter call because later callbacks read
     * it.
     */
    private void pay() {
        if (cbWx.isChecked()) {
            payType = 1;
            mPresenter.startWxPay();
        } else {
            payType = 2;
            mPresenter.startAliPay();
        }
    }

    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("weixin://wap/pay?")) {
                    KLog.a("url->" + url);
                    try {
                        // 启动微信
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (ActivityNotFoundException anfe) {
                        // 未安装微信或微信版本过低，给出对应的提示
                        ToastUtils.show("请安装最新版本的微信");
                        hideLoading();
                    } catch (Exception e) {
                        ToastUtils.show("支付失败");
                        hideLoading();
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    /**
     * Uses the out_trade_no saved in onWxCardLoaded, so wxData must already be set.
     */
    private void checkWxPayResult() {
        hideLoading();
        mPresenter.queryPayResult(wxData.getOut_trade_no());
    }

    /**
     * payV2 blocks until Alipay returns, so it runs on a new thread; its result map goes to
     * payHandler with what = 2 to match the handler's only case.
     */
    private void payWithAlipay() {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(JourneyPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                KLog.a(result.toString());
                Message msg = new Message();
                msg.what = 2;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Code 1 opens the finish screen; every other code only hides the loading view and shows a
     * failure toast.
     */
    private void handlePayResult(int payStatus) {
        hideLoading();
        if (payStatus == 1) {
            navigateToFinish();

        } else {
            ToastUtils.show("支付失败");
        }
    }

    /**
     * Leaving the body empty disables Back; in this class only navigateToFinish calls finish.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    //------------------------------------------Presenter callback

    @Override
    public void onBuyCardLoaded(BuyCardData data) {
        // An order result is used only while Alipay is the chosen method; its data string is
        // passed unchanged to payV2.
        if (payType == 2) {
            orderInfo = data.getData();
            payWithAlipay();
        }
    }

    @Override
    public void onIpLoaded(NIpData data) {
        // The IP returned by the presenter is passed on as the client IP for the WeChat order
        // request.
        mPresenter.requestWxCard(data.getData());
    }

    @Override
    public void onWxCardLoaded(BuyWxCardData data) {
        // wxData is kept for the later query in onResume; the order's web URL is then loaded with
        // a Referer header.
        wxData = data.getData();
        mwebUrl = wxData.getMwebUrl();
        headers.clear();
        headers.put("Referer", "https://pay.merchant.example");
        webView.loadUrl(mwebUrl, headers);
    }

    @Override
    public void onBuyCardFailed(String msg) {
        // Clearing payType makes a late Alipay order callback and the WeChat check in onResume
        // both do nothing.
        payType = 0;
        ToastUtils.show(msg);
    }

    @Override
    public void onPayCancelled(String msg) {
        payType = 0;
    }

    @Override
    public void onPaySuccess() {
        hideLoading();
        navigateToFinish();
    }

    @Override
    public void onPayFailed() {
        hideLoading();
        ToastUtils.show("支付失败");
    }

    @Override
    public void onWxPayQueried(String msg) {
        // The message is ignored; the presenter is asked again about the same order number.
        mPresenter.queryPayResult(wxData.getOut_trade_no());
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from WeChat after onWxCardLoaded triggers one result query; payType is cleared
        // first so a later resume does not query again.
        if (payType == 1 && wxData != null) {
            payType = 0;
            checkWxPayResult();
        }
    }

    /**
     * 跳转到支付完成的界面
     */
    private void navigateToFinish() {
        // Passes the same journey data on to the finish screen, then closes this one.
        Intent intent = new Intent(mContext, FinishJourneyActivity.class);
        intent.putExtra("args", journeyData);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.origin);
    }

    @Override
    public void onDestroy() {
        // Drops any queued Alipay result message so handlePayResult is not run for a destroyed
        // activity.
        payHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
