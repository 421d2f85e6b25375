/*
 * Abstract activity base over ZActivity that turns EventBus off and leaves toolbar id, layout id,
 * immersive and full-screen choices to subclasses; onCreate adds nothing beyond the superclass
 * call.
 */
package com.d.dao.zlibrary.base.activity;

import android.os.Bundle;

import com.d.dao.zlibrary.base.BaseView;
import com.d.dao.zlibrary.base.BasePresenter;

public abstract class ZBaseCommonActivity<T extends BasePresenter, E extends BaseView> extends ZActivity<T, E> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isEventBusEnabled() {
        return false;
    }

    abstract protected int getToolbarId();

    /**
     * 是否启用沉浸式效果
     */
    public abstract boolean isImmersive();

    /**
     * 是否启用全屏模式
     */
    protected abstract boolean isFullScreen();

    protected abstract int getLayoutId();

}
