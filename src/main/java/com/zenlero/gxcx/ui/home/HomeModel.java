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
import com.socks.a.a_2;
import com.galtavia.blelocker.library.a.f;
import com.galtavia.blelocker.library.connect.options.BleConnectOptions;
import com.galtavia.blelocker.library.model.BleGattProfile;
import com.galtavia.blelocker.library.protocol.b;
import com.galtavia.blelocker.library.protocol.c;
import com.galtavia.blelocker.library.protocol.d;
import com.galtavia.blelocker.library.protocol.e;
import com.galtavia.blelocker.library.protocol.g;

import rx.Observable;

/**
 * Model层
 */
public class HomeModel implements HomeContract.Model {

    @Override
    public void init() {

    }

    private long requestStartTime;
    private long responseTime;
    private long elapsedTime;

    /**
     * 从服务器获取加密信息
     *
     * @param qrKey 二维码
     * @return Observable对象
     */
    @Override
    public Observable<LockEncryptData> requestLockData(String qrKey, String bikeNo, String memberId, double lat, double lng, String clientId, String operType) {
        a_2.a("从服务器获取加密信息中");
        return ApiClient.getInstance()
                .getApiService()
                .getLockEncryptData(qrKey, bikeNo, memberId, lat, lng, clientId, operType);
    }

    /**
     * 请求行程结束
     */
    @Override
    public Observable<NFinishJourneyData> requestFinishJourney(String bikeNo, String recordId, String realPay, String coupunId) {
        return ApiClient.getInstance()
                .getApiService()
                .finishJourney(recordId, bikeNo, realPay, coupunId, "" + App.member.getId());
    }

    @Override
    public Observable<SimpleData> requestBikeStatus(String bikeNo) {
        if (App.hasMemberPhone())
            return ApiClient.getInstance().getApiService().getBikeStatus(bikeNo, "" + App.member.getId());
        return null;
    }

