/*
 * Declares the three roles of the home screen's MVP split. View lists callbacks that receive
 * results and failures; Model offers server requests as RxJava Observables and Bluetooth lock
 * operations that report through listener objects from the blelocker library; Presenter is an
 * abstract BasePresenter typed on this View and Model. The screen starts each operation through a
 * Presenter method, and results come back only through View callbacks.
 */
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
	/**
	 * Most failure callbacks carry a String message; onRideStartReportFailed, onMultiLogin and
	 * onNoLockRecord take no arguments.
	 */
	interface View extends LoadingView
	{
		void showAdImages(NAdImageData response);

		void showBikeInfo(NBikeData response);

		void onLockStatusError(String s);

		void onUnpaidJourney(LockEncryptData lockEncryptData);

		void onEncryptInfo(LockEncryptData lockEncryptData);

		void onUnlockError(String s);

		void onLockRecordError(String s);

		void onNoLockRecord();

		void onLockClosed();

		void onLockRecordDeleted();

		void showFinishJourney(NFinishJourneyData response);

		void onBikesFailed(String s);

		void onLockInfoError(String s);

		void onVersionFailed(String s);

		void onAdImagesFailed(String s);

		void onEncryptInfoError(String s);

		void onLockAlreadyOpen();

		void showVersion(NVersionData response);

		void showNewMessages(NNewMessage response);

		void onLockConnected();

		void showMember(TMember response);

		void onMemberFailed(String s);

		/**
		 * Delivers four strings; bleCode and bleSerial have the same names as the first two
		 * parameters of Presenter.getEncryptInfo.
		 */
		void onLockInfo(String deviceSerial, String bleSerial, String bleCode, String extra);

		void onRideStartReported();

		void onNewMessagesFailed(String s);

		void onMultiLogin();

		void onLockConnectError(String s);

		void onRideStartReportFailed();

		void onLockRecord(String lockRecordId);

		void onNextLockRecord(String lockRecordId);

		void onDeleteLockRecordError(String s);

		void onUnlockAck();

		void onRegistrationIdUploaded();

		void onRegistrationIdFailed(String s);

		void onFinishJourneyFailed(String s);
	}

	/**
	 * Observable methods hand back a stream that the caller must subscribe to; the void lock
	 * methods return nothing and report only through the listener passed in.
	 */
	interface Model extends BaseModel
	{
		/**
		 * Coordinates are strings here and in requestBikesInArea and requestFinishJourney, but
		 * doubles in requestLockData, so callers must convert at that call.
		 */
		Observable<NBikeData> requestNearbyBikes(int pageIndex, int pageSize, String lat, String lon);

		void getUnlockRecords(String deviceAddress, RecordListener listener);

		/**
		 * Argument order is mac, key, time, while Presenter.openLock takes mac, keys, key, so code
		 * that passes the values through must reorder them.
		 */
		void unlock(String mac, String encryptionKey, int time, AckListener lockListener);

		void deleteUnlockRecord(String deviceAddress, String bikeTradeNo, RecordListener recordListener);

		void connectBle(String deviceAddress, GattProfileListener attInfoListener);

		void getLockInfo(String deviceAddress, InfoListener listener);

		void openLock(String deviceAddress, SwitchListener listener);

		Observable<LockEncryptData> requestLockData(String macKey, String keySerial, String timeStamp, double lng,
		                                            double lat, String memberId, String mac);

		Observable<NFinishJourneyData> requestFinishJourney(String lng, String lat, String distance, String calorie);

		Observable<NVersionData> requestVersion();

		Observable<NNewMessage> requestNewMessages();

		Observable<NBikeData> requestBikesInArea(int pageIndex, int pageSize, String lat, String lon, String memberId);

		Observable<NUserData> requestUserInfo(String memberId);

		Observable<NAdImageData> requestAdImages();

		Observable<SimpleData> requestItineraryOpenStatus();

		Observable<SimpleData> requestUploadRegistrationId(String registrationId);
	}

	/**
	 * These methods are package-private and abstract, so only subclasses in
	 * com.zenlero.gxcx.ui.home can implement them, and only code in that package can call them.
	 */
	abstract class Presenter extends BasePresenter<View, Model>
	{
		abstract void getMemberInfo(String memberId);

		abstract void getVersion();

		abstract void uploadRegistrationId(String registrationId);

		abstract void getAdImages();

		abstract void getNearbyBikesForMember(int pageIndex, int pageSize, String lat, String lon, String memberId);

		abstract void getNearbyBikes(int pageIndex, int pageSize, String lat, String lon);

		abstract void getNewMessages();

		/**
		 * Presenter methods return nothing; a result reaches the screen only as a View callback
		 * such as showFinishJourney or onFinishJourneyFailed.
		 */
		abstract void finishJourney(String lng, String lat, String distance, String calorie);

		abstract void connectLock(String mac);

		abstract void queryLockStatus(String mac);

		abstract void getLockInfo(String mac);

		/**
		 * The last parameter is named deviceId here, whereas Model.requestLockData asks for both a
		 * memberId and a mac, so the implementation has to supply the rest.
		 */
		abstract void getEncryptInfo(String bleCode, String bleSerial, String timeStamp, double lng, double lat,
		                             String deviceId);

		abstract void openLock(String mac, int keys, String encryptionKey);

		abstract void queryLockRecord(String mac);

		abstract void deleteLockRecord(String mac, String lockRecordId);

		abstract void reportRideStart();
	}
}
