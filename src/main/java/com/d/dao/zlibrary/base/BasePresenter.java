package com.d.dao.zlibrary.base;

import android.content.Context;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle.components.support.RxFragment;

public abstract class BasePresenter<T, E> {
    public T model;
    public E view;
    public RxAppCompatActivity activity;
    public RxFragment fragment;
    public Context context;


    public abstract void onInit();

    public abstract void onStart2();

    public void bind(T model, E view) {
        this.model = model;
        this.view = view;
        onInit();
    }

    public void attachActivity(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    public void attachFragment(RxFragment fragment) {
        this.fragment = fragment;
    }

    public void start() {
        onStart2();
    }
}