    /**
     * 连接蓝牙
     *
     * @param macAddress 锁的mac地址
     * @param listener   蓝牙数据回调
     */
    @Override
    public void connectBle(final String macAddress, final b listener) {
        recordStartTime();

        BleConnectOptions options = new BleConnectOptions.a()
                .a(3)
                .d(20000)
                .b(1)
                .e(10000)
                .c(1)
                .f(10000)
                .a();

        BleManager.getInstance().connect(macAddress, options, new b() {

            @Override
            public void a(BleGattProfile profile) {
                logElapsedTime();
                listener.a(profile);
            }

            @Override
            public void a(int code) {
                logElapsedTime();
                listener.a(code);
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
    public void openLock(String macAddress, final g listener) {
        recordStartTime();

        BleManager.getInstance().openLock(macAddress, new g() {
            @Override
            public void a(final boolean open) {
                logElapsedTime();
                listener.a(open);
                a_2.a("open->" + open);
            }

            @Override
            public void a(int code) {
                logElapsedTime();
                listener.a(code);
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
    public void getLockInfo(String macAddress, final e listener) {
        a_2.a("从蓝牙获取锁硬件信息中");
        recordStartTime();
        BleManager.getInstance().getLockInfo(macAddress, new e() {
            @Override
            public void a(String version, String keySerial, String macKey, String vol) {
                logElapsedTime();
                a_2.a("version->" + version);
                a_2.a("keySerial->" + keySerial);
                a_2.a("vol->" + vol);

                listener.a(version, keySerial, macKey, vol);
            }

            @Override
            public void a(int code) {
                logElapsedTime();
                listener.a(code);
            }
        });
    }

    /**
     * 开锁-1
     *
     * @param mac           蓝牙mac地址
     * @param encryptionKey 加密key字符串
     * @param listener      开锁监听器
     */
    @Override
    public void unlock(String mac, String encryptionKey, int time, final c listener) {
        recordStartTime();
        a_2.a("mac->" + mac);
        a_2.a("phone->" + App.member.getPhone());
        a_2.a("time->" + (int) f.a());

        BleManager.getInstance()
                .unlock(mac, App.member.getPhone()
                        , ((int) f.a())
                        , encryptionKey, time, new c() {
                    @Override
                    public void a(int code) {
                        logElapsedTime();
                        listener.a(code);
                    }

                    @Override
                    public void a() {
                        logElapsedTime();
                        listener.a();
                    }
                });
    }

    /**
     * 获取开锁记录-1
     *
     * @param macAddress mac地址
     * @param listener   开锁记录监听器
     */
    @Override
    public void getUnlockRecords(String macAddress, final d listener) {
        recordStartTime();

        BleManager.getInstance().getUnlockRecord(macAddress, new d() {

            @Override
            public void a(String phone, String bikeTradeNo, String timestamp,
                          String transType, String mackey, String index,
                          String cap, String v) {
                logElapsedTime();
                a_2.a("锁的记录");
                a_2.a("phone->" + phone + " bikeTradeNo-> " + bikeTradeNo + " timestamp->" + timestamp +
                        "transType->" + transType + " index->" + index + " cap->" + cap +
                        " vol->" + v);

                a_2.a("phone->" + phone);
                a_2.a("获取到开锁记录成功");
                listener.a(phone, bikeTradeNo, timestamp,
                        transType, mackey, index,
                        cap, v);

            }

            @Override
            public void a() {
                logElapsedTime();
                a_2.a("开锁记录为空");
                listener.a();
            }

            @Override
            public void a(int code) {
                logElapsedTime();
                listener.a(code);
                a_2.a("onResponseFail->" + com.galtavia.blelocker.library.e.a(code));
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
    public void deleteUnlockRecord(String macAddress, String bikeTradeNo, final d listener) {
        BleManager.getInstance().deleteUnlockRecord(macAddress, bikeTradeNo, new d() {

            @Override
            public void a(String phone, String bikeTradeNo, String timestamp,
                          String transType, String mackey, String index,
                          String cap, String vol) {
                a_2.a("phone->" + phone + "bikeTradeNo->" + bikeTradeNo + "timestamp->" + timestamp +
                        "transType->" + transType + "index->" + index + "cap->" + cap +
                        "vol->" + vol);
                a_2.a("删除开锁记录成功");
                listener.a(phone, bikeTradeNo, timestamp,
                        transType, mackey, index,
                        cap, vol);
            }

            @Override
            public void a() {
                a_2.a("onResponseSuccessEmpty");
                listener.a();
            }

            @Override
            public void a(int code) {
                a_2.a("删除开锁记录失败->" + com.galtavia.blelocker.library.e.a(code));
                listener.a(code);
            }
        });
    }

    /**
     * 请求附近的单车数据
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    @Override
    public Observable<NBikeData> requestNearbyBikes(int latitude, int longitude, String clientId, String lastPoints) {
        return ApiClient.getInstance()
                .getApiService()
                .getNearbyBikes("" + latitude, "" + longitude, clientId, lastPoints);
    }

    /**
     * 请求区域内的单车数据
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    @Override
    public Observable<NBikeData> requestBikesInArea(int latitude, int longitude, String clientId, String fenceId, String lastPoints) {
        return ApiClient.getInstance()
                .getApiService()
                .getBikesInArea("" + latitude, "" + longitude, clientId, fenceId, lastPoints);
    }

    /**
     * 请求用户数据
     */
    @Override
    public Observable<NUserData> requestUserInfo(String clientId) {
        return ApiClient.getInstance()
                .getApiService()
                .getUserInfo(clientId);
    }

    /**
     * 请求新消息
     */
    @Override
    public Observable<NNewMessage> requestNewMessages() {
        return ApiClient.getInstance()
                .getApiService()
                .getNewMessages("" + App.member.getId());
    }

    /**
     * 请求最新的APP版本信息
     */
    @Override
    public Observable<NVersionData> requestVersion() {
        return ApiClient.getInstance()
                .getApiService()
                .getVersion("ANDROID");
    }

    @Override
    public Observable<NAdImageData> requestAdImages() {
        return ApiClient.getInstance()
                .getApiService()
                .getAdImages();
    }

    @Override
    public Observable<SimpleData> requestServerStatus() {
        return ApiClient.getInstance()
                .getApiService()
                .getServerStatus("" + App.member.getId());
    }

    /**
     * 记录起始时间（数据开始请求时）
     */
    private void recordStartTime() {
        requestStartTime = System.currentTimeMillis();
    }

    /**
     * 求出开销时间（数据回调时）
     */
    private void logElapsedTime() {
        responseTime = System.currentTimeMillis();
        elapsedTime = responseTime - requestStartTime;
        a_2.a("花费时间->" + elapsedTime + "毫秒");
    }

}
