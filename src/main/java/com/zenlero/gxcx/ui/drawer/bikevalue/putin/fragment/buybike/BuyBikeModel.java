/*
 * Supplies the two data sources: the unit price from the API service and an order result built
 * locally. Both come back as Observables for the presenter to subscribe to on its own schedulers.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putin.fragment.buybike;

import com.zenlero.gxcx.api.ApiClient;
import com.zenlero.gxcx.bean.SimpleData;
import com.zenlero.gxcx.bean.net.NBikePriceData;

import rx.Observable;
import rx.functions.Func1;

public class BuyBikeModel implements BuyBikeContract.Model {

    @Override
    public void init() {

    }

    @Override
    public Observable<NBikePriceData> fetchBikePrice() {
        return ApiClient.getInstance().getApiService().getBikePrice();
    }

    @Override
    public Observable<SimpleData> submitOrder() {
        // The sleep runs inside map on whichever thread subscribes. The presenter subscribes on
        // the io scheduler, which keeps the 2 s wait off the main thread. An interrupt only prints
        // the trace and still returns the SimpleData.
        return Observable.just(1)
                .map(new Func1<Integer, SimpleData>() {
                    @Override
                    public SimpleData call(Integer integer) {
                        //模拟提交：延时2秒后返回空结果
                        try {
                            Thread.sleep(2000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        return new SimpleData();
                    }
                });
    }
}
