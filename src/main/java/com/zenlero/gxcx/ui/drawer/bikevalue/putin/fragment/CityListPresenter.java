/*
 * Loads hot cities, the full city list and search history from the contract model, and passes each
 * result to the view. Every load subscribes on the io scheduler, delivers on the main thread and
 * is bound until the activity's DESTROY event, so no callback reaches the view after destruction.
 * Hot-city responses are dispatched on their code, and only code 200 fills the App-level cache
 * that the model reads.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putin.fragment;

import android.content.Intent;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.bean.local.LHotBikeData;
import com.zenlero.gxcx.bean.net.NHotCityData;
import com.zenlero.gxcx.ui.home.HomeActivity;
import com.lljjcoder.citylist.sortlistview.SortModel;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CityListPresenter extends CityListContract.Presenter {

    @Override
    public void onInit() {

    }

    @Override
    public void onDestroy() {

    }

    public void loadHotCities() {

        // The binding is composed first, so the subscription is cut when the activity emits
        // DESTROY, whichever thread the work is on.
        model.getHotCityData()
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NHotCityData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A timeout gets its own message, and every other failure shares one
                        // network-error message.
                        if (e instanceof SocketTimeoutException) {
                            view.showError("请求超时");
                        } else {
                            view.showError("网络异常");
                        }
                    }

                    @Override
                    public void onNext(NHotCityData result) {

                        handleHotCities(result);
                    }

                    public void handleHotCities(NHotCityData result) {
                        // The request succeeded at transport level, so the result's own code
                        // chooses between showing data, redirecting and showing an error.
                        switch (result.getCode()) {
                            case 200:

                                // Caching here makes the next getHotCityData call return this
                                // result without a network request.
                                App.hotCityData = result;

                                // City names are copied in response order.
                                List<LHotBikeData> cityBeens = result.getData().getData();
                                List<String> cityNames = new ArrayList<>();

                                for (LHotBikeData c : cityBeens) {
                                    cityNames.add(c.getCityName());
                                }

                                view.showHotCities(cityNames);

                                break;
                            case 401:

                                // For 401 the view is not updated. HomeActivity is started with
                                // multi_login_args set to 1 instead.
                                Intent intent = new Intent(activity, HomeActivity.class);
                                intent.putExtra("multi_login_args", 1);
                                activity.startActivity(intent);

                                break;
                            case 500:

                                view.showError("服务器走神了");
                                break;
                            default:

                                // Any other code shows the server's own message text.
                                view.showError(result.getMsg());
                                break;
                        }
                    }
                });
    }

    public void loadCities() {

        // The model may read storage or build and sort the full list, which is why the chain
        // subscribes on io before results return to the main thread.
        model.getCityList()
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<SortModel>>() {
                    @Override
                    public void call(List<SortModel> cities) {

                        showCities(cities);
                    }

                    public void showCities(List<SortModel> cities) {
                        view.showCities(cities);
                    }
                });
    }

    public void loadCityHistory() {

        // History is read from storage on io and handed to the view on the main thread.
        model.getCityHistory()
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> names) {

                        showCityHistory(names);
                    }

                    public void showCityHistory(List<String> names) {
                        view.showCityHistory(names);
                    }
                });
    }
}
