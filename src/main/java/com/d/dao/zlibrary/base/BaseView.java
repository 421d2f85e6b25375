/*
 * Interface with one init() method; bounds the second type parameter of the base screens.
 */
package com.d.dao.zlibrary.base;

public interface BaseView {
    void init();
}
