/*
 * Shows a journey's web page, whose URL comes from the "args" intent extra, and lets the user
 * share that URL to WeChat, WeChat Moments, QQ or Weibo. initView reads the URL, configures the
 * WebView, and then either loads the page or shows a network-error page. loadPage hides the
 * WebView behind the progress bar. The WebViewClient callbacks then reveal the content or call
 * showLoadError. The loadError flag links these steps: loadPage clears it, error callbacks set it,
 * and onPageFinished checks it so a failed page stays hidden. The share dialog sends each choice
 * to a method that builds ShareParams from the same title, text and URL.
 */
package com.zenlero.gxcx.ui.drawer.journey.detail;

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

/**
 * 行程详情页
 */
public class JourneyDetailActivity extends BaseActivity {

    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.pm)
    PageManager pm;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    /**
     * Starts as "" and is replaced by the intent extra; every share method reuses it as the shared
     * link.
     */
    private String url = "";
    private String shareTitle = "就是这么远";
    private String shareText = "我骑行这么远，还有谁？！";
    private Dialog shareDialog;
    /**
     * Set by showLoadError and cleared by loadPage; onPageFinished reads it because that callback
     * also runs after a failed load.
     */
    private boolean loadError;

    @Override
    public int getLayoutId() {
        return R.layout.activity_journey_detail;
    }

    @Override
    public void initView() {
        // throttleFirst passes the first tap and ignores taps for the next 500 ms, so a quick
        // double tap finishes the screen only once.
        RxView.clicks(rlClose).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
                overridePendingTransition(R.anim.origin, R.anim.right_out);
            }
        });
        // bindToLifecycle ends this subscription with the activity's lifecycle, so a late tap
        // cannot open the dialog on a dead screen.
        RxView.clicks(rlShare).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showShareDialog();
            }
        });
        // A null intent leaves url as "", and a missing extra sets it to null; TextUtils.isEmpty
        // treats both as empty, so either case closes the screen below.
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("args");
        }
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show("未知的错误");
            finish();
            overridePendingTransition(R.anim.origin, R.anim.right_out);
            // Returning here skips WebView setup and loading for a screen that is already
            // finishing.
            return;
        }
        initWebView();
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            loadPage();
        } else {
            // The retry listener checks the network again; while there is still no connection a
            // tap does nothing and the error page stays.
            pm.showNetError(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetworkUtils.isNetworkAvailable(mContext)) {
                        loadPage();
                    }
                }
            });
        }
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // LOAD_NO_CACHE makes every loadPage call, including retries, fetch from the network
        // instead of showing a cached copy.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                KLog.a("progress->" + i);
                // WebChromeClient reports progress from 0 to 100, which maps directly onto the
                // bar's progress.
                if (pb != null) {
                    pb.setProgress(i);
                }
            }
        };
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The content and WebView are revealed only when no error was recorded since the
                // last loadPage, but the progress bar is hidden either way.
                if (pm != null && !loadError) {
                    pm.showContent();
                }
                if (webView != null && !loadError) {
                    webView.setVisibility(View.VISIBLE);
                }
                if (pb != null) {
                    pb.setVisibility(View.GONE);
                }
                KLog.a("onPageFinished");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                KLog.a("onPageStarted");
            }

            // Every followed link loads inside this same WebView; returning true tells WebView the
            // navigation was handled here and not passed to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                KLog.a("error1-->" + description);
                showLoadError();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                KLog.a("error2-->");
                // The newer callback also fires for images and scripts; only a main-frame failure
                // replaces the page with the error view.
                if (request.isForMainFrame()) {
                    showLoadError();
                }
            }
        });
    }

    /**
     * Sets loadError before onPageFinished arrives, so that callback will not show the failed
     * page. The retry calls loadPage directly, with no network check.
     */
    private void showLoadError() {
        KLog.a("error");
        if (pm != null) {
            loadError = true;
            pb.setVisibility(View.GONE);
            pm.showError(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadPage();
                }
            });
            if (webView != null) {
                webView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Resetting loadError before loadUrl lets the next onPageFinished reveal the page after a
     * retry. The WebView stays hidden until then.
     */
    private void loadPage() {
        webView.setVisibility(View.GONE);
        pb.setVisibility(View.VISIBLE);
        loadError = false;
        webView.loadUrl(url);
    }

    /**
     * Stops any load in progress and leaves with the same exit animation as the close button.
     */
    @Override
    public void onBackPressed() {
        if (webView != null) {
            webView.stopLoading();
        }
        finish();
        overridePendingTransition(R.anim.origin, R.anim.right_out);
    }

    @Override
    public void onDestroy() {
        // Stops the WebView's loading before the base class tears the activity down.
        if (webView != null) {
            webView.stopLoading();
        }
        super.onDestroy();
    }

    /**
     * 显示分享对话框
     */
    private void showShareDialog() {
        // Each call creates a new dialog through DialogFactory and keeps only the latest one in
        // shareDialog.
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
                shareToQq();
            }

            @Override
            public void onWeibo() {
                shareToSinaWeibo();
            }
        });
        shareDialog.show();
    }

    /**
     * 分享到微信好友
     */
    private void shareToWechat() {
        // Sends a webpage share to WeChat friends: the page URL goes in as both titleUrl and url,
        // and the thumbnail is the bundled wx_icon drawable, decoded again on every call. A cancel
        // shows a toast, an error is only logged, and completion does nothing.
        KLog.a(App.member.getAvatar());
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setText(shareText);
        shareParams.setTitle(shareTitle);
        shareParams.setTitleUrl(url);
        shareParams.setUrl(url);
        Bitmap bitmap = BitmapFactory.decodeResource(App.getContext().getResources(), R.drawable.wx_icon);
        shareParams.setImageData(bitmap);
        Platform plat = ShareSDK.getPlatform(Wechat.NAME);
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                KLog.a("i->" + i + " e->" + throwable.toString());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.show("分享取消");
            }
        });
        plat.share(shareParams);
    }

    /**
     * 分享到微信朋友圈
     */
    private void shareToWechatMoments() {
        // Builds the same webpage parameters and icon as the WeChat friends share, but sends them
        // to the Moments platform.
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle(shareTitle);
        shareParams.setText(shareText);
        shareParams.setTitleUrl(url);
        shareParams.setUrl(url);
        Bitmap bitmap = BitmapFactory.decodeResource(App.getContext().getResources(), R.drawable.wx_icon);
        shareParams.setImageData(bitmap);
        Platform plat = ShareSDK.getPlatform(WechatMoments.NAME);
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                KLog.a(throwable.toString());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.show("分享取消");
            }
        });
        plat.share(shareParams);
    }

    /**
     * 分享到QQ
     */
    private void shareToQq() {
        // Uses the text share type with the page as titleUrl and takes the image from a fixed
        // remote URL rather than a bitmap; errors produce no log or toast.
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_TEXT);
        shareParams.setTitle(shareTitle);
        shareParams.setText(shareText);
        shareParams.setTitleUrl(url);
        shareParams.setImageUrl("http://203.0.113.10/main/img/app/logo.png");
        Platform plat = ShareSDK.getPlatform(QQ.NAME);
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.show("分享取消");
            }
        });
        plat.share(shareParams);
    }

    /**
     * 分享到微博
     */
    private void shareToSinaWeibo() {
        // Passes share type 7 through as a number and sets the page URL as site, title and main
        // URL, with the same remote image as the QQ share.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(7);
        sp.setSiteUrl(url);
        sp.setTitle(shareTitle);
        sp.setText(shareText);
        sp.setTitleUrl(url);
        sp.setImageUrl("http://203.0.113.10/main/img/app/logo.png");
        sp.setUrl(url);
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.setPlatformActionListener(new PlatformActionListener() {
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
        weibo.share(sp);
    }
}
