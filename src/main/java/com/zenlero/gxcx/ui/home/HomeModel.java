/*
 * Connects the home screen's logic to two back ends: HTTP calls through ApiClient that return Rx
 * Observables, and Bluetooth lock operations through BleManager that report through listener
 * callbacks. Each lock method wraps the caller's listener in one of its own, which logs and then
 * forwards the same arguments unchanged. The timing fields are shared by every Bluetooth call
 * except the record delete: the start time is stamped before the request and read again in
 * whichever callback fires. Overlapping Bluetooth calls therefore share one start time, and each
 * logged figure is measured from the most recent start.
 */
package com.zenlero.gxcx.ui.home;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.api.ApiClient;
import com.zenlero.gxcx.bean.LockEncryptData;
import com.zenlero.gxcx.bean.SimpleData;
import com.zenlero.gxcx.bean.net.NAdImageData;
import com.zenlero.gxcx.bean.net.NBikeData;
import com.zenlero.gxcx.bean.net.NFinishJourneyData;
import com.zenlero.gxcx.bean.net.NNewMessage;
import com.zenlero.gxcx.bean.net.NUserData;
import com.zenlero.gxcx.bean.net.NVersionData;
import com.zenlero.gxcx.utils.BleManager;
import com.socks.library.KLog;
import com.galtavia.blelocker.library.ErrorCode;
import com.galtavia.blelocker.library.utils.TimeUtils;
import com.galtavia.blelocker.library.connect.options.BleConnectOptions;
import com.galtavia.blelocker.library.model.BleGattProfile;
import com.galtavia.blelocker.library.protocol.AckListener;
import com.galtavia.blelocker.library.protocol.GattProfileListener;
import com.galtavia.blelocker.library.protocol.InfoListener;
import com.galtavia.blelocker.library.protocol.RecordListener;
import com.galtavia.blelocker.library.protocol.SwitchListener;

import rx.Observable;

/**
 * Model层
 */
public class HomeModel implements HomeContract.Model {

    /**
     * Empty, so this model needs no setup before its other methods are called.
     */
    @Override
    public void init() {

    }

    /**
     * Set by recordStartTime and read by logElapsedTime; one field serves every Bluetooth
     * operation, so a new call overwrites the start of one still pending.
     */
    private long requestStartTime;
    /**
     * Kept as fields, but only logElapsedTime uses them, and it overwrites both on every callback.
     */
    private long responseTime;
    private long elapsedTime;

    /**
     * 从服务器获取加密信息
     *
     * @param macKey 锁的macKey
     * @return Observable对象
     */
    @Override
    public Observable<LockEncryptData> requestLockData(String macKey, String keySerial, String timeStamp, double lng, double lat, String memberId, String mac) {
        // Only logs; the call below builds the Observable, and nothing is sent until a caller
        // subscribes to it.
        KLog.a("从服务器获取加密信息中");
        // Passes all seven arguments to handshakeLock in the order they arrive; the keySerial and
        // macKey would typically come from the lock's own getLockInfo reply.
        return ApiClient.getInstance()
                .getApiService()
                .handshakeLock(macKey, keySerial, timeStamp, lng, lat, memberId, mac);
    }

    /**
     * 请求行程结束
     */
    @Override
    public Observable<NFinishJourneyData> requestFinishJourney(String lng, String lat, String distance, String calorie) {
        // Hands lat to finishJourney before lng, the reverse of this method's parameter order, and
        // adds the member id as a string through concatenation with an empty string.
        return ApiClient.getInstance()
                .getApiService()
                .finishJourney(lat, lng, distance, calorie, "" + App.member.getId());
    }

    /**
     * 连接蓝牙
     *
     * @param macAddress 锁的mac地址
     * @param listener   蓝牙数据回调
     */
    @Override
    public void connectBle(final String macAddress, final GattProfileListener listener) {
        // Stamped before the options are built, so the logged time includes the whole retry loop
        // set below.
        recordStartTime();

        // Allows up to 3 connect retries with a 20000 timeout, and one retry each for service
        // discovery and writes, both with 10000 timeouts, in the units BleConnectOptions uses.
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(3)
                .setConnectTimeout(20000)
                .setServiceDiscoverRetry(1)
                .setServiceDiscoverTimeout(10000)
                .setWriteRetry(1)
                .setWriteTimeout(10000)
                .build();

        // Wraps the caller's listener so that both the profile and the error path log the elapsed
        // time before forwarding.
        BleManager.getInstance().connect(macAddress, options, new GattProfileListener() {

            @Override
            public void onProfile(BleGattProfile profile) {
                // Logs before forwarding, so the figure leaves out whatever the caller's listener
                // does next.
                logElapsedTime();
                listener.onProfile(profile);
            }

            @Override
            public void onError(int code) {
                logElapsedTime();
                listener.onError(code);
            }
        });
    }

