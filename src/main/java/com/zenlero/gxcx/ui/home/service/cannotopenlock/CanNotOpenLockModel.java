/*
 * Builds a multipart form from the report fields and the member id, and returns the upload request
 * as an Observable.
 */
package com.zenlero.gxcx.ui.home.service.cannotopenlock;

import android.text.TextUtils;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.api.ApiClient;
import com.zenlero.gxcx.bean.SimpleData;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

public class CanNotOpenLockModel implements CanNotOpenLockContract.Model {
    @Override
    public void init() {

    }

    @Override
    public Observable<SimpleData> submitReport(String lon, String lat, String bicycleNum, String content, String photoPath) {
        // The member id is read from the static app member when the request is built, so a member
        // must be logged in first.
        MultipartBody.Builder builder=new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM)
                .addFormDataPart("memberId", ""+ App.member.getId())
                .addFormDataPart("lon",lon)
                .addFormDataPart("lat",lat)
                .addFormDataPart("bicycleId",bicycleNum)
                .addFormDataPart("barrier",content);
        // The file part is added only when the path is non-empty and the file exists. Otherwise
        // the report is sent without it, and no error is raised.
        if (!TextUtils.isEmpty(photoPath)){
            File file = new File(photoPath);
            if (file.exists())
                builder.addFormDataPart("dataFile", photoPath, RequestBody.create(MediaType.parse("image/*"), file));
        }
        MultipartBody body=builder.build();
        // Nothing is sent until something subscribes to the returned Observable.
        return ApiClient.getInstance().getApiService().updateBicycleBarrier(body);
    }
}
