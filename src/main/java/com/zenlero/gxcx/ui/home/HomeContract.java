package com.zenlero.gxcx.ui.home;

import com.zenlero.gxcx.base.BasePresenter;
import com.zenlero.gxcx.base.BaseModel;
import com.zenlero.gxcx.base.LoadingView;
import com.zenlero.gxcx.bean.LockEncryptData;
import com.zenlero.gxcx.bean.SimpleData;
import com.zenlero.gxcx.bean.TMember;
import com.zenlero.gxcx.bean.net.NAdImageData;
import com.zenlero.gxcx.bean.net.NBikeData;
import com.zenlero.gxcx.bean.net.NFinishJourneyData;
import com.zenlero.gxcx.bean.net.NNewMessage;
import com.zenlero.gxcx.bean.net.NUserData;
import com.zenlero.gxcx.bean.net.NVersionData;
import com.galtavia.blelocker.library.protocol.AckListener;
import com.galtavia.blelocker.library.protocol.GattProfileListener;
import com.galtavia.blelocker.library.protocol.InfoListener;
import com.galtavia.blelocker.library.protocol.RecordListener;
import com.galtavia.blelocker.library.protocol.SwitchListener;

import rx.Observable;

public interface HomeContract
{
	interface View extends LoadingView
	{
		void showAdImages(NAdImageData response);

		void showBikeInfo(NBikeData response);

		void showRideTip(String s);

		void onUnlockResult(LockEncryptData lockEncryptData);

		void onLockResult(LockEncryptData lockEncryptData);

		void showOrderTip(String s);

		void showLockTip(String s);

		void resetView();

		void hideLoading2();

		void hideLoading3();

		void showFinishJourney(NFinishJourneyData response);

		void showMessage(String s);

		void showMapMarker(String radius);

		void showWarning(String s);

		void showNotice(String s);

		void onNetworkError(String s);

		void onNoBike();

		void showVersion(NVersionData response);

		void showNewMessages(NNewMessage response);

		void onLoginSuccess();

		void showMember(TMember response);

		void onMemberFailed(String s);

		void onLockInfo(String deviceSerial, String bleSerial, String bleCode, String extra);

		void onRefreshDone();

		void showToast(String s);

		void dismissDialog();

		void showProgress(String s);

		void onSearchDone();

		void onLogout(String lockRecordId);

		void showRideTipWithId(String lockRecordId);

		void showOrderTipWithId(String s);

		void onCodeSent();

		void onRegistrationIdUploaded();

		void onRegistrationIdFailed(String s);

		void showLoginConflict(String s);
	}

	interface Model extends BaseModel
	{
		Observable<NBikeData> requestNearbyBikes(int switchType, int distance, String lng, String lat);

		void getUnlockRecords(String deviceAddress, RecordListener listener);

		void unlock(String mac, String encryptionKey, int time, AckListener lockListener);

		void deleteUnlockRecord(String deviceAddress, String bikeTradeNo, RecordListener recordListener);

		void connectBle(String deviceAddress, GattProfileListener attInfoListener);

		void getLockInfo(String deviceAddress, InfoListener listener);

		void openLock(String deviceAddress, SwitchListener listener);

		Observable<LockEncryptData> requestLockData(String qrKey, String bikeNo, String memberId, double lat,
		                                            double lng, String clientId, String operType);

		Observable<NFinishJourneyData> requestFinishJourney(String bikeNo, String recordId, String realPay, String coupunId);

		Observable<NVersionData> requestVersion();

		Observable<NNewMessage> requestNewMessages();

		Observable<NBikeData> requestBikesInArea(int switchPage, int radius, String lng, String lat, String address);

		Observable<NUserData> requestUserInfo(String memberId);

		Observable<NAdImageData> requestAdImages();

		Observable<SimpleData> requestServerStatus();

		Observable<SimpleData> requestUploadRegistrationId(String registrationId);
	}

	abstract class Presenter extends BasePresenter<View, Model>
	{
		abstract void getMemberInfo(String memberId);

		abstract void getVersion();

		abstract void uploadRegistrationId(String registrationId);

		abstract void getAdImages();

		abstract void getNearbyBikesForMember(int pageIndex, int pageSize, String lat, String lon, String memberId);

		abstract void getNearbyBikes(int pageIndex, int pageSize, String lat, String lon);

		abstract void getNewMessages();

		abstract void finishJourney(String lng, String lat, String distance, String calorie);

		abstract void verifyBike(String mac);

		abstract void queryLockStatus(String mac);

		abstract void getLockInfo(String mac);

		abstract void getEncryptInfo(String bleCode, String bleSerial, String timeStamp, double lng, double lat,
		                             String deviceId);

		abstract void openLock(String mac, int keys, String encryptionKey);

		abstract void queryLockRecord(String mac);

		abstract void deleteLockRecord(String mac, String lockRecordId);

		abstract void refresh();
	}
}
