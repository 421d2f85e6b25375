/*
 * Declares the scan screen's three roles: the view calls the presenter's fetchMacData, the
 * presenter reads the model's Observable of NMacData, and it reports back through onOpenSuccess or
 * showError.
 */
package com.zenlero.gxcx.ui.home.openlock.scanopen;

import com.zenlero.gxcx.base.BaseModel;
import com.zenlero.gxcx.base.BasePresenter;
import com.zenlero.gxcx.base.LoadingView;
import com.zenlero.gxcx.bean.net.NMacData;

import rx.Observable;

public interface ScanContract {
    abstract class Presenter extends BasePresenter<View, Model> {
        protected abstract void fetchMacData(String extra);
    }

    interface Model extends BaseModel {
        Observable<NMacData> getMacData(String extra);
    }

    interface View extends LoadingView {
        void onOpenSuccess(String macAddress, String macKey);

        void showError(String message);
    }
}
