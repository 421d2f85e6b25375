/*
 * Provides the two settings operations: a local cache clear wrapped in an Observable of Boolean,
 * and a logout request through the shared API service.
 */
package com.zenlero.gxcx.ui.drawer.setting;

import com.zenlero.gxcx.api.ApiClient;
import com.zenlero.gxcx.storage.CacheCleaner;
import com.zenlero.gxcx.storage.CacheManager;
import com.zenlero.gxcx.bean.SimpleData;

import rx.Observable;
import rx.functions.Func1;

public class SettingModel implements SettingContract.Model {


    @Override
    public void init() {

    }

    @Override
    public Observable<Boolean> clearCache(){

        // Wrapping the work in just(1).map defers it until subscription, so it runs on the
        // scheduler the subscriber chooses, which is the IO scheduler in SettingPresenter.
        return Observable.just(1)
                .map(new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer integer) {
                        // Any exception becomes false instead of an error signal, so the caller
                        // sees the failure in onNext. If CacheManager's clear throws,
                        // CacheCleaner.clearCache is skipped.
                        try {
                            CacheManager.getInstance().clear();
                            CacheCleaner.clearCache();
                        } catch (Exception e) {
                            return false;
                        }
                        return true;
                    }
                });
    }

    @Override
    public Observable<SimpleData> logout() {

        return ApiClient.getInstance().getApiService().logout();
    }
}
