/*
 * Shows one rechargeable card offer and lets the user pay for it with Alipay or WeChat. initView
 * starts a refresh that calls presenter.loadCardList; showCardList fills the screen from the first
 * card entry. The Next button sets payType. The Alipay path runs buyCard, then showBuyCard, then
 * startAliPay on a worker thread, then payHandler, then showPayFinish. The WeChat path runs
 * loadIp, then showIp, then buyWxCard, then showBuyWxCard, which loads a pay page in the WebView;
 * its weixin URL opens the WeChat app, and onResume sends the user to the finish screen on return.
 * payType is the shared state that onResume and the presenter callbacks check and reset to 0 on
 * failure.
 */
package com.zenlero.gxcx.ui.drawer.rechargeablecard.buycard;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.d.dao.zlibrary.util.NetworkUtils;
import com.d.dao.zlibrary.image.ImageLoader;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseActivity;
import com.zenlero.gxcx.bean.BuyCardData;
import com.zenlero.gxcx.bean.BuyWxCardData;
import com.zenlero.gxcx.bean.CardListData;
import com.zenlero.gxcx.bean.PayResult;
import com.zenlero.gxcx.bean.TCardListData;
import com.zenlero.gxcx.bean.local.LWx;
import com.zenlero.gxcx.bean.net.NIpData;
import com.zenlero.gxcx.holder.CardBoughtEvent;
import com.zenlero.gxcx.holder.PaySuccessEvent;
import com.zenlero.gxcx.ui.drawer.rechargeablecard.wxpayfinish.BuyCardPayFinishActivity;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.zenlero.gxcx.utils.ToastUtils;
import com.zenlero.gxcx.widgets.PageManager;
import com.jakewharton.rxbinding.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class BuyCardActivity extends BaseActivity<BuyCardPresenter, BuyCardModel> implements BuyCardContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.pm)
    PageManager pm;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_sale_price)
    TextView tvSalePrice;
    @BindView(R.id.tv_origin_price)
    TextView tvOriginPrice;
    @BindView(R.id.tv_msg1)
    TextView tvMsg1;
    @BindView(R.id.tv_msg2)
    TextView tvMsg2;
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.rl_more_pay_way)
    RelativeLayout rlMorePayWay;
    @BindView(R.id.rl_zfb)
    RelativeLayout rlZfb;
    @BindView(R.id.rl_wx)
    RelativeLayout rl_wx;
    @BindView(R.id.cb_zfb)
    CheckBox cbZfb;
    @BindView(R.id.cb_wx)
    CheckBox cbWx;
    @BindView(R.id.webView)
    WebView webView;
    /**
     * First entry of the loaded card list, set in showCardList and read by the Next click to get
     * the card type.
     */
    private TCardListData cardData;

    /**
     * Set by showBuyCard and read on the pay thread in startAliPay.
     */
    private String payOrderInfo; // 阿里支付串
    /**
     * WeChat order from showBuyWxCard; onResume needs it non-null together with payType 1 to treat
     * a resume as a return from WeChat, and its trade number is passed to the finish screen.
     */
    private LWx wxPayData;

    /**
     * Read from the "from_args" extra; 1 gives the back button a close icon, any other value gives
     * a return arrow.
     */
    private int fromArgs = 0;
    /**
     * Copied from cardData at each Next click and sent as a string to both buy requests.
     */
    int cardType = 0;
    /**
     * Set at the Next click; reset to 0 by showWxError, showPayError and onResume after a WeChat
     * return.
     */
    int payType = 0;//0表示未选择 1表示微信支付 2表示阿里支付
    /**
     * Built with the no-argument Handler during activity construction, so it uses the main looper
     * and handleMessage can update the UI with the result posted from the Alipay thread.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what 2 is handled, which is the value startAliPay sets.
            switch (msg.what) {
                case 2: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    KLog.a(payResult.toString());
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showPayFinish(1);
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // 6001 maps to status 2 and any other status to 3; only status 1 posts the
                        // success events in showPayFinish.
                        showPayFinish(2);
                    } else {
                        showPayFinish(3);
                    }
                    break;
                }
            }
        }
    };
    /**
     * Extra HTTP headers for the WeChat pay page load; cleared and refilled on every
     * showBuyWxCard.
     */
    Map headers = new HashMap();

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_card;
    }

    /**
     * Registers the WebView client, the loading view, the refresh listener and the clicks before
     * any refresh starts, because autoRefresh fires the listener that calls the presenter.
     */
    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            fromArgs = intent.getIntExtra("from_args", 0);
        }
        if (fromArgs == 1) {
            ImageLoader.loadAvatarRes(context, ivBack, R.drawable.map_close, -1);
        } else {
            ImageLoader.loadAvatarRes(context, ivBack, R.drawable.map_icon_return, -1);
        }
        setupWebView();
        initLoadingView();
        setupRefresh();
        bindClicks();
        pm.showLoading();
        // Draws the original price struck through, next to the sale price.
        tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        if (NetworkUtils.isNetworkAvailable(context)) {
            // autoRefresh fires the onRefresh listener from setupRefresh, which requests the card
            // list.
            smartRefreshLayout.autoRefresh();
        } else {
            // Offline start: the net-empty page retries only when a tap finds the network
            // available, otherwise it shows a toast and stays.
            pm.showNetEmpty(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        smartRefreshLayout.autoRefresh();
                    } else {
                        ToastUtils.show("网络异常");
                    }
                }
            });
        }
    }

    /**
     * Gives PageManager a custom loading view inflated from the empty layout on the page
     * background colour.
     */
    private void initLoadingView() {
        View view = ResourceUtils.inflate(R.layout.empty);
        view.setBackgroundColor(ResourceUtils.getColor(R.color.colorBg));
        pm.setCustomLoadingViewSized(view, true);
    }

    /**
     * Each click stream uses throttleFirst(500 ms), so taps within 500 ms of an accepted tap are
     * dropped; for example, a double tap on Next sends one request.
     */
    private void bindClicks() {
        RxView.clicks(rlClose).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        closePage();
                    }
                });
        // A row tap only checks its own box and unchecks the other, so tapping never leaves both
        // boxes unchecked.
        RxView.clicks(rlZfb).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (!cbZfb.isChecked()) {
                            cbZfb.setChecked(true);
                            cbWx.setChecked(false);
                        }
                    }
                });
        RxView.clicks(rl_wx).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The WeChat row reacts only while visible; the more-pay-way row reveals
                        // it.
                        if (ResourceUtils.isVisible(rl_wx))
                            if (!cbWx.isChecked()) {
                                cbWx.setChecked(true);
                                cbZfb.setChecked(false);
                            }
                    }
                });
        // One-way: the more-pay-way row hides itself and shows the WeChat row, and nothing here
        // hides the WeChat row again.
        RxView.clicks(rlMorePayWay).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (ResourceUtils.isVisible(rlMorePayWay)) {
                            ResourceUtils.setVisible(rlMorePayWay, false);
                            ResourceUtils.setVisible(rl_wx, true);
                        }
                    }
                });
        RxView.clicks(tvNext).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Only the WeChat box decides: if it is unchecked, the payment goes
                        // through Alipay (2).
                        if (cbWx.isChecked()) {
                            payType = 1;
                        } else {
                            payType = 2;
                        }
                        cardType = cardData.getCardType();
                        requestPayByType();
                    }
                });
    }

    /**
     * Alipay asks for the order directly. WeChat first fetches the client IP, and showIp then
     * calls buyWxCard. Ints are sent as strings through "" + concatenation, so cardType 3 becomes
     * "3".
     */
    private void requestPayByType() {
        if (payType == 2) {
            presenter.buyCard("" + cardType, "" + payType);
        } else {
            presenter.loadIp();
        }
    }

    /**
     * overridePendingTransition comes right after finish so the exit uses the right-out slide.
     */
    private void closePage() {
        finish();
        overridePendingTransition(R.anim.origin, R.anim.right_out);
    }

    /**
     * Every pull or autoRefresh shows the loading page and asks for the list; the result comes
     * back through showCardList or showLoadError.
     */
    private void setupRefresh() {
        //刷新
        smartRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pm.showLoading();
                presenter.loadCardList();
            }
        });
    }

    /**
     * payStatus comes from payHandler as 1, 2 or 3 and goes to the finish screen as "ali_args".
     * This activity finishes so Back does not return to it.
     */
    private void showPayFinish(int payStatus) {
        if (payStatus == 1) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new PaySuccessEvent());
            org.greenrobot.eventbus.EventBus.getDefault().post(new CardBoughtEvent());
        }
        hideLoading();
        Intent intent = new Intent(context, BuyCardPayFinishActivity.class);
        intent.putExtra("ali_args", payStatus);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.origin);
    }

    /**
     * Passes the WeChat out trade number as "wx_args" instead of a status; onResume calls it only
     * when wxPayData is set.
     */
    private void showWxPayFinish() {
        hideLoading();
        Intent intent = new Intent(context, BuyCardPayFinishActivity.class);
        intent.putExtra("wx_args", wxPayData.getOut_trade_no());
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.origin);
    }

    /**
     * payV2 blocks, so it runs on a new thread, and its result is posted as message 2 to
     * payHandler to reach the main thread.
     */
    private void startAliPay() {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(BuyCardActivity.this);// 构造PayTask 对象
                Map<String, String> result = alipay.payV2(payOrderInfo, true);// 调用支付接口，获取支付结果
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
     * Uses only the first entry of the nested list, so the list must be non-empty. Prices are
     * parsed as doubles and cast to int for display: "29.9" shows as "29元". The refresh then ends
     * at once as a success.
     */
    @Override
    public void showCardList(CardListData data) {
        cardData = data.getData().getData().get(0);
        tvTitle.setText(cardData.getTypeName());
        tvContent.setText(cardData.getParticulars());
        double cardPrice = Double.parseDouble(cardData.getCardPrice());
        double salePrice = Double.parseDouble(cardData.getSalePrice());
        tvSalePrice.setText((int) salePrice + "元");
        tvOriginPrice.setText("原价: " + (int) cardPrice + "元");
        tvMsg1.setText(cardData.getMsg1());
        // msg2 and msg3 are joined with no separator.
        tvMsg2.setText(cardData.getMsg2() + cardData.getMsg3());
        pm.showContent();
        smartRefreshLayout.finishRefresh(0, true);
    }

    /**
     * Acts only while a refresh is running: it ends the refresh as a failure after 50 ms and shows
     * an error page whose tap restarts it. Otherwise the message is dropped.
     */
    @Override
    public void showLoadError(String message) {
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh(50, false);
            pm.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pm.showLoading();
                    smartRefreshLayout.autoRefresh(0);
                }
            });
        }
    }

    /**
     * Acts only for Alipay. The presenter then switches the dialog to "支付中", which stays until
     * showPayFinish hides it.
     */
    @Override
    public void showBuyCard(BuyCardData data) {
        if (payType == 2) {
            payOrderInfo = data.getData();
            startAliPay();
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    /**
     * Loads the returned mweb URL with a fixed Referer header; the page then navigates to the
     * weixin scheme that setupWebView intercepts.
     */
    @Override
    public void showBuyWxCard(BuyWxCardData data) {
        wxPayData = data.getData();
        mwebUrl = wxPayData.getMwebUrl();
        headers.clear();
        headers.put("Referer","https://pay.shop.example");
        webView.loadUrl(this.mwebUrl,headers);
    }

    /**
     * A resume with payType 1 and an order means the user is back from WeChat. payType is cleared
     * first so later resumes do not open the finish screen again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //从微信支付返回
        if (payType == 1 && wxPayData != null) {
            payType = 0;
            showWxPayFinish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        KLog.a("onPause");
    }

    /**
     * Resetting payType keeps onResume from treating the next resume as a finished WeChat payment.
     */
    @Override
    public void showWxError(String message) {
        KLog.a("获取微信信息失败");
        payType = 0;
        ToastUtils.show(message);
    }

    /**
     * Second step of the WeChat flow: sends the IP from the response with cardType and payType 1.
     */
    @Override
    public void showIp(NIpData data) {
        KLog.a("获取ip成功");
        presenter.buyWxCard("" + cardType, "" + payType, data.getData());
    }

    /**
     * Only resets payType; the presenter hides the loading dialog itself.
     */
    @Override
    public void showPayError(String message) {
        payType = 0;
    }

    /**
     * Drops any queued Alipay result message before teardown.
     */
    @Override
    public void onDestroy() {
        payHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void setupWebView() {
        /**设置支持javascript脚本**/
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean result = false;
                // WeChat pay URLs open the external app through ACTION_VIEW and return true so the
                // WebView does not load them. A missing app gives an install toast and any other
                // failure a generic one; both hide the loading dialog. Other URLs keep the default
                // handling.
                if (url.startsWith("weixin://wap/pay?")) {
                    KLog.a("url->" + url);
                    result = true;
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ToastUtils.show("请安装最新版本的微信");
                        hideLoading();
                    } catch (Exception e) {
                        ToastUtils.show("支付失败");
                        hideLoading();
                    }
                } else {
                    result = super.shouldOverrideUrlLoading(view, url);
                }
                return result;
            }
        });
    }

    /**
     * Set only in showBuyWxCard.
     */
    private String mwebUrl;

    /**
     * Back goes through closePage to get the same exit animation as the close row.
     */
    @Override
    public void onBackPressed() {
        closePage();
    }
}
