/*
 * Groups the put-in list's model, view and presenter types: the model returns one page as an
 * Observable, the view receives either a response or an error message, and the presenter takes a
 * page number.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putinlist;

import com.zenlero.gxcx.base.BaseModel;
import com.zenlero.gxcx.base.BasePresenter;
import com.zenlero.gxcx.base.LoadingView;
import com.zenlero.gxcx.bean.net.NPutInListData;

import rx.Observable;

public interface PutInListContract {

    interface Model extends BaseModel {
        Observable<NPutInListData> fetchPutInList(int page);
    }

    interface View extends LoadingView {
        void showPutInList(NPutInListData data);
        void showError(String message);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        abstract void loadPutInList(int page);
    }
}
