/*
 * Drawer-based activity base that tints the status bar around a DrawerLayout after the superclass
 * onCreate, disables EventBus and does not save or restore instance state.
 */
package com.d.dao.zlibrary.base.activity;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;

import com.d.dao.zlibrary.base.BaseView;
import com.d.dao.zlibrary.base.BasePresenter;
import com.d.dao.zlibrary.util.StatusBarUtil;
import com.socks.library.KLog;

/**
 * 侧滑activity
 */

public abstract class ZBaseDrawerActivity<T extends BasePresenter, E extends BaseView> extends ZActivity<T, E> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The three calls short-circuit, so the first that returns true stops the rest. On success
        // the drawer gets white with 0 and all three dark-text calls are then repeated; if none
        // succeeds, getContentId and getMenuId are passed instead.
        if (StatusBarUtil.setStatusBarDarkText(this, true) ||
                StatusBarUtil.setStatusBarDarkFont(this, true) ||
                StatusBarUtil.setStatusBarDarkIcons(this, true)) {
            StatusBarUtil.setColorForDrawerLayout(this, getDrawerLayout(), android.R.color.white, 0);
            StatusBarUtil.setStatusBarDarkText(this, true);
            StatusBarUtil.setStatusBarDarkFont(this, true);
            StatusBarUtil.setStatusBarDarkIcons(this, true);
        } else {
            KLog.a("无法设置字体为黑色");
            StatusBarUtil.setColorForDrawerLayout(this, getDrawerLayout(), getContentId(), getMenuId());
        }
    }

    @Override
    public void onPreCreate(Bundle savedInstanceState) {

    }

    @Override
    public boolean isEventBusEnabled() {
        return false;
    }

    /**
     * Skipping super means nothing, not even view hierarchy or fragment state, is written to
     * outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不调用父级，不保存状态
    }

    /**
     * With super skipped, the base Activity restores no view state even when a bundle arrives.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // 不调用父级，不恢复状态
    }

    protected abstract DrawerLayout getDrawerLayout();

    protected abstract int getContentId();

    protected abstract int getMenuId();

}
