package com.d.dao.zlibrary.base;

/**
 * 基类-Presenter：T 为 View，E 为 Model
 * 第二个钩子 onDestroy() 在子类中也写作 onStart()/onStop()/onDetach()，一并调用
 */
public abstract class ZBasePresenter<T, E> extends BasePresenter<T, E> {

    @Override
    public void onDestroy() {
        // Subclasses that override onDestroy must call super, or none of these three hooks run.
        onStart();
        onStop();
        onDetach();
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDetach() {
    }
}
