/*
 * Home-screen presenter that sends two kinds of work to its Model. Server calls return Observables
 * of BaseData subtypes, and Bluetooth lock operations report through listener callbacks. Most
 * server calls go through request, which binds the call to the activity's lifetime, runs it on the
 * io scheduler, delivers on the main thread and maps the response code to one View success or
 * failure method. getEncryptInfo keeps its own subscriber because it adds a branch for code 402.
 * The lock methods never call one another; each only reports to the View, so the View must start
 * each next unlock step in order.
 */
package com.zenlero.gxcx.ui.home;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.bean.BaseData;
import com.zenlero.gxcx.bean.LockEncryptData;
import com.zenlero.gxcx.bean.SimpleData;
import com.zenlero.gxcx.bean.net.NAdImageData;
import com.zenlero.gxcx.bean.net.NBikeData;
import com.zenlero.gxcx.bean.net.NFinishJourneyData;
import com.zenlero.gxcx.bean.net.NNewMessage;
import com.zenlero.gxcx.bean.net.NUserData;
import com.zenlero.gxcx.bean.net.NVersionData;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.galtavia.blelocker.library.ErrorCode;
import com.galtavia.blelocker.library.model.BleGattProfile;
import com.galtavia.blelocker.library.protocol.AckListener;
import com.galtavia.blelocker.library.protocol.GattProfileListener;
import com.galtavia.blelocker.library.protocol.InfoListener;
import com.galtavia.blelocker.library.protocol.RecordListener;
import com.galtavia.blelocker.library.protocol.SwitchListener;
import com.socks.library.KLog;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.net.SocketTimeoutException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页Presenter：服务器请求走HomeModel->ApiService，开锁各步走HomeModel->BleManager
 */
public class HomePresenter extends HomeContract.Presenter {

