/*
 * Groups the view, model and presenter types of the entity card screen. The presenter takes a card
 * number and a member id, the model turns them into an Observable of MyCardData, and the view
 * receives either the new data or a message.
 */
package com.zenlero.gxcx.ui.drawer.entitycard;

import com.zenlero.gxcx.base.BaseModel;
import com.zenlero.gxcx.base.BasePresenter;
import com.zenlero.gxcx.base.LoadingView;
import com.zenlero.gxcx.bean.MyCardData;

import rx.Observable;

public interface EntityCardContract {

  interface View extends LoadingView {

    void showCardData(MyCardData data);

    void showMessage(String message);
  }

  interface Model extends BaseModel {

    Observable<MyCardData> activateCard(String cardNo, String memberId);
  }

  abstract class Presenter extends BasePresenter<View, Model> {

    abstract void activateCard(String cardNo, String memberId);
  }
}
