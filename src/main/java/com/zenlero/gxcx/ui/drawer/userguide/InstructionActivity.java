/*
 * Shows one web page whose URL and title come from the intent extras "instruction_url" and
 * "instruction_title", in a WebView with a progress bar and a PageManager overlay. initView reads
 * the extras, sets up the WebView through initWebView, and then either loads the URL or, with no
 * network, shows a net-error page whose click retries. showErrorPage, loadInstructionUrl and the
 * WebViewClient share the loadError flag: a main-frame failure sets it, each new load clears it,
 * and onPageFinished switches to content only while it is clear. The close button and the back key
 * both finish with the same slide-out animation.
 */
package com.zenlero.gxcx.ui.drawer.userguide;

import android.content.Intent;
import android.graphics.Bitmap;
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

import com.d.dao.zlibrary.util.NetworkUtils;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseActivity;
import com.zenlero.gxcx.widgets.PageManager;
import com.jakewharton.rxbinding.view.RxView;
import com.socks.library.KLog;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class InstructionActivity extends BaseActivity{

	@BindView(R.id.webView)
	WebView webView;
	@BindView(R.id.rl_close)
	RelativeLayout rlClose;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.pb)
	ProgressBar pb;
	@BindView(R.id.pm)
	PageManager pageManager;

	/**
	 * Set once from the intent in initView; with no intent or no extra these stay null, and a null
	 * or empty title leaves tv_title's layout text unchanged.
	 */
	private String instructionUrl;
	private String instructionTitle;
	/**
	 * Needed because WebView still calls onPageFinished after a failed load; without this flag
	 * that call would replace the error page with blank content.
	 */
	private boolean loadError;

	/**
	 * Stops any load in progress and closes; it does not step back through the WebView history.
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
	public int getLayoutId() {
		return R.layout.activity_instruction;
	}

	@Override
	public void initView() {
		// throttleFirst lets the first click in each 500 ms window through and drops the rest, so
		// a double tap finishes only once; bindToLifecycle ends the subscription with the
		// activity.
		RxView.clicks(rlClose)
				.throttleFirst(500, TimeUnit.MILLISECONDS)
				.compose(this.<Void>bindToLifecycle())
				.subscribe(new Action1<Void>() {
					@Override
					public void call(Void aVoid) {
						finish();
						overridePendingTransition(R.anim.origin, R.anim.right_out);
					}
				});

		Intent intent = getIntent();
		if (intent != null) {
			instructionUrl = intent.getStringExtra("instruction_url");
			instructionTitle = intent.getStringExtra("instruction_title");
		}

		if (!TextUtils.isEmpty(instructionTitle)) {
			tvTitle.setText(instructionTitle);
		}

		// Runs before any load so that settings and both clients are already in place for the
		// first request.
		initWebView();
		if (!NetworkUtils.isNetworkAvailable(context)) {
			pageManager.showNetError(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Retries only when the network is back; otherwise the click does nothing and
					// the net-error page stays.
					if (NetworkUtils.isNetworkAvailable(context)) {
						loadInstructionUrl();
					}
				}
			});
		} else {
			loadInstructionUrl();
		}

	}

	private void initWebView() {

		WebSettings webSettings = webView.getSettings();
		//如果访问的页面中要与Javascript交互，则web'View必须设置支持Javascript
		webSettings.setJavaScriptEnabled(true);

		// LOAD_CACHE_ELSE_NETWORK serves a cached copy even if it is stale, and uses the network
		// only when nothing is cached.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		WebChromeClient chromeClient = new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				KLog.a("progress->" + newProgress);
				if (pb != null) {
					pb.setProgress(newProgress);
				}

			}
		};
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				if (pageManager != null) {
					pb.setVisibility(View.GONE);
					if (!loadError) {
						pageManager.showContent();
					}
				}
				KLog.a("onPageFinished");
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				KLog.a("onPageStarted");
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link in this same WebView and returning true keeps every navigation
				// inside this screen.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
			                            String description, String failingUrl) {
				KLog.a("error1-->" + description);
				showErrorPage();
			}

			@Override
			public void onReceivedError(WebView view,
			                            WebResourceRequest request, WebResourceError error) {
				KLog.a("error2-->");
				// The request-based overload fires for every resource, so only a main-frame
				// failure shows the error page; a failed image or script does not.
				if (request.isForMainFrame()) {
					showErrorPage();
				}
			}
		});
		// The view stays hidden until loadInstructionUrl makes it visible.
		webView.setVisibility(View.INVISIBLE);
	}

	private void showErrorPage() {
		KLog.a("error");
		if (pageManager != null) {
			loadError = true;
			webView.setVisibility(View.INVISIBLE);
			pageManager.showError(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadInstructionUrl();
				}
			});
		}
	}

	private void loadInstructionUrl() {
		webView.setVisibility(View.VISIBLE);
		// Clearing the flag before loadUrl lets a retry that succeeds after an error reach
		// showContent in onPageFinished.
		loadError = false;
		webView.loadUrl(instructionUrl);
	}
}