    /**
     * 开关锁
     *
     * @param macAddress mac地址
     * @param listener   开关锁监听
     */
    @Override
    public void openLock(String macAddress, final SwitchListener listener) {
        recordStartTime();

        // Only the switch state and error codes are passed through; this layer does not check
        // whether open is the expected state.
        BleManager.getInstance().openLock(macAddress, new SwitchListener() {
            @Override
            public void onSwitch(final boolean open) {
                logElapsedTime();
                listener.onSwitch(open);
                // Logged after the caller's listener runs, so anything that listener logs appears
                // before this line.
                KLog.a("open->" + open);
            }

            @Override
            public void onError(int code) {
                logElapsedTime();
                listener.onError(code);
            }
        });
    }

    /**
     * 获取锁的硬件信息
     *
     * @param macAddress mac地址
     * @param listener   信息获取监听器
     */
    @Override
    public void getLockInfo(String macAddress, final InfoListener listener) {
        KLog.a("从蓝牙获取锁硬件信息中");
        recordStartTime();
        // The caller gets the four values exactly as the library delivered them; macKey is not
        // logged here, though the other three are.
        BleManager.getInstance().getLockInfo(macAddress, new InfoListener() {
            @Override
            public void onInfo(String version, String keySerial, String macKey, String vol) {
                logElapsedTime();
                KLog.a("version->" + version);
                KLog.a("keySerial->" + keySerial);
                KLog.a("vol->" + vol);

                listener.onInfo(version, keySerial, macKey, vol);
            }

            @Override
            public void onError(int code) {
                logElapsedTime();
                listener.onError(code);
            }
        });
    }

    /**
     * 开锁
     *
     * @param mac           蓝牙mac地址
     * @param encryptionKey 加密key字符串
     * @param listener      开锁监听器
     */
    @Override
    public void unlock(String mac, String encryptionKey, int time, final AckListener listener) {
        // Starts the timer before the extra logging, so the reported time also includes those log
        // calls.
        recordStartTime();
        KLog.a("mac->" + mac);
        KLog.a("phone->" + App.member.getPhone());
        // The timestamp is read here for the log and again in the call below, so the two values
        // can differ if the clock moves on between the reads.
        KLog.a("time->" + (int) TimeUtils.getTimestamp());

        // Sends the member's phone, the current timestamp cast to int, the encryption key from the
        // server and the caller's time value; onAck and onError each log the elapsed time and then
        // forward.
        BleManager.getInstance()
                .unlock(mac, App.member.getPhone()
                        , ((int) TimeUtils.getTimestamp())
                        , encryptionKey, time, new AckListener() {
                    @Override
                    public void onError(int code) {
                        logElapsedTime();
                        listener.onError(code);
                    }

                    @Override
                    public void onAck() {
                        logElapsedTime();
                        listener.onAck();
                    }
                });
    }

    /**
     * 获取开锁记录
     *
     * @param macAddress mac地址
     * @param listener   开锁记录监听器
     */
    @Override
    public void getUnlockRecords(String macAddress, final RecordListener listener) {
        recordStartTime();

        // The record comes back as eight strings; the last one, v, is labeled vol in the log.
        BleManager.getInstance().getUnlockRecord(macAddress, new RecordListener() {

            @Override
            public void onRecord(String phone, String bikeTradeNo, String timestamp,
                          String transType, String mackey, String index,
                          String cap, String v) {
                logElapsedTime();
                KLog.a("锁的记录");
                KLog.a("phone->" + phone + " bikeTradeNo-> " + bikeTradeNo + " timestamp->" + timestamp +
                        "transType->" + transType + " index->" + index + " cap->" + cap +
                        " vol->" + v);

                KLog.a("phone->" + phone);
                KLog.a("获取到开锁记录成功");
                // All eight fields are forwarded in their received order, including mackey, which
                // the log line above leaves out.
                listener.onRecord(phone, bikeTradeNo, timestamp,
                        transType, mackey, index,
                        cap, v);

            }

            // An empty record list is reported through its own callback rather than through
            // onError, so callers must handle three outcomes.
            @Override
            public void onEmpty() {
                logElapsedTime();
                KLog.a("开锁记录为空");
                listener.onEmpty();
            }

            @Override
            public void onError(int code) {
                logElapsedTime();
                listener.onError(code);
                // Logged after forwarding, using ErrorCode to turn the numeric code into readable
                // text.
                KLog.a("onResponseFail->" + ErrorCode.getMessage(code));
            }
        });
    }

