/*
 * Builds the requests behind the profile-edit screen: each method returns the API service's
 * Observable for one profile field and adds the logged-in member's id from App.member. App.member
 * must be set before any method runs, because its id is read when the method is called.
 */
package com.zenlero.gxcx.ui.my;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.api.ApiClient;
import com.zenlero.gxcx.bean.AvatarData;
import com.zenlero.gxcx.bean.SimpleData;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * UserInfoModel
 */

public class UserInfoModel implements UserInfoContract.Model {
    @Override
    public void init() {

    }

    @Override
    public Observable<AvatarData> uploadAvatar(String path) {
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), new File(path));
        // A multipart form with two parts: memberId as text, and the file under the field name
        // dataFile, using the local path string as its filename.
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("memberId", App.member.getId() + "")
                .addFormDataPart("dataFile", path, fileBody)
                .build();
        return ApiClient.getInstance().getApiService().uploadAvatar(requestBody);
    }

    @Override
    public Observable<SimpleData> updateSex(String sex) {
        // Here the id is passed as the service method's own parameter type, while uploadAvatar
        // turns it into text by appending an empty string.
        return ApiClient.getInstance().getApiService().updateSex(sex, App.member.getId());
    }

    @Override
    public Observable<SimpleData> updateBirthday(String birthday) {
        return ApiClient.getInstance().getApiService().updateBirthday(birthday, App.member.getId());
    }

    @Override
    public Observable<SimpleData> updateZone(String province, String city, String district) {
        // The three parts of the location go to the service's updateLocation in order, followed by
        // the member id.
        return ApiClient.getInstance().getApiService().updateLocation(province, city, district, App.member.getId());
    }
}
