/*
 * Builds the two network calls behind the private-bike form: submitting the application and
 * uploading one photo. Both add the current member id and return an Observable without
 * subscribing; the presenter subscribes and picks the threads.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putin.fragment.privatebike;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.api.ApiClient;
import com.zenlero.gxcx.bean.SimpleData;
import com.zenlero.gxcx.bean.net.NImageData;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

public class PrivateBikeModel implements PrivateBikeContract.Model {
    @Override
    public void init() {

    }

    @Override
    public Observable<SimpleData> submitApplication(String launchType, String contactName, String contactPhone, String contactWx, String contactAddr, String idCardFront, String idCardBack, String brand, String useYears, String bikeFront, String bikeBack) {
        // The member id is turned into a string by concatenation. Besides the form values, the
        // request carries fixed values in other positions: "" three times and "1" once.
        return ApiClient.getInstance().getApiService().submitLaunchApplication("" + App.member.getId(), launchType, contactName, contactPhone, contactAddr, "", idCardFront, idCardBack, "", "1", "", contactWx);
    }

    @Override
    public Observable<NImageData> uploadPhoto(String path) {
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("memberId", "" + App.member.getId())
                .addFormDataPart("dataFile", path, RequestBody.create(MediaType.parse("image/*"), new File(path)))
                .build();

        return ApiClient.getInstance()
                .getApiService()
                .uploadLaunchImage(requestBody);
    }
}
