/*
 * Shows the customer-service web page in a WebView and switches the PageManager between content,
 * error and no-network states. initView wires the two buttons, configures the WebView through
 * initWebView, then either loads the page or shows the no-network state. The loadError flag ties
 * the WebView callbacks together: showErrorPage sets it, loadServicePage clears it, and
 * onPageFinished only reveals the content while it is false. onPageStarted toggles rlFinish so
 * that the close button steps back inside the site on inner pages and leaves the screen on the
 * root service page.
 */
package com.zenlero.gxcx.ui.home.service.othererror;

import android.graphics.Bitmap;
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

import com.d.dao.zlibrary.util.NetworkUtils;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.api.BaseUrl;
import com.zenlero.gxcx.base.BaseActivity;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.zenlero.gxcx.widgets.PageManager;
import com.jakewharton.rxbinding.view.RxView;
import com.socks.library.KLog;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class OtherErrorActivity extends BaseActivity {

    @BindView(R.id.pm)
    PageManager pageManager;
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.rl_finish)
    RelativeLayout rlFinish;
    @BindView(R.id.pb)
    ProgressBar pb;

    /**
     * True from a failed main load until the next loadServicePage. Because onPageFinished can
     * still fire after an error, this flag keeps it from replacing the error state with the
     * content state.
     */
    private boolean loadError;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_guide;
    }

    @Override
    public void initView() {
        // throttleFirst drops repeat taps within 500 ms, and bindToLifecycle ends the subscription
        // with the activity. While rlFinish is visible the page is not the root service page, so
        // close goes back one page instead of leaving.
        RxView.clicks(rlClose)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (ResourceUtils.isVisible(rlFinish)) {
                            webView.goBack();
                        } else {
                            finish();
                            overridePendingTransition(R.anim.origin, R.anim.right_out);
                        }
                    }
                });
        RxView.clicks(rlFinish)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                        overridePendingTransition(R.anim.origin, R.anim.right_out);
                    }
                });
        initWebView();

        // With no network at start the page is never requested. The retry only loads once a
        // network is present; otherwise the tap does nothing and the no-network state stays.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            pageManager.showNetError(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        loadServicePage();
                    }
                }
            });
        } else {
            loadServicePage();
        }


    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE fetches every load from the network, so a retry never shows a stale cached
        // copy.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                KLog.a("progress->" + newProgress);
                // Guards against progress callbacks arriving after the bound views have been
                // cleared.
                if (pb != null) {
                    pb.setProgress(newProgress);
                }
            }
        };
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Shows content only if no error was recorded for this load.
                if (pageManager != null && !loadError) {
                    pb.setVisibility(View.GONE);
                    pageManager.showContent();
                }
                KLog.a("onPageFinished");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                KLog.a("url->" + url);
                KLog.a("onPageStarted");
                // Compares the full URL with the root service page, once under BaseUrl.webUrl and
                // once for each of two fixed hosts. On the root, rlFinish is hidden and close
                // exits. Any other URL, for example a page linked from the root, shows rlFinish so
                // close goes back.
                if (url.equals(BaseUrl.webUrl + "main/html/app/customerServe.html") ||
                        url.equals("https://203.0.113.10/main/html/app/customerServe.html") ||
                        url.equals("https://portal.example/main/html/app/customerServe.html")) {
                    KLog.a("finish false");
                    ResourceUtils.setVisible(rlFinish, false);
                } else {
                    KLog.a("finish true");
                    ResourceUtils.setVisible(rlFinish, true);
                }
                super.onPageStarted(view, url, favicon);
            }

            //返回false，由WebView自己加载Url
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                KLog.a("url->" + url);
                // Returning false keeps every link inside this WebView instead of handing it to
                // another app.
                return false;
            }

            //加载网页失败时显示错误页面
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                KLog.a("error1-->" + description);
                // This older callback has no frame information, so any error it reports shows the
                // error page.
                showErrorPage();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                KLog.a("error2-->");
                // The newer callback also reports failed sub-resources such as images. Only a
                // main-frame failure replaces the page, so one broken image leaves the content
                // visible.
                if (request.isForMainFrame()) {
                    showErrorPage();
                }
            }


        });
        // Starts hidden so nothing half-drawn shows before loadServicePage makes it visible.
        webView.setVisibility(View.INVISIBLE);
    }

    private void showErrorPage() {
        if (pageManager != null) {
            // The flag is set before the error state is shown, so a later onPageFinished for the
            // same load leaves the error in place.
            loadError = true;
            webView.setVisibility(View.INVISIBLE);
            pageManager.showError(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retry reloads straight away, without the network check used in initView.
                    loadServicePage();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        KLog.a("onresume");
    }

    private void loadServicePage() {
        webView.setVisibility(View.VISIBLE);
        // Cleared before loadUrl, so onPageFinished for this load may show the content.
        loadError = false;
        webView.loadUrl(BaseUrl.webUrl + "main/html/app/customerServe.html");

    }

    @Override
    public void onBackPressed() {
        // Web history is unwound first, and the screen only closes when there is no earlier page.
        if (webView != null && webView.canGoBack()) {
            //返回网页上一页
            webView.goBack();
        } else {
            finish();
            overridePendingTransition(R.anim.origin, R.anim.right_out);
        }

    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Halts any load still in progress before the activity is torn down.
            webView.stopLoading();
        }
        super.onDestroy();
    }



}
