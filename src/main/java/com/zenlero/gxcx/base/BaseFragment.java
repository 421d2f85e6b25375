/*
 * Base Fragment that owns one loading dialog. It implements LoadingView and makes initData
 * optional by giving it an empty body.
 */
package com.zenlero.gxcx.base;

import android.app.Dialog;

import com.d.dao.zlibrary.base.fragment.ZBaseFragment;
import com.zenlero.gxcx.dialog.DialogFactory;

/**
 * 基类-Fragment：P 为 Presenter，M 为 Model
 */
public abstract class BaseFragment<P extends BasePresenter, M extends BaseModel> extends ZBaseFragment<P, M>
        implements LoadingView {

    private Dialog loadingDialog;

    @Override
    protected void initData() {
    }

    @Override
    public void showLoading() {
        // An empty title is passed through to the dialog factory.
        showLoadingWithTitle("");
    }

    @Override
    public void showLoadingWithTitle(String title) {
        // Any dialog already showing is dismissed first, so repeated calls do not stack dialogs.
        // The field always holds the newest one.
        hideLoading();
        loadingDialog = DialogFactory.showRequestingDialog(getActivity(), title);
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Safe to call when nothing is showing: it only dismisses a dialog that is currently
        // visible.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
