/*
 * Builds a multipart form for the report: member id, longitude, latitude, bike number, description
 * and an optional image file. It returns the API service's submitAccusation Observable for the
 * presenter to subscribe to.
 */
package com.zenlero.gxcx.ui.home.service.reporterrorpark;

import android.text.TextUtils;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.api.ApiClient;
import com.zenlero.gxcx.bean.SimpleData;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

public class ReportErrorParkModel implements ReportErrorParkContract.Model {

    @Override
    public void init() {

    }

    @Override
    public Observable<SimpleData> submitReport(String lon, String lat, String bicycleNumber, String data,String dataFile) {
        MultipartBody.Builder reportBuilder = new MultipartBody.Builder();
        reportBuilder.setType(MultipartBody.FORM);
        // The member id is read from App.member, so a member must be set when a report is
        // submitted.
        reportBuilder.addFormDataPart("memberId", App.member.getId() + "");
        reportBuilder.addFormDataPart("lon", lon);
        reportBuilder.addFormDataPart("lat", lat);
        reportBuilder.addFormDataPart("bicycleNumber", bicycleNumber);
        reportBuilder.addFormDataPart("data", data);


        // The file part is added only when the path is non-empty and the file exists; otherwise
        // the form goes without it. The full path string becomes the part's file name.
        if (!TextUtils.isEmpty(dataFile)) {
            File file = new File(dataFile);
            if (file.exists()) {
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
                reportBuilder.addFormDataPart("dataFile", dataFile, fileBody);
            }
        }
        MultipartBody multipartBody = reportBuilder.build();


        return ApiClient.getInstance().getApiService().submitAccusation(multipartBody);
    }
}
