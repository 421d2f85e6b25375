/*
 * Holds a presenter's view, model and host references as public fields; bind stores view and model
 * before calling onInit, and the activity, fragment and context fields are set separately by
 * whoever owns the presenter.
 */
package com.d.dao.zlibrary.base;

import android.content.Context;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle.components.support.RxFragment;

public abstract class BasePresenter<T, E> {
    public T view;
    public E model;
    public RxAppCompatActivity activity;
    public RxFragment fragment;
    public Context context;


    public abstract void onInit();

    public abstract void onDestroy();

    public void bind(T view, E model) {
        this.view = view;
        this.model = model;
        onInit();
    }

    public void attachActivity(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    public void attachFragment(RxFragment fragment) {
        this.fragment = fragment;
    }

    public void start() {
        onDestroy();
    }
}
