/*
 * Fragment base that, on view creation, inflates and scales the layout, creates presenter and
 * model through TypeUtil, wires the presenter to this fragment, binds ButterKnife views and then
 * runs initView and initData; onDestroy undoes the presenter link and the view binding.
 */
package com.d.dao.zlibrary.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.d.dao.zlibrary.base.BaseView;
import com.d.dao.zlibrary.base.BasePresenter;
import com.d.dao.zlibrary.util.ScreenAdapter;
import com.d.dao.zlibrary.util.TypeUtil;
import com.trello.rxlifecycle.components.support.RxFragment;

public abstract class ZBaseFragment<T extends BasePresenter, E extends BaseView> extends RxFragment {

    public T presenter;
    public E model;
    public Context context;

    private Unbinder unbinder;

    // 控件是否初始化完毕
    protected boolean isPrepared = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = inflater.inflate(getLayoutId(), container, false);
        ScreenAdapter.adapt(parent);
        context = getContext();
        // If TypeUtil yields null for the presenter, wiring is skipped and the fragment runs
        // without one.
        presenter = (T) TypeUtil.newInstance(this, 0);
        model = (E) TypeUtil.newInstance(this, 1);
        if (presenter != null) {
            presenter.context = getActivity();
            presenter.attachFragment(this);
            // bind triggers the presenter's onInit after context and fragment are set but before
            // ButterKnife binds below, so injected views are still unset inside onInit.
            presenter.bind(this, model);
        }
        unbinder = ButterKnife.bind(this, parent);

        // initView then initData run only after binding, so both can use injected views.
        initView();
        initData();

        return parent;
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.attachFragment(null);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    protected abstract void initView();

    protected abstract void initData();

    public abstract int getLayoutId();
}
