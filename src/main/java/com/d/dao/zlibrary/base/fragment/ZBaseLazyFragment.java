/*
 * Fragment base that delays its loading until the page is both visible and its views are ready,
 * for pager or show/hide use.
 */
package com.d.dao.zlibrary.base.fragment;

import com.d.dao.zlibrary.base.BaseView;
import com.d.dao.zlibrary.base.BasePresenter;
import com.socks.library.KLog;

/**
 * viewpager 或者 show hide
 */

public abstract class ZBaseLazyFragment<T extends BasePresenter, E extends BaseView> extends ZBaseFragment<T, E> {
    //容器ViewPager是否可见
    protected boolean isVisible = false;
    //判断是否第一次加载
    protected boolean isFirstIn = true;
    protected boolean isLazyEnabled = true;//是否启用懒加载模式

    /**
     * Records visibility from the hint and routes to onVisible or onInvisible; the hint can arrive
     * before or after onCreateView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        KLog.a("setUserVisibleHint");
        // 当前fragment是否可见()
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * 可见
     */
    protected void onVisible() {
        KLog.a("onVisible");
        KLog.a("isFirstIn->" + isFirstIn);
        KLog.a("isPrepared->" + isPrepared);
        KLog.a("isVisible->" + isVisible);
        // Example: a hint arriving before the view exists finds isPrepared false, so loading waits
        // for initData; when the view comes first, initData sees isVisible false and loading waits
        // for this check.
        if (isFirstIn && isPrepared && isVisible) {
            KLog.a("lazyLoad");
            lazyLoad();
        }
    }

    /**
     * 不可见
     */
    protected void onInvisible() {
        KLog.a("onInvisible");
    }

    @Override
    protected void initData() {
        // Marks the views ready; the same three-flag check as onVisible covers the case where
        // visibility came first.
        isPrepared = true;
        KLog.a("dispatchLogicToChild");
        KLog.a("isFirstIn->" + isFirstIn);
        KLog.a("isPrepared->" + isPrepared);
        KLog.a("isVisible->" + isVisible);
        if (isFirstIn && isPrepared && isVisible) {
            KLog.a("lazyLoad");
            lazyLoad();
        }
    }

    /**
     * 懒加载，仅当用户可见且控件初始化完毕后才去进行加载.
     */
    protected abstract void lazyLoad();


}
