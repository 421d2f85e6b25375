/*
 * Defines the profile-editing contract: four Model requests, one Presenter method for each, and a
 * success and error callback pair on View for each. Avatar upload returns AvatarData, and its
 * success callback carries the new URL. Region, sex and birthday return SimpleData and their
 * success callbacks carry nothing, so the View has to keep the submitted values itself until
 * success arrives.
 */
package com.zenlero.gxcx.ui.my;

import com.zenlero.gxcx.base.BasePresenter;
import com.zenlero.gxcx.base.BaseModel;
import com.zenlero.gxcx.base.LoadingView;
import com.zenlero.gxcx.bean.AvatarData;
import com.zenlero.gxcx.bean.SimpleData;

import rx.Observable;

public interface UserInfoContract {
    interface Model extends BaseModel {
        Observable<AvatarData> uploadAvatar(String localAvatar);

        Observable<SimpleData> updateZone(String province, String city, String area);

        Observable<SimpleData> updateSex(String sex);

        Observable<SimpleData> updateBirthday(String birthday);
    }

    interface View extends LoadingView {
        void onAvatarUploaded(String url);

        void showAvatarError(String error);

        void onBirthdayUpdated();

        void showBirthdayError(String error);

        void onSexUpdated();

        void showSexError(String error);

        void onZoneUpdated();

        void showZoneError(String error);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        protected abstract void uploadAvatar(String localAvatar);

        protected abstract void updateZone(String province, String city, String area);

        protected abstract void updateSex(String sex);

        protected abstract void updateBirthday(String birthday);
    }
}
