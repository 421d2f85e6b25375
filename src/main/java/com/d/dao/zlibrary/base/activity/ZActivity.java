/*
 * Base activity that sets the content view, binds ButterKnife views, optionally registers with
 * EventBus, then builds a presenter and model through TypeUtil and wires them together before the
 * initView and initData hooks run. onDestroy undoes this in reverse: the presenter's onDestroy
 * first, then EventBus unregistration, then the framework call.
 */
package com.d.dao.zlibrary.base.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import butterknife.ButterKnife;

import com.d.dao.zlibrary.base.BasePresenter;
import com.d.dao.zlibrary.base.BaseView;
import com.d.dao.zlibrary.util.TypeUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * activity 基类：设置布局、绑定控件、按泛型创建 presenter(T) 和 model(E) 并绑定
 */
public abstract class ZActivity<T extends BasePresenter, E extends BaseView> extends RxAppCompatActivity {

    public T presenter;
    public T mPresenter;
    public E model;
    public Context context;
    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onPreCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        context = this;
        mContext = this;
        // 欢迎页的 getLayoutId() 是状态栏颜色，布局在 getContentLayout()
        setContentView(getContentLayout() != 0 ? getContentLayout() : getLayoutId());
        ButterKnife.bind(this);
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
        // presenter and model come from TypeUtil.newInstance with indexes 0 and 1; when the
        // presenter is null no binding is done, but initView and initData still run.
        presenter = (T) TypeUtil.newInstance(this, 0);
        model = (E) TypeUtil.newInstance(this, 1);
        // mPresenter and mContext hold the same references as presenter and context.
        mPresenter = presenter;
        if (presenter != null) {
            presenter.context = this;
            presenter.attachActivity(this);
            presenter.bind(this, model);
        }
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        // Register and unregister are both gated on isEventBusEnabled, so an override must return
        // the same value for the activity's whole life or the two calls will not pair up.
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public void onPreCreate(Bundle savedInstanceState) {
    }

    public boolean isEventBusEnabled() {
        return false;
    }

    protected abstract int getLayoutId();

    public int getContentLayout() {
        return 0;
    }

    protected void initView() {
    }

    protected void initData() {
    }

    /**
     * 打开本应用的系统设置页
     */
    public void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }
}
