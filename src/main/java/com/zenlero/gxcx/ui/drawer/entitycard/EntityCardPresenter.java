/*
 * Runs card activation. The model's request is bound to the activity's lifecycle so that it ends
 * at DESTROY, runs on the io scheduler and reports back on the main thread. The loading dialog
 * appears when the subscriber starts and is hidden for every reply code and on error; the reply
 * code then decides what the view does.
 */
package com.zenlero.gxcx.ui.drawer.entitycard;

import android.content.Intent;

import com.zenlero.gxcx.R;
import com.zenlero.gxcx.bean.MyCardData;
import com.zenlero.gxcx.ui.home.HomeActivity;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.net.SocketTimeoutException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EntityCardPresenter extends EntityCardContract.Presenter {

  @Override public void onInit() {
  }

  @Override public void onStart() {
  }

  @Override void activateCard(String cardNo, String memberId) {
    model.activateCard(cardNo, memberId).compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<MyCardData>() {

          @Override public void onStart() {
            super.onStart();
            view.showLoadingWithTitle("请求中");
          }

          @Override public void onNext(MyCardData data) {
            handleCardData(data);
          }

          @Override public void onCompleted() {

          }

          // Network failures never reach handleCardData. A socket timeout gets its own message,
          // and any other error shows the requesting_error string.
          @Override public void onError(Throwable e) {
            view.hideLoading();
            if (e instanceof SocketTimeoutException) {
              view.showMessage("请求超时");
            } else {
              view.showMessage(ResourceUtils.getString(R.string.requesting_error));
            }
          }

          public void handleCardData(MyCardData data) {
            // Code 200 passes the data to the view, and 401 opens HomeActivity with
            // multi_login_args set to 1. Code 500 shows a fixed message, and any other code shows
            // the server's msg text.
            switch (data.getCode()) {
              case 200:
                view.showCardData(data);
                view.hideLoading();
                break;

              case 401:
                view.hideLoading();
                Intent intent = new Intent(activity, HomeActivity.class);
                intent.putExtra("multi_login_args", 1);
                activity.startActivity(intent);
                break;

              case 500:
                view.hideLoading();
                view.showMessage("\u670d\u52a1\u5668\u8d70\u795e\u4e86");
                break;

              default:
                view.hideLoading();
                view.showMessage(data.getMsg());
                break;
            }
          }
        });
  }
}
