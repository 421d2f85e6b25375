/*
 * Declares a marker interface that adds no members of its own to BaseView.
 */
package com.d.dao.zlibrary.base;

public interface ZBaseView extends BaseView {
}
