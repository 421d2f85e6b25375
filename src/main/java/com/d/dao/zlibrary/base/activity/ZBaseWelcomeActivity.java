/*
 * Splash-style activity base: sets up ScreenAdapter with 720 and 1230 before the superclass
 * onCreate, then applies the welcome status bar from the layout and logo ids, disables EventBus,
 * ignores the back key and logs lifecycle callbacks.
 */
package com.d.dao.zlibrary.base.activity;

import android.os.Bundle;

import com.d.dao.zlibrary.base.BaseView;
import com.d.dao.zlibrary.base.BasePresenter;
import com.d.dao.zlibrary.util.ScreenAdapter;
import com.d.dao.zlibrary.util.StatusBarUtil;
import com.socks.library.KLog;

public abstract class ZBaseWelcomeActivity<T extends BasePresenter, E extends BaseView> extends ZActivity<T, E> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ScreenAdapter.init(this, true, 720, 1230);
        super.onCreate(savedInstanceState);
        StatusBarUtil.setWelcomeStatusBar(this, getLayoutId(), getLogoId());

    }

    @Override
    public void onPreCreate(Bundle savedInstanceState) {

    }

    @Override
    public boolean isEventBusEnabled() {
        return false;
    }


    /**
     * Not calling super leaves the back key with no effect, so this screen cannot be finished that
     * way.
     */
    @Override
    public void onBackPressed() {
        // 欢迎页屏蔽返回键
    }

    protected abstract int getLayoutId();

    protected abstract int getLogoId();

    @Override
    protected void onStop() {
        super.onStop();
        KLog.a("onStop");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        KLog.a("onRestart");
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        KLog.a("onLowMemory");
    }

    @Override
    protected void onStart() {
        super.onStart();
        KLog.a("onStart");
    }

    @Override
    protected void onPause() {
        super.onPause();
        KLog.a("onPause");
    }
}
