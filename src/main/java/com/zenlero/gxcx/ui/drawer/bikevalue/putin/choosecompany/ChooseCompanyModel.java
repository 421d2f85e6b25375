/*
 * Supplies company data to the presenter as a one-item Observable; init needs no setup.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putin.choosecompany;

import com.zenlero.gxcx.bean.SimpleData;

import rx.Observable;
import rx.functions.Func1;

public class ChooseCompanyModel implements ChooseCompanyContract.Model {

    @Override
    public void init() {

    }

    @Override
    public Observable<SimpleData> fetchCompanies() {

        // 模拟数据加载，延迟3秒后返回空数据
        return Observable.just(1)
                .map(new Func1<Integer, SimpleData>() {
                    @Override
                    public SimpleData call(Integer integer) {
                        try {
                            // The sleep runs on whichever thread subscribes; the presenter
                            // subscribes on Schedulers.io(), so the UI thread is not blocked. An
                            // interrupt only cuts the wait short.
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {

                        }
                        return new SimpleData();
                    }
                });

    }
}
