/*
 * Supplies the observables the share-bike presenter subscribes to. The hot-city list comes from
 * the in-memory App.cityListData when present, otherwise from the API. An image is uploaded as a
 * multipart form tagged with the member id. The submit result is a SimpleData emitted after a
 * fixed wait.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putin.fragment.sharebike;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.api.ApiClient;
import com.zenlero.gxcx.bean.SimpleData;
import com.zenlero.gxcx.bean.net.NHotCityData;
import com.zenlero.gxcx.bean.net.NImageData;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Func1;

public class ShareBikeModel implements ShareBikeContract.Model {
    @Override
    public void init() {

    }

    @Override
    public Observable<NHotCityData> fetchHotCities() {
        if (App.cityListData != null) {
            // just(this).map reads the cached value when the observable emits, instead of making a
            // network call.
            return Observable.just(this).map(new Func1<ShareBikeModel, NHotCityData>() {
                @Override
                public NHotCityData call(ShareBikeModel shareBikeModel) {
                    return App.cityListData;
                }
            });
        }

        return ApiClient.getInstance().getApiService()
                .getHotCityList();
    }

    @Override
    public Observable<SimpleData> submitApplication() {
        // Waits three seconds inside map, blocking whichever thread the caller subscribes on, then
        // emits a new SimpleData.
        return Observable.just(1).map(new Func1<Integer, SimpleData>() {
            @Override
            public SimpleData call(Integer integer) {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return new SimpleData();
            }
        });
    }


    @Override
    public Observable<NImageData> uploadImage(String path) {
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("memberId", "" + App.member.getId())
                .addFormDataPart("dataFile", path, RequestBody.create(MediaType.parse("image/*"), new File(path)))//添加图片数据，注意这里是一个图片，如果要上传多个文件，多次调用此方法即可
                .build();
        return ApiClient.getInstance().getApiService()
                .uploadLaunchImage(requestBody);
    }

}
