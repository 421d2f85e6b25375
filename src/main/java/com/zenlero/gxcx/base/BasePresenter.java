package com.zenlero.gxcx.base;

import com.d.dao.zlibrary.base.ZBasePresenter;

/**
 * 基类-Presenter
 */

public abstract class BasePresenter<T, E> extends ZBasePresenter<T, E> {
}
