package com.zenlero.gxcx.ui.home;

import com.zenlero.gxcx.base.BasePresenter;
import com.zenlero.gxcx.base.BaseView;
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

		void showBikeDetail(String bikeId, String address, String time, String distance);

		void showRideTip(String s);

		void hideMap();

		void onBleConnected(String orderNo);

		void onUnlockResult(LockEncryptData lockEncryptData);

		void onLockResult(LockEncryptData lockEncryptData);

		void onFinishJourney();

		void showOrderTip(String s);

		void showLockTip(String s);

		void resetView();

		void hideLoading3();

		void showFinishJourney(NFinishJourneyData response);

		void showDialog(String s);

		void showMessage(String s);

		void showMapMarker(String radius);

		void showDeviceStatus(String s);

		void showWarning(String s);

		void showNotice(String s);

		void onNetworkError(String s);

		void onNoBike();

		void showVersion(NVersionData response);

		void showNewMessages(NNewMessage response);

		void onLoginSuccess();

		void showMember(TMember response);

		void showHint(String s);

		void showAvatar(String avatarUrl);

		void showCredit(String credit);

		void onRefreshDone();

		void showToast(String s);

		void dismissDialog();

		void showProgress(String s);

		void onSearchDone();

		void onLogout();
	}

	interface Model extends BaseView
	{
		Observable<NBikeData> requestNearbyBikes(int switchType, int distance, String lng, String lat);

		void readRecord(String deviceAddress, RecordListener listener);

		void sendCommand(String type, String password, int period, AckListener lockListener);

		void readRecordWithPassword(String deviceAddress, String password, RecordListener recordListener);

		void getGattProfile(String deviceAddress, GattProfileListener attInfoListener);

		void getLockInfo(String deviceAddress, InfoListener listener);

		void getSwitchInfo(String deviceAddress, SwitchListener listener);

		Observable<SimpleData> requestBikeStatus(String orderNo);

		Observable<LockEncryptData> requestLockData(String orderNo, String bikeNo, String userId, double longitude,
		                                            double latitude, String citycode, final String device);

		Observable<NFinishJourneyData> requestFinishJourney(String orderNo, String userId, String token, final String deviceId);

		Observable<NVersionData> requestVersion();

		Observable<NNewMessage> requestNewMessages();

		Observable<NBikeData> requestBikesInArea(int switchPage, int radius, String lng, String lat, String address);

		Observable<NUserData> requestMemberInfo(String memberId);

		Observable<NAdImageData> requestAdImages();

		Observable<SimpleData> requestServerStatus();
	}

	abstract class Presenter extends BasePresenter<View, Model>
	{
		abstract void getBikesInArea(int switchPage, int radius, String lng, String lat, String address);

		abstract void loadAdImages();

		abstract void loadRideRecord(String userId);

		abstract void loadNewMessages();

		abstract void getNearbyBikes(int switchPage, int radius, String lng, String lat);

		abstract void loadBikeHistory(String orderId);

		abstract void loadBikeInfo(String bikeNo);

		abstract void loadVersion();

		abstract void loadUserInfo(final String userId);

		abstract void queryAccountData(final String userId);

		protected abstract void lockBike(String orderNo, String bikeNo, String userId, double longitude,
		                                 double latitude, String citycode);

		protected abstract void finishJourney(String orderNo, String userId, String token, final String deviceId);

		protected abstract void queryBikeStatus(String orderNo);

		abstract void checkServerStatus();

		abstract void sendPasswordCommand(String password, String pwdCommand, int authMode);

		abstract void verifyPassword(String bleAddress, String password);
	}
}
