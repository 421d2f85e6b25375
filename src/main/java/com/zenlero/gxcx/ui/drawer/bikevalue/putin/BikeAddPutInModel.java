/*
 * Builds the three network calls behind the bike put-in form and returns each as an Observable for
 * the presenter to subscribe to. The image upload wraps the file in a multipart form with the
 * member id. The submit call forwards the form fields with the member id in front and an empty
 * string at the end. The price call takes no arguments. Both the upload and the submit read the
 * shared App.member when they are called.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putin;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.api.ApiClient;
import com.zenlero.gxcx.bean.SimpleData;
import com.zenlero.gxcx.bean.net.NBikePriceData;
import com.zenlero.gxcx.bean.net.NImageData;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

public class BikeAddPutInModel implements BikeAddPutInContract.Model {

    @Override
    public void init() {

    }

    @Override
    public Observable<NImageData> uploadImage(String filePath) {
        File file = new File(filePath);
        // The whole path string becomes the file name of the dataFile part, not just the last path
        // segment. The body is built from the File without checking that the file exists.
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("memberId", "" + App.member.getId())
                .addFormDataPart("dataFile", filePath, RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        return ApiClient.getInstance().getApiService().uploadLaunchImage(requestBody);
    }

    @Override
    public Observable<SimpleData> submitBikeInfo(String launchType, String linkman, String phone,
                                                 String contactAddress, String companyName, String idCardFront, String idCardBack, String zone,
                                                 String bicycleCount, String unitPrice) {
        // Joining the member id to an empty string turns it into text. The trailing empty string
        // fills the API's last parameter.
        return ApiClient.getInstance().getApiService().submitLaunchApplication(""+App.member.getId(),launchType, linkman, phone, contactAddress, companyName, idCardFront, idCardBack, zone, bicycleCount, unitPrice, "");
    }

    @Override
    public Observable<NBikePriceData> getBikePrice() {
        return ApiClient.getInstance().getApiService().getBikePrice();
    }
}