    /**
     * 删除开锁记录
     *
     * @param macAddress  锁的mac地址
     * @param bikeTradeNo 订单号
     * @param listener    删除记录监听器
     */
    @Override
    public void deleteUnlockRecord(String macAddress, String bikeTradeNo, final RecordListener listener) {
        // Does not call recordStartTime, and none of its callbacks log elapsed time, so deletes
        // leave the shared timing fields untouched.
        BleManager.getInstance().deleteUnlockRecord(macAddress, bikeTradeNo, new RecordListener() {

            @Override
            public void onRecord(String phone, String bikeTradeNo, String timestamp,
                          String transType, String mackey, String index,
                          String cap, String vol) {
                KLog.a("phone->" + phone + "bikeTradeNo->" + bikeTradeNo + "timestamp->" + timestamp +
                        "transType->" + transType + "index->" + index + "cap->" + cap +
                        "vol->" + vol);
                KLog.a("删除开锁记录成功");
                listener.onRecord(phone, bikeTradeNo, timestamp,
                        transType, mackey, index,
                        cap, vol);
            }

            @Override
            public void onEmpty() {
                KLog.a("onResponseSuccessEmpty");
                listener.onEmpty();
            }

            @Override
            public void onError(int code) {
                KLog.a("删除开锁记录失败->" + ErrorCode.getMessage(code));
                listener.onError(code);
            }
        });
    }

    /**
     * 请求附近的单车数据
     *
     * @param lat 纬度
     * @param lon 经度
     */
    @Override
    public Observable<NBikeData> requestNearbyBikes(int pageIndex, int pageSize, String lat, String lon) {
        // Converts the page numbers to strings and calls getNearbyBikesByArea. The sibling method
        // below calls getNearbyBikes instead, so the two names are crossed.
        return ApiClient.getInstance()
                .getApiService()
                .getNearbyBikesByArea("" + pageIndex, "" + pageSize, lat, lon);
    }

    /**
     * 请求区域内的单车数据
     *
     * @param lat 纬度
     * @param lon 经度
     */
    @Override
    public Observable<NBikeData> requestBikesInArea(int pageIndex, int pageSize, String lat, String lon, String memberId) {
        // Same paging and coordinates as the method above, plus memberId, all sent to
        // getNearbyBikes.
        return ApiClient.getInstance()
                .getApiService()
                .getNearbyBikes("" + pageIndex, "" + pageSize, lat, lon, memberId);
    }

    /**
     * 请求用户数据
     */
    @Override
    public Observable<NUserData> requestUserInfo(String clientId) {
        // Passes the clientId straight through; unlike the calls below, it does not read
        // App.member.
        return ApiClient.getInstance()
                .getApiService()
                .getUserInfo(clientId);
    }

    /**
     * 请求新消息
     */
    @Override
    public Observable<NNewMessage> requestNewMessages() {
        // Reads App.member at call time, so a member must already be set before this method runs.
        return ApiClient.getInstance()
                .getApiService()
                .getNewMessage("" + App.member.getId());
    }

    /**
     * 请求最新的APP版本信息
     */
    @Override
    public Observable<NVersionData> requestVersion() {
        // The platform is sent as the fixed string "ANDROID".
        return ApiClient.getInstance()
                .getApiService()
                .getAppVersion("ANDROID");
    }

    @Override
    public Observable<NAdImageData> requestAdImages() {
        // Takes no parameters; the request depends only on ApiClient's configuration.
        return ApiClient.getInstance()
                .getApiService()
                .getAdvertising();
    }

    @Override
    public Observable<SimpleData> requestItineraryOpenStatus() {
        // Despite its request name, it calls updateItineraryOpenStatus with only the member id.
        return ApiClient.getInstance()
                .getApiService()
                .updateItineraryOpenStatus("" + App.member.getId());
    }

    @Override
    public Observable<SimpleData> requestUploadRegistrationId(String registrationId) {
        // Sends the registration id before the member id, with the member id converted by string
        // concatenation.
        return ApiClient.getInstance()
                .getApiService()
                .updateRegistrationId(registrationId, "" + App.member.getId());
    }

    /**
     * 记录起始时间（数据开始请求时）
     */
    private void recordStartTime() {
        // Wall-clock milliseconds; changing the device clock between start and callback would skew
        // the logged figure.
        requestStartTime = System.currentTimeMillis();
    }

    /**
     * 求出开销时间（数据回调时）
     */
    private void logElapsedTime() {
        // Example: a start of 1000 and a callback at 1350 give an elapsed time of 350, logged as
        // 350 milliseconds.
        responseTime = System.currentTimeMillis();
        elapsedTime = responseTime - requestStartTime;
        KLog.a("花费时间->" + elapsedTime + "毫秒");
    }

}