    @Override
    public void onInit() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * 统一的请求方式：成功返回200时交给onSuccess，401为多端登录，其余交给onFail
     */
    private <D extends BaseData> void request(Observable<D> observable, final Callback<D> callback) {
        // unsubscribeOn(io) keeps the unsubscribe work, such as when the DESTROY binding ends the
        // call, off the main thread.
        observable
                .compose(activity.<D>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<D>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error is logged first. Only a SocketTimeoutException gets the
                        // timeout text; any other throwable gets the generic requesting_error
                        // string.
                        KLog.a(e.toString());
                        if (e instanceof SocketTimeoutException) {
                            callback.onFail("请求超时");
                        } else {
                            callback.onFail(ResourceUtils.getString(R.string.requesting_error));
                        }
                    }

                    @Override
                    public void onNext(D data) {
                        // Example: code 200 passes the whole response to onSuccess, and 401 calls
                        // view.onMultiLogin with neither callback. 500 gives a fixed message, and
                        // any other code, say 403, forwards the server's msg to onFail.
                        switch (data.getCode()) {
                            case 200:
                                callback.onSuccess(data);
                                break;
                            case 401:
                                // 401：多端登录
                                view.onMultiLogin();
                                break;
                            case 500:
                                callback.onFail("服务器走神了");
                                break;
                            default:
                                callback.onFail(data.getMsg());
                                break;
                        }
                    }
                });
    }

    /**
     * For each response or error one of these runs, except for code 401, where neither does.
     */
    private interface Callback<D> {
        void onSuccess(D data);

        void onFail(String message);
    }

    @Override
    void getMemberInfo(String memberId) {
        request(model.requestUserInfo(memberId), new Callback<NUserData>() {
            @Override
            public void onSuccess(NUserData data) {
                // Only the inner payload is passed on here, while the other success handlers below
                // hand the View the whole response.
                view.showMember(data.getData());
            }

            @Override
            public void onFail(String message) {
                view.onMemberFailed(message);
            }
        });
    }

    @Override
    void getVersion() {
        request(model.requestVersion(), new Callback<NVersionData>() {
            @Override
            public void onSuccess(NVersionData data) {
                view.showVersion(data);
            }

            @Override
            public void onFail(String message) {
                view.onVersionFailed(message);
            }
        });
    }

    @Override
    void uploadRegistrationId(String registrationId) {
        request(model.requestUploadRegistrationId(registrationId), new Callback<SimpleData>() {
            @Override
            public void onSuccess(SimpleData data) {
                view.onRegistrationIdUploaded();
            }

            @Override
            public void onFail(String message) {
                view.onRegistrationIdFailed(message);
            }
        });
    }

    @Override
    void getAdImages() {
        request(model.requestAdImages(), new Callback<NAdImageData>() {
            @Override
            public void onSuccess(NAdImageData data) {
                // Ads are shown only when the nested list has at least one item. A 200 with a null
                // or empty list calls no View method at all.
                if (data.getData() != null && data.getData().getData() != null
                        && data.getData().getData().size() > 0) {
                    view.showAdImages(data);
                }
            }

            @Override
            public void onFail(String message) {
                view.onAdImagesFailed(message);
            }
        });
    }

    /**
     * One callback shared by both nearby-bike queries, with and without memberId, so both results
     * reach showBikeInfo or onBikesFailed.
     */
    private Callback<NBikeData> bikeCallback() {
        return new Callback<NBikeData>() {
            @Override
            public void onSuccess(NBikeData data) {
                view.showBikeInfo(data);
            }

            @Override
            public void onFail(String message) {
                view.onBikesFailed(message);
            }
        };
    }

    @Override
    void getNearbyBikesForMember(int pageIndex, int pageSize, String lat, String lon, String memberId) {
        request(model.requestBikesInArea(pageIndex, pageSize, lat, lon, memberId), bikeCallback());
    }

    @Override
    void getNearbyBikes(int pageIndex, int pageSize, String lat, String lon) {
        request(model.requestNearbyBikes(pageIndex, pageSize, lat, lon), bikeCallback());
    }

    @Override
    void getNewMessages() {
        request(model.requestNewMessages(), new Callback<NNewMessage>() {
            @Override
            public void onSuccess(NNewMessage data) {
                view.showNewMessages(data);
            }

            @Override
            public void onFail(String message) {
                view.onNewMessagesFailed(message);
            }
        });
    }

    @Override
    void finishJourney(String lng, String lat, String distance, String calorie) {
        // The coordinates, distance and calorie values are passed to the Model as the strings
        // given, with no conversion here.
        request(model.requestFinishJourney(lng, lat, distance, calorie), new Callback<NFinishJourneyData>() {
            @Override
            public void onSuccess(NFinishJourneyData data) {
                view.showFinishJourney(data);
            }

            @Override
            public void onFail(String message) {
                view.onFinishJourneyFailed(message);
            }
        });
    }

    /**
     * 开锁1：连接蓝牙锁
     */
    @Override
    void connectLock(String mac) {
        // Any profile delivered to onProfile counts as connected; the profile itself is not passed
        // on.
        model.connectBle(mac, new GattProfileListener() {
            @Override
            public void onProfile(BleGattProfile profile) {
                view.onLockConnected();
            }

            @Override
            public void onError(int error) {
                // Lock errors arrive as int codes and are turned into text by ErrorCode.getMessage
                // before reaching the View, as in every lock step below.
                view.onLockConnectError(ErrorCode.getMessage(error));
            }
        });
    }

    /**
     * 开锁2：查询锁的开关状态，已开的锁不能再开
     */
    @Override
    void queryLockStatus(String mac) {
        // Status is read through the Model's openLock with a SwitchListener. open true goes to
        // onLockAlreadyOpen, so the flow stops; false goes to onLockClosed, so the flow can
        // continue.
        model.openLock(mac, new SwitchListener() {
            @Override
            public void onSwitch(boolean open) {
                if (open) {
                    view.onLockAlreadyOpen();
                } else {
                    view.onLockClosed();
                }
            }

            @Override
            public void onError(int error) {
                view.onLockStatusError(ErrorCode.getMessage(error));
            }
        });
    }

    /**
     * 开锁3：读取锁的硬件信息
     */
    @Override
    void getLockInfo(String mac) {
        model.getLockInfo(mac, new InfoListener() {
            @Override
            public void onInfo(String version, String keySerial, String macKey, String vol) {
                // All four hardware values are forwarded to the View unchanged, as strings.
                view.onLockInfo(version, keySerial, macKey, vol);
            }

            @Override
            public void onError(int error) {
                view.onLockInfoError(ErrorCode.getMessage(error));
            }
        });
    }

    /**
     * 开锁4：服务器握手，取得开锁密钥；有未支付的行程时先去支付
     */
    @Override
    void getEncryptInfo(String bleCode, String bleSerial, String timeStamp, double lng, double lat,
                        String deviceId) {
        // App.member must be set before this call. Its id is turned into a String by concatenation
        // with an empty string.
        model.requestLockData(bleCode, bleSerial, timeStamp, lng, lat, "" + App.member.getId(), deviceId)
                .compose(activity.<LockEncryptData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LockEncryptData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike request, timeouts are not singled out here: every error shows
                        // requesting_error.
                        KLog.a(e.toString());
                        view.onEncryptInfoError(ResourceUtils.getString(R.string.requesting_error));
                    }

                    @Override
                    public void onNext(LockEncryptData data) {
                        switch (data.getCode()) {
                            case 200:
                                view.onEncryptInfo(data);
                                break;
                            // Here 401 first shows the server's msg and then signals multi-login,
                            // whereas request only signals multi-login.
                            case 401:
                                view.onEncryptInfoError(data.getMsg());
                                view.onMultiLogin();
                                break;
                            // Code 402 hands the whole response to onUnpaidJourney instead of
                            // reporting an error, so the View has the data it needs to send the
                            // user to payment.
                            case 402:
                                // 有未支付的行程
                                view.onUnpaidJourney(data);
                                break;
                            default:
                                view.onEncryptInfoError(data.getMsg());
                                break;
                        }
                    }
                });
    }

    /**
     * 开锁5：把密钥发给锁
     */
    @Override
    void openLock(String mac, int keys, String encryptionKey) {
        // Argument order differs: this method takes keys before encryptionKey, while model.unlock
        // takes encryptionKey before keys.
        model.unlock(mac, encryptionKey, keys, new AckListener() {
            @Override
            public void onAck() {
                // onAck only means the lock acknowledged the command. reportRideStart is not
                // called here and must be started separately.
                view.onUnlockAck();
            }

            @Override
            public void onError(int error) {
                view.onUnlockError(ErrorCode.getMessage(error));
            }
        });
    }

    /**
     * 读取锁里的开锁记录
     */
    @Override
    void queryLockRecord(String mac) {
        model.getUnlockRecords(mac, new RecordListener() {
            @Override
            public void onRecord(String phone, String bikeTradeNo, String timestamp, String transType,
                                 String macKey, String index, String cap, String vol) {
                // Only bikeTradeNo is passed on; the phone, timestamp, key and the other record
                // fields are dropped.
                view.onLockRecord(bikeTradeNo);
            }

            @Override
            public void onEmpty() {
                // An empty lock is reported through its own View method, separately from errors.
                view.onNoLockRecord();
            }

            @Override
            public void onError(int error) {
                view.onLockRecordError(ErrorCode.getMessage(error));
            }
        });
    }

    /**
     * 删除锁里的开锁记录；锁回复下一条记录时接着删
     */
    @Override
    void deleteLockRecord(String mac, final String lockRecordId) {
        model.deleteUnlockRecord(mac, lockRecordId, new RecordListener() {
            @Override
            public void onRecord(String phone, String bikeTradeNo, String timestamp, String transType,
                                 String macKey, String index, String cap, String vol) {
                // Example: while deleting id A, a reply that still carries A is reported as
                // deleted. A reply carrying B hands B to onNextLockRecord so the View can delete
                // it next.
                if (bikeTradeNo.equals(lockRecordId)) {
                    view.onLockRecordDeleted();
                } else {
                    view.onNextLockRecord(bikeTradeNo);
                }
            }

            @Override
            public void onEmpty() {
                // An empty reply after a delete also counts as success, since no record is left.
                view.onLockRecordDeleted();
            }

            @Override
            public void onError(int error) {
                view.onDeleteLockRecordError(ErrorCode.getMessage(error));
            }
        });
    }

    /**
     * 开锁成功后告诉服务器行程已开始
     */
    @Override
    void reportRideStart() {
        // request's failure message is discarded because onRideStartReportFailed takes no
        // argument. A 401 calls onMultiLogin instead of either method.
        request(model.requestItineraryOpenStatus(), new Callback<SimpleData>() {
            @Override
            public void onSuccess(SimpleData data) {
                view.onRideStartReported();
            }

            @Override
            public void onFail(String message) {
                view.onRideStartReportFailed();
            }
        });
    }
}
