/*
 * After the parent onCreate, styles the window and then runs six initialization hooks in a fixed
 * order. Also provides one reusable loading dialog, RxLifecycle transformers and soft keyboard
 * helpers. Subclasses supply their layout through getLayout, which getLayoutId forwards.
 */
package com.zenlero.gxcx.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.d.dao.zlibrary.base.activity.ZBaseCommonActivity;
import com.d.dao.zlibrary.util.StatusBarUtil;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.dialog.DialogFactory;

/**
 * 基类-Activity：P 为 Presenter，M 为 Model
 * 布局取 getLayoutId() 或其别名，初始化钩子的各个别名依次调用（子类只覆写其一）
 */
public abstract class BaseActivity<P extends BasePresenter, M extends BaseModel> extends ZBaseCommonActivity<P, M>
        implements LoadingView {

    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen takes priority over immersive, which takes priority over a coloured status
        // bar; only one of the three is applied.
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (isImmersive()) {
            StatusBarUtil.setTransparent(this);
        } else {
            StatusBarUtil.setColor(this, getStatusBarColor(), getStatusBarAlpha());
        }
        // The hooks run in this order after the window styling, so each can rely on the styling
        // being in place and on the earlier hooks having run.
        initViews();
        init();
        initEvents();
        bindEvents();
        initListeners();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it does not outlive the activity's
        // window.
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        // Returns the first non-zero entry; with getLayout as the only entry the result is
        // getLayout(), or 0 when getLayout is not overridden.
        int[] layouts = {getLayout()};
        for (int layout : layouts) {
            if (layout != 0) {
                return layout;
            }
        }
        return 0;
    }

    protected int getLayout() {
        return 0;
    }

    protected void initViews() {
    }

    protected void init() {
    }

    protected void initEvents() {
    }

    protected void bindEvents() {
    }

    protected void initListeners() {
    }

    protected void bindListeners() {
    }

    @Override
    protected int getToolbarId() {
        return 0;
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    protected int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.actualColorPrimary);
    }

    protected int getStatusBarAlpha() {
        return 0;
    }

    @Override
    public void showLoading() {
        // The request dialog gets an empty title.
        showProgressDialog("");
    }

    @Override
    public void showLoadingWithTitle(String title) {
        showProgressDialog(title);
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    public void showProgressDialog(String title) {
        // Any dialog still showing is dismissed first, so repeated calls leave one visible dialog
        // rather than stacking them.
        dismissProgressDialog();
        progressDialog = DialogFactory.showRequestingDialog(this, title);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        // The reference is kept after dismissing; the next showProgressDialog replaces it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public <T> LifecycleTransformer<T> bindLifecycle() {
        // bindToLifecycle completes the stream at the lifecycle event opposite the one current at
        // subscription, for example pause for a stream subscribed in resume, while
        // bindUntilDestroy always waits for destroy.
        return bindToLifecycle();
    }

    public <T> LifecycleTransformer<T> bindUntilDestroy() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    public void showSoftKeyboard() {
        // The input mode is set even when nothing has focus; the keyboard is shown only for a
        // focused view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideSoftKeyboard() {
        // Without a focused view there is no window token to pass, so nothing is hidden.
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
