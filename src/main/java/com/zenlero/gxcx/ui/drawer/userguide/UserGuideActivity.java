/*
 * Shows the app's user guide, a fixed page under BaseUrl.webUrl, in an uncached WebView with a
 * progress bar and a PageManager overlay. Links open inside the WebView, and onPageStarted shows
 * rl_finish only when the page that is starting is not one of three fixed guide start URLs. While
 * rl_finish is visible, the rl_close button steps back in the WebView history; otherwise it closes
 * the screen. showErrorPage and onPageFinished share the loadError flag, and every load or retry
 * goes through loadGuideUrl, which restarts at the guide's first page.
 */
package com.zenlero.gxcx.ui.drawer.userguide;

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

public class UserGuideActivity extends BaseActivity {


	@BindView(R.id.webView)
	WebView webView;
	@BindView(R.id.rl_close)
	RelativeLayout rlClose;
	@BindView(R.id.rl_finish)
	RelativeLayout rlFinish;
	@BindView(R.id.pb)
	ProgressBar pb;
	@BindView(R.id.pm)
	PageManager pageManager;
	/**
	 * Set by showErrorPage on a main-frame failure and cleared by loadGuideUrl; while it is set,
	 * onPageFinished leaves the error page in place.
	 */
	private boolean loadError;

	@Override
	public int getLayoutId() {
		return R.layout.activity_user_guide;
	}

	@Override
	public void initView() {
		RxView.clicks(rlClose)
				.throttleFirst(500, TimeUnit.MILLISECONDS)
				.compose(this.<Void>bindToLifecycle())
				.subscribe(new Action1<Void>() {
					@Override
					public void call(Void aVoid) {
						// Visibility of rl_finish marks "away from the start page". For example,
						// start page, then a tapped link shows rl_finish, so close goes back;
						// onPageStarted for the start page hides it again, and the next close
						// finishes.
						if (ResourceUtils.isVisible(rlFinish)) {
							webView.goBack();
						} else {
							finish();
							overridePendingTransition(R.anim.origin, R.anim.right_out);
						}
					}
				});

		// rl_finish always closes the screen, whatever page is shown.
		RxView.clicks(rlFinish)
				.throttleFirst(500, TimeUnit.MILLISECONDS)
				.compose(this.<Void>bindToLifecycle())
				.subscribe(new Action1<Void>() {
					@Override
					public void call(Void aVoid) {
						finish();
						overridePendingTransition(R.anim.origin, R.anim.right_out);
					}
				});

		initWebView();
		if (!NetworkUtils.isNetworkAvailable(context)) {
			pageManager.showNetError(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Retries only once the network is available; until then the click leaves the
					// net-error page up.
					if (NetworkUtils.isNetworkAvailable(context)) {
						loadGuideUrl();
					}
				}
			});
		} else {
			loadGuideUrl();
		}
	}

	private void initWebView() {
		WebSettings webSettings = webView.getSettings();

		//如果访问的页面中要与Javascript交互，则web'View必须设置支持Javascript
		webSettings.setJavaScriptEnabled(true);

		// LOAD_NO_CACHE fetches the guide from the network on every load, so no stale copy is
		// shown.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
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
				KLog.a("url->" + url);
				KLog.a("onPageStarted");
				// the finish button is shown only away from the guide's start page
				if (url.equals(BaseUrl.webUrl + "main/html/app/usersguide.html") || url.equals(
						"https://203.0.113.10/main/html/app/usersguide.html")
						|| url.equals("https://admin.bikeshare.example/main/html/app/usersguide.html")) {
					KLog.a("finish false");
					ResourceUtils.setVisible(rlFinish, false);
				} else {
					KLog.a("finish true");
					ResourceUtils.setVisible(rlFinish, true);
				}

				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				KLog.a("url->" + url);
				// Returning false lets the WebView load the link itself, so onPageStarted sees
				// each navigation and keeps rl_finish in step.
				return false;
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
				// Only a main-frame failure replaces the page; failed sub-resources are only
				// logged.
				if (request.isForMainFrame()) {
					showErrorPage();
				}

			}
		});
		// Kept hidden until loadGuideUrl makes it visible.
		webView.setVisibility(View.INVISIBLE);


	}

	private void showErrorPage() {
		if (pageManager != null) {
			loadError = true;
			webView.setVisibility(View.INVISIBLE);
			pageManager.showError(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadGuideUrl();
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		KLog.a("onresume");
	}

	private void loadGuideUrl() {
		webView.setVisibility(View.VISIBLE);
		// Always the start page, so a retry after an error restarts the guide from the top, not at
		// the page that failed.
		String chineseUrl = BaseUrl.webUrl + "main/html/app/usersguide.html";
		loadError = false;
		webView.loadUrl(chineseUrl);
	}

	@Override
	public void onBackPressed() {
		// Walks the WebView history first and closes the screen only when there is no history
		// left.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
			overridePendingTransition(R.anim.origin, R.anim.right_out);
		}
	}

	@Override
	public void onDestroy() {
		// Stops any load still in progress before the base class tears the activity down.
		if (webView != null) {
			webView.stopLoading();
		}
		super.onDestroy();
	}
}
