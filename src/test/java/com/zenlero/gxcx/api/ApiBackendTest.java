/*
 * Drives the app's ApiService through RxJava blocking calls against a BackendServer started before
 * each test, checking status codes and data in the replies. A private login helper requests an SMS
 * code, reads it back from BackendServer.smsCode and logs in, returning the member whose id later
 * calls use. The ride test walks a fixed order: plate lookup, lock handshake, open, finish, pay
 * order, handshake again, because each reply depends on the server state the previous step left.
 */
package com.zenlero.gxcx.api;

import com.zenlero.gxcx.bean.BuyCardData;
import com.zenlero.gxcx.bean.LockEncryptData;
import com.zenlero.gxcx.bean.LoginData;
import com.zenlero.gxcx.bean.TMember;
import com.zenlero.gxcx.bean.net.NFinishJourneyData;
import com.zenlero.gxcx.bean.net.NMacData;
import com.zenlero.gxcx.server.BackendServer;
import com.zenlero.gxcx.server.LockKeys;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The app's ApiClient against the backend stand-in (stubs/server). Conscrypt off: OkHttp 3.8's
 * sslSocketFactory(factory) finds the JDK's trust manager on this host (pom: --add-opens sun.security.ssl).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ApiBackendTest {

    private ApiService api;

    @Before
    public void setUp() throws Exception {
        // Started before the service is fetched, so every test's calls have a server to reach.
        BackendServer.start();
        api = ApiClient.getInstance().getApiService();
    }

    private TMember login(String phone) {
        // The code must be requested first; smsCode then reads back the one the server issued for
        // this phone.
        api.sendVerifyCode(phone, "1", "2").toBlocking().first();
        LoginData data = api.login(phone, BackendServer.smsCode(phone)).toBlocking().first();
        assertEquals(200, data.getCode());
        return data.getData().getUserInfo();
    }

    @Test
    public void logInByPhoneAndCode_aWrongCodeIsRefused() {
        String phone = "13900000001";
        assertEquals(200, api.sendVerifyCode(phone, "1", "2").toBlocking().first().getCode());
        String code = BackendServer.smsCode(phone);
        // Picks any code unequal to the real one: a real 000000 gives 000001, anything else gives
        // 000000.
        String wrong = code.equals("000000") ? "000001" : "000000";

        LoginData refused = api.login(phone, wrong).toBlocking().first();
        assertEquals(400, refused.getCode());
        assertEquals("验证码错误", refused.getMsg());

        LoginData ok = api.login(phone, code).toBlocking().first();
        assertEquals(200, ok.getCode());
        assertEquals(phone, ok.getData().getUserInfo().getPhone());
        assertEquals(phone, api.getUserInfo("" + ok.getData().getUserInfo().getId()).toBlocking().first()
                .getData().getPhone());
    }

    @Test
    public void logIn_theCodeTravelsInTheBodyNotInTheAddress() {
        String phone = "13900000003";
        api.sendVerifyCode(phone, "1", "2").toBlocking().first();
        // A one-element array lets the lambda below record the outgoing Request, since a lambda
        // can only capture effectively final locals.
        Request[] sent = new Request[1];
        OkHttpClient client = new OkHttpClient();
        // A separate Retrofit with the same Rx adapter and Gson converter, whose call factory
        // stores each Request before handing it to OkHttp.
        LoginData data = new Retrofit.Builder().baseUrl(BaseUrl.baseUrl).callFactory(r -> client.newCall(sent[0] = r))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiService.class).login(phone, BackendServer.smsCode(phone)).toBlocking().first();
        assertEquals(200, data.getCode());
        // The code must not appear in the URL as a password query parameter.
        assertNull(sent[0].url().queryParameter("password"));
    }

    @Test
    public void rideLifecycle_handshakeOpenFinishPricedAndPaid() {
        // Member ids are sent as strings, so the numeric id is concatenated onto an empty string.
        String member = "" + login("13900000002").getId();
        LockKeys.Lock lock = LockKeys.byPlate("100000003");
        NMacData mac = api.queryPlateNumber(lock.plate).toBlocking().first();
        assertEquals(lock.mac, mac.getData().getMac());

        // A fixed timestamp lets the handshake reply be checked against it: the server echoes it
        // as keys and it feeds the expected encryption key.
        int ts = 1700000000;
        String deviceId = lock.mac.toLowerCase();
        // A wrong key serial is refused with 409 before the correct one is tried.
        assertEquals(409, api.handshakeLock(lock.macKey, "00000000", "" + ts, lock.lon, lock.lat, member, deviceId)
                .toBlocking().first().getCode());
        LockEncryptData keys = api.handshakeLock(lock.macKey, lock.keySerial, "" + ts, lock.lon, lock.lat, member,
                deviceId).toBlocking().first();
        assertEquals(200, keys.getCode());
        assertEquals(ts, keys.getData().getKeys());
        assertEquals(LockKeys.encryptionKey(lock.address(), ts),
                keys.getData().getEncryptionKey());
        assertEquals(lock.plate, keys.getData().getBicycleId());

        // not open yet: nothing to finish
        assertEquals(409, api.finishJourney("22.82", "108.37", "1000", "30", member).toBlocking().first().getCode());
        // Marks the ride open; only after this does finishJourney succeed.
        assertEquals(200, api.updateItineraryOpenStatus(member).toBlocking().first().getCode());

        NFinishJourneyData end = api.finishJourney("22.82", "108.37", "1000", "30", member).toBlocking().first();
        assertEquals(200, end.getCode());
        // Finishing prices the ride at 1.00 and leaves it unpaid, with tradeResult 0.
        assertEquals("1.00", end.getData().getTradeMoney());
        assertEquals(0, end.getData().getTradeResult());
        // While the ride is unpaid, a new handshake is refused with 402.
        assertEquals(402, api.handshakeLock(lock.macKey, lock.keySerial, "" + ts, lock.lon, lock.lat, member,
                deviceId).toBlocking().first().getCode());

        BuyCardData order = api.getBuyCardOrder(member, "2").toBlocking().first();
        // Pulls the out_trade_no value out of the order's JSON text; if the pattern does not
        // match, replaceAll returns the whole string unchanged.
        String orderNo = order.getData().replaceAll(".*\"out_trade_no\":\"([^\"]+)\".*", "$1");
        assertEquals(0, api.getPayResult(member, orderNo, "").toBlocking().first().getData().getTradeResult());
        // Marks the order paid on the server side, after which the pay result turns 1 and the
        // handshake is accepted again.
        BackendServer.pay(orderNo);
        assertEquals(1, api.getPayResult(member, orderNo, "").toBlocking().first().getData().getTradeResult());
        assertEquals(200, api.handshakeLock(lock.macKey, lock.keySerial, "" + ts, lock.lon, lock.lat, member,
                deviceId).toBlocking().first().getCode());
    }
}
