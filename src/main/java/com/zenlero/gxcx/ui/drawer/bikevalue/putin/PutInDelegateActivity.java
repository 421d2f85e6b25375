/*
 * Shows the put-in agreement page in a WebView and lets the user move on to BikeAddPutInActivity
 * only after ticking the consent box. bindListeners wires the close, consent and next controls,
 * then sets up the WebView and loads the page, so every listener exists before any page event. The
 * consent row stays unclickable until onPageFinished. The checkbox's change listener enables or
 * disables the next button, and the next button replaces this screen with the form.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenlero.gxcx.R;
import com.zenlero.gxcx.api.BaseUrl;
import com.zenlero.gxcx.base.BaseActivity;
import com.jakewharton.rxbinding.view.RxView;
import com.socks.library.KLog;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class PutInDelegateActivity extends BaseActivity {

    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.ll_first_step)
    LinearLayout llFirstStep;
    @BindView(R.id.ll_agree_delegate)
    LinearLayout llAgreeDelegate;
    @BindView(R.id.cb_first_step)
    CheckBox cbFirstStep;
    @BindView(R.id.tv_first_step_rule)
    TextView tvFirstStepRule;
    @BindView(R.id.tv_first_step_next)
    TextView tvFirstStepNext;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_put_in_delegate;
    }

    @Override
    public void bindListeners() {
        RxView.clicks(rlClose).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onCloseClick(aVoid);
                    }

                    public void onCloseClick(Void aVoid) {
                        finish();
                        overridePendingTransition(R.anim.origin, R.anim.right_out);
                    }
                });

        RxView.clicks(llAgreeDelegate).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onAgreeClick(aVoid);
                    }

                    public void onAgreeClick(Void aVoid) {
                        // Tapping the row flips the checkbox and copies its new state onto the
                        // rule text's enabled flag. setChecked also fires the change listener
                        // below, which updates the next button.
                        if (!cbFirstStep.isChecked()) {
                            cbFirstStep.setChecked(true);
                            tvFirstStepRule.setEnabled(true);
                        } else {
                            cbFirstStep.setChecked(false);
                            tvFirstStepRule.setEnabled(false);
                        }
                    }
                });

        cbFirstStep.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The next button's enabled state follows the checkbox, whether the box is changed
                // by a direct tap or through the row.
                tvFirstStepNext.setEnabled(isChecked);
            }
        });

        RxView.clicks(tvFirstStepNext).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onNextClick(aVoid);
                    }

                    public void onNextClick(Void aVoid) {
                        // Calling finish after startActivity takes the agreement screen off the
                        // back stack, so pressing back on the form does not return here.
                        Intent intent = new Intent(context,BikeAddPutInActivity.class);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.right_in, R.anim.origin);
                    }
                });

        initWebView();
        loadAgreementPage();
    }

    /**
     * 初始化WebView控件
     */
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled for the agreement page. LOAD_CACHE_ELSE_NETWORK serves a cached
        // copy even when it has expired and goes to the network only when no copy is cached.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        WebChromeClient mWebChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                KLog.a("progress->" + newProgress);
                // pb is null-checked because unbinding the view binding sets this field to null.
                if (pb != null) {
                    pb.setProgress(newProgress);
                }
            }
        };

        webView.setWebChromeClient(mWebChromeClient);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // A finished load hides the progress bar, shows the page and makes the consent row
                // clickable. This is the only place in the shown code where the row becomes
                // clickable again.
                pb.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                llAgreeDelegate.setClickable(true);
                KLog.a("onPageFinished");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                KLog.a("onPageStarted");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded inside this WebView rather than handed to another app.
                // Returning true tells WebView the URL has been handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Both error overloads only log. The one with an error code and description serves
                // older platform versions, and the WebResourceRequest overload serves API 23 and
                // later.
                KLog.a("error1-->" + description);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                KLog.a("error2-->");
            }
        });

        // The WebView starts hidden and the consent row starts disabled, so the user cannot agree
        // before a page has finished loading.
        webView.setVisibility(View.INVISIBLE);
        llAgreeDelegate.setClickable(false);
    }

    private void loadAgreementPage(){
        webView.setVisibility(View.VISIBLE);
        // The address is BaseUrl.webUrl with a relative path appended directly, so webUrl must end
        // with a slash for the URL to be well formed.
        webView.loadUrl(BaseUrl.webUrl + "main/html/app/putInAgreement.html");
    }
}
