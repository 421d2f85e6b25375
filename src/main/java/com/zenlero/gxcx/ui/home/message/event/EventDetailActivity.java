/*
 * Shows one event page in a WebView, using the URL and title that EventActivity passes as intent
 * extras, plus a share dialog that leads to four ShareSDK platforms. The loadError flag ties the
 * load steps together. loadPage clears it and hides the WebView, the WebViewClient error callbacks
 * set it and switch PageManager to a retry page, and onPageFinished reveals the page only while
 * the flag is still false. Lifecycle overrides pause and resume the WebView with the activity and
 * destroy it before super.onDestroy.
 */
package com.zenlero.gxcx.ui.home.message.event;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.d.dao.zlibrary.util.NetworkUtils;
import com.zenlero.gxcx.App;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseActivity;
import com.zenlero.gxcx.dialog.DialogFactory;
import com.zenlero.gxcx.utils.ToastUtils;
import com.zenlero.gxcx.widgets.PageManager;
import com.jakewharton.rxbinding.view.RxView;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class EventDetailActivity extends BaseActivity {

    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.pm)
    PageManager pageManager;

    /**
     * url and title are overwritten from the intent extras, and getStringExtra returns null for a
     * missing extra, so either can end up null.
     */
    private String url = "";
    private String title = "";
    private String shareText = "";

    /**
     * Holds the most recent dialog; each tap on share builds a new one.
     */
    private Dialog shareDialog;

    /**
     * Set by showWebError and cleared by loadPage. It keeps onPageFinished, which also follows a
     * failed load, from revealing an error page.
     */
    private boolean loadError;

    /**
     * Back exits with the same animation as the close button.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.origin, R.anim.right_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_event_detail;
    }

    @Override
    public void initView() {
        // Close and share are each throttled to one tap per 500 ms and unsubscribed on destroy.
        RxView.clicks(rlClose).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Void>bindUntilDestroy())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                        overridePendingTransition(R.anim.origin, R.anim.right_out);
                    }
                });

        RxView.clicks(rlShare).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Void>bindUntilDestroy())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showShareDialog();
                    }
                });
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("instruction_url");
            title = intent.getStringExtra("instruction_title");
        }
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setSelected(true);
        }
        // The clients must be attached before the first loadUrl, or its progress, finish and error
        // callbacks would be missed.
        initWebView();
        // Without a connection, the net-error page's retry loads only if connectivity has
        // returned; otherwise the tap does nothing.
        if (NetworkUtils.isNetworkAvailable(context)) {
            webView.setVisibility(View.VISIBLE);
            loadPage();
        } else {
            pageManager.showNetError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        loadPage();
                    }
                }
            });
        }
        tvTitle.setSelected(true);
    }

    /**
     * Each of the four dialog choices routes to one share method, and all of them share the
     * current title and url.
     */
    private void showShareDialog() {
        shareDialog = DialogFactory.showShareDialog(this, new DialogFactory.ShareListener() {
            @Override
            public void onWeChat() {
                shareToWechat();
            }

            @Override
            public void onMoments() {
                shareToWechatMoments();
            }

            @Override
            public void onQq() {
                shareToQQ();
            }

            @Override
            public void onWeibo() {
                shareToWeibo();
            }
        });
        shareDialog.show();
    }

    /**
     * Shares a web page link with the title, text and bundled icon bitmap. Errors are only logged
     * with their code, cancelling shows a toast, and success is ignored.
     */
    private void shareToWechat() {
        KLog.a(App.member.getAvatar());
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setText(shareText);
        sp.setTitle(title);
        sp.setTitleUrl(url);
        sp.setUrl(url);
        sp.setImageData(BitmapFactory.decodeResource(App.getContext()
                .getResources(), R.drawable.wx_icon));
        Platform mPlatform = ShareSDK.getPlatform(Wechat.NAME);
        mPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {}

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                KLog.a("i->" + i + " e->" + throwable.toString());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.show("分享取消");
            }
        });
        mPlatform.share(sp);
    }

    /**
     * Same parameters as the WeChat share, sent to Moments, and the error log omits the code.
     */
    private void shareToWechatMoments() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setText(shareText);
        sp.setTitleUrl(url);
        sp.setUrl(url);
        sp.setImageData(BitmapFactory.decodeResource(App.getContext()
                .getResources(), R.drawable.wx_icon));
        Platform mPlatform = ShareSDK.getPlatform(WechatMoments.NAME);
        mPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {}

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                KLog.a(throwable.toString());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.show("分享取消");
            }
        });
        mPlatform.share(sp);
    }

    /**
     * QQ uses the text share type and a remote logo image URL instead of a bitmap; errors and
     * success are both ignored.
     */
    private void shareToQQ() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_TEXT);
        sp.setTitle(title);
        sp.setText(shareText);
        sp.setTitleUrl(url);
        sp.setImageUrl("http://203.0.113.10/main/img/app/logo.png");
        Platform mPlatform = ShareSDK.getPlatform(QQ.NAME);
        mPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {}

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {}

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.show("分享取消");
            }
        });
        mPlatform.share(sp);
    }

    /**
     * Weibo also sets the site URL and a remote image. The numeric share type is passed through
     * unchanged.
     */
    private void shareToWeibo() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(7);
        sp.setSiteUrl(url);
        sp.setTitle(title);
        sp.setText(shareText);
        sp.setTitleUrl(url);
        sp.setImageUrl("http://203.0.113.10/main/img/app/logo.png");
        sp.setUrl(url);
        Platform mPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);
        mPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                KLog.a("i->" + i + "->" + throwable.toString());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.show("分享取消");
            }
        });
        mPlatform.share(sp);
    }

    /**
     * JavaScript is enabled and LOAD_NO_CACHE makes every load go to the network rather than the
     * cache.
     */
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                KLog.a("progress->" + newProgress);
                // Progress runs from 0 to 100; the null check skips the update once the bar is no
                // longer bound.
                if (pb != null)
                    pb.setProgress(newProgress);
            }

        };
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The page is revealed only when no error was recorded since the last loadPage,
                // and this also hides the progress bar.
                if (pageManager != null && !loadError) {
                    webView.setVisibility(View.VISIBLE);
                    pb.setVisibility(View.GONE);
                    pageManager.showContent();
                }
                KLog.a("onPageFinished");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                KLog.a("onPageStarted");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                KLog.a("error1-->" + description);
                showWebError();
            }

            // Only main-frame failures switch to the error page, so a failed image or script
            // request leaves the loaded page visible.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                KLog.a("error2-->");
                if (request.isForMainFrame()) {
                    showWebError();
                }
            }
        });
    }

    /**
     * loadError is set before the error page appears, so an onPageFinished that follows the
     * failure does not bring the page back. Retry goes through loadPage.
     */
    private void showWebError() {
        if (pageManager != null) {
            loadError = true;
            webView.setVisibility(View.INVISIBLE);
            pageManager.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadPage();
                }
            });
        }
    }

    /**
     * The WebView stays GONE until onPageFinished shows it, and the flag is reset so a success
     * after an earlier error can still be revealed.
     */
    private void loadPage() {
        webView.setVisibility(View.GONE);
        loadError = false;
        webView.loadUrl(url);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pauseTimers pauses JavaScript timers for every WebView in the process, and onResume
        // reverses both calls.
        if (webView != null) {
            webView.onPause();
            webView.pauseTimers();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.resumeTimers();
            webView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        // Destroyed before super.onDestroy and then nulled, so the null checks in onPause and
        // onResume skip it afterwards.
        if (webView != null) {
            webView.clearCache(true);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
