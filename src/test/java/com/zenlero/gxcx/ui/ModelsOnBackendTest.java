/*
 * Drives the app's model classes against BackendServer, started once for the class, and blocks on
 * each returned Observable to check status codes and data. Each test signs in a new member under a
 * fresh phone number, because all tests share one server and its data. signIn leaves the member in
 * App.member, which id() reads for the calls that take a member id. Payments are settled by
 * calling BackendServer.pay with an order number parsed from the pay info the backend returned.
 */
package com.zenlero.gxcx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.api.ApiClient;
import com.zenlero.gxcx.api.ApiService;
import com.zenlero.gxcx.bean.LoginData;
import com.zenlero.gxcx.bean.TMember;
import com.zenlero.gxcx.bean.TMemberOrder;
import com.zenlero.gxcx.bean.local.LPutInListData;
import com.zenlero.gxcx.bean.net.NPutInListData;
import com.zenlero.gxcx.server.BackendServer;
import com.zenlero.gxcx.ui.drawer.bikevalue.putin.BikeAddPutInModel;
import com.zenlero.gxcx.ui.drawer.bikevalue.putin.fragment.CityListModel;
import com.zenlero.gxcx.ui.drawer.bikevalue.putinlist.MyPutInListModel;
import com.zenlero.gxcx.ui.drawer.credit.CreditModel;
import com.zenlero.gxcx.ui.drawer.entitycard.EntityCardModel;
import com.zenlero.gxcx.ui.drawer.entitycard.add.AddEntityCardModel;
import com.zenlero.gxcx.ui.drawer.journey.pay.JourneyPayModel;
import com.zenlero.gxcx.ui.drawer.rechargeablecard.buycard.BuyCardModel;
import com.zenlero.gxcx.ui.drawer.rechargeablecard.refund.CardRefundModel;
import com.zenlero.gxcx.ui.drawer.rechargeablecard.wxpayfinish.WxPayFinishModel;
import com.zenlero.gxcx.ui.drawer.transactiondetail.card.CardModel;
import com.zenlero.gxcx.ui.home.openlock.scanopen.ScanModel;
import com.zenlero.gxcx.ui.home.service.cannotopenlock.CanNotOpenLockModel;
import com.zenlero.gxcx.ui.home.service.reporterrorpark.ReportErrorParkModel;
import com.zenlero.gxcx.ui.login.LoginModel;
import com.zenlero.gxcx.ui.my.UserInfoModel;
import com.zenlero.gxcx.ui.my.certificate.CertificateModel;
import com.zenlero.gxcx.ui.register.idcard.IdCardModel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import rx.Observable;

/**
 * The models against the backend stand-in, through the ApiService methods their calls were mended to.
 * Conscrypt off, as in ApiBackendTest: OkHttp 3.8 finds the JDK's trust manager on this host.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ModelsOnBackendTest {

    /**
     * The counter is seeded from nanoTime modulo 4000, so a run usually starts at a different
     * suffix; for example, a seed of 1234 makes the first incrementAndGet return 1235 and the
     * first phone 15710001235.
     */
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 4000));
    // a resident ID number with a valid check character
    private static final String ID_CARD = "11010519491231002X";

    /**
     * Runs once before all tests; the server and the members, cards and orders it holds are shared
     * by every test in the class.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    /**
     * toBlocking().first() waits for the first emitted item. An error from the Observable is
     * thrown here and fails the test, and completing without an item throws
     * NoSuchElementException.
     */
    private static <T> T get(Observable<T> call) {
        return call.toBlocking().first();
    }

    private static String newPhone() {
        // %04d pads the counter to four digits, so while it stays between 0 and 9999 the number is
        // 11 characters long.
        return "1571000" + String.format("%04d", PHONES.incrementAndGet());
    }

    /** A new member signed in by SMS code (sendVerifyCode + login), as the login screen does. */
    private static TMember signIn(String phone) {
        // requestCode has to come first, because smsCode(phone) reads the code the server issued
        // for that request; either call returning anything but 200 stops the test here.
        LoginModel login = new LoginModel();
        assertEquals(200, get(login.requestCode(phone)).getCode());
        LoginData data = get(login.login(phone, BackendServer.smsCode(phone)));
        assertEquals(200, data.getCode());
        // id() reads App.member, so this assignment must happen before any call that passes id().
        App.member = data.getData().getUserInfo();
        return App.member;
    }

    /**
     * The empty-string prefix turns the numeric member id, for example 42, into the String "42"
     * that the models take; signIn must have run first, or App.member is null.
     */
    private static String id() {
        return "" + App.member.getId();
    }

    private static String orderNo(String payInfo) {
        // Matches both key=value and quoted JSON forms: out_trade_no=ABC123&x=1 and
        // "out_trade_no":"ABC123" both give ABC123, because \w+ stops at the first & or quote.
        Matcher m = Pattern.compile("out_trade_no\"?[:=]\"?(\\w+)").matcher(payInfo);
        // The pay info is the assertion message, so a failed match shows what the backend actually
        // returned.
        assertTrue(payInfo, m.find());
        return m.group(1);
    }

    @Test
    public void realNameZoneCreditsAndIdCardLogin() {
        String phone = newPhone();
        signIn(phone);

        assertEquals(200, get(new CertificateModel().submitCertificate("张三", ID_CARD)).getCode());
        // The same name and ID submitted a second time are refused with 400.
        assertEquals(400, get(new CertificateModel().submitCertificate("张三", ID_CARD)).getCode());
        assertEquals(200, get(new UserInfoModel().updateZone("广西", "南宁", "青秀区")).getCode());

        // The outer getData() is the response payload and the inner one its list; two credit
        // entries are expected for this member at this point.
        List<?> credits = get(new CreditModel().fetchCredits(1)).getData().getData();
        assertEquals(2, credits.size());

        // A new code is requested before each registerIdCard attempt, so each attempt is checked
        // with a code just issued for this phone.
        IdCardModel idCard = new IdCardModel();
        get(new LoginModel().requestCode(phone));
        // This ID differs from ID_CARD only in its last characters and is refused with 400.
        LoginData wrong = get(idCard.registerIdCard(phone, BackendServer.smsCode(phone), "110105194912310010"));
        assertEquals(400, wrong.getCode());
        get(new LoginModel().requestCode(phone));
        LoginData right = get(idCard.registerIdCard(phone, BackendServer.smsCode(phone), ID_CARD));
        assertEquals(200, right.getCode());
        // The user returned by the ID-card login carries the city set by updateZone above and the
        // real-name flag set by certification.
        assertEquals("南宁", right.getData().getUserInfo().getLocationCity());
        assertEquals(Integer.valueOf(1), right.getData().getUserInfo().getIsRealName());
    }

    @Test
    public void phoneChangedBySmsCodeAndByIdCard() {
        String phone = newPhone();
        signIn(phone);
        // Two ModifyPhoneModel classes are in play: this one from ui.my changes the number with an
        // SMS code sent to the new number, and the one from ui.login below changes it by name and
        // ID number.
        com.zenlero.gxcx.ui.my.modifyphone.ModifyPhoneModel bySms = new com.zenlero.gxcx.ui.my.modifyphone.ModifyPhoneModel();
        String second = newPhone();
        assertEquals(200, get(bySms.sendCode(second)).getCode());
        assertEquals(400, get(bySms.changePhone(second, "wrong", id())).getCode());
        // After a wrong code is refused with 400, the code BackendServer issued for the new number
        // succeeds, and the member's phone is now second.
        assertEquals(200, get(bySms.changePhone(second, BackendServer.smsCode(second), id())).getCode());

        get(new CertificateModel().submitCertificate("李四", ID_CARD));
        com.zenlero.gxcx.ui.login.modifyphone.ModifyPhoneModel byIdCard = new com.zenlero.gxcx.ui.login.modifyphone.ModifyPhoneModel();
        String third = newPhone();
        // The member was certified as 李四 just above, so the same ID with another name is refused;
        // second is the current number, set by the SMS change.
        assertEquals(400, get(byIdCard.modifyPhone("王五", ID_CARD, second, third)).getCode());
        assertEquals(200, get(byIdCard.modifyPhone("李四", ID_CARD, second, third)).getCode());
        // Signing in with the third number and reading it back shows that the change reached the
        // backend.
        assertEquals(third, signIn(third).getPhone());
    }

    @Test
    public void entityCardBoundAndActivatedOnce() {
        signIn(newPhone());
        AddEntityCardModel add = new AddEntityCardModel();
        // A wrong password gets 400, the accepted one 200, and binding the same card again 409;
        // activation then succeeds once and a repeat gets 400.
        assertEquals(400, get(add.bindCard("GX20170002", "000000", id())).getCode());
        assertEquals(200, get(add.bindCard("GX20170002", "905517", id())).getCode());
        assertEquals(409, get(add.bindCard("GX20170002", "905517", id())).getCode());

        EntityCardModel activate = new EntityCardModel();
        assertEquals(200, get(activate.activateCard("GX20170002", id())).getCode());
        assertEquals(400, get(activate.activateCard("GX20170002", id())).getCode());
    }

    @Test
    public void boughtCardPaidThenRefunded() {
        signIn(newPhone());
        // The data of requestBuyCard is the pay info text, from which orderNo pulls the order
        // number used by the queries and by pay below.
        String no = orderNo(get(new BuyCardModel().requestBuyCard(id(), "1", "2")).getData());
        WxPayFinishModel payResult = new WxPayFinishModel();
        assertEquals(0, get(payResult.queryPayResult(id(), no)).getData().getTradeResult());
        // Before the order is paid, tradeResult is 0 and a refund is refused with 400.
        assertEquals(400, get(new CardRefundModel().refundCard()).getCode());

        // BackendServer.pay marks the order paid on the server directly; after that the query
        // reports 1 and the refund returns 200.
        BackendServer.pay(no);
        assertEquals(1, get(payResult.queryPayResult(id(), no)).getData().getTradeResult());
        assertEquals(200, get(new CardRefundModel().refundCard()).getCode());

        List<TMemberOrder> orders = get(new CardModel().fetchTransactions(1)).getData().getData();
        // The buy and the refund give two orders, with the purchase at index 1, the second in list
        // order.
        assertEquals(2, orders.size());
        assertEquals(no, orders.get(1).getOrderNo());
    }

    @Test
    public void unpaidRideOrderedAndPaid() {
        signIn(newPhone());
        ApiService api = ApiClient.getInstance().getApiService();
        JourneyPayModel pay = new JourneyPayModel();
        // With no ride yet, asking to pay for one is refused with 409.
        assertEquals(409, get(pay.requestBuyCard(id())).getCode());

        // Bike number 100000003 resolves to this MAC, which the handshake below passes on; an
        // unknown number gets 409.
        String mac = get(new ScanModel().getMacData("100000003")).getData().getMac();
        assertEquals("C8FD19A00003", mac);
        // Handshake, open status and finish are called on ApiService directly and in this order,
        // which leaves the member with a finished, unpaid ride.
        assertEquals(200, get(api.handshakeLock("9B2E61F4C05D", "0000A003", "" + System.currentTimeMillis(),
                108.3654, 22.8165, id(), mac)).getCode());
        assertEquals(200, get(api.updateItineraryOpenStatus(id())).getCode());
        assertEquals(200, get(api.finishJourney("22.8170", "108.3660", "120", "5", id())).getCode());
        assertEquals(409, get(new ScanModel().getMacData("nonexistent")).getCode());

        // Two orders are made for the same ride: one whose number is parsed from pay info and a
        // WeChat one whose out_trade_no comes back directly. Paying the first makes
        // queryWxPayResult report 1 for it, after which a new order for the ride is refused with
        // 409.
        String aliNo = orderNo(get(pay.requestBuyCard(id())).getData());
        String wxNo = get(pay.requestWxCard(id(), "127.0.0.1")).getData().getOut_trade_no();
        assertEquals(0, get(pay.queryWxPayResult(id(), wxNo)).getData().getTradeResult());
        BackendServer.pay(aliNo);
        assertEquals(1, get(pay.queryWxPayResult(id(), aliNo)).getData().getTradeResult());
        assertEquals(409, get(pay.requestBuyCard(id())).getCode());
    }

    @Test
    public void putInWithUploadedPhotoIsListed() throws Exception {
        signIn(newPhone());
        // A small temp file with a .jpg name is uploaded; the URL returned must start with the
        // value of the system property named by BackendServer.URL_PROPERTY.
        File photo = File.createTempFile("idcard", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        BikeAddPutInModel putIn = new BikeAddPutInModel();
        String url = get(putIn.uploadImage(photo.getPath())).getData();
        assertTrue(url, url.startsWith(System.getProperty(BackendServer.URL_PROPERTY)));

        // The two submissions differ only in the third argument: "1234" is refused with 400 and
        // the 11-digit number is accepted.
        assertEquals(400, get(putIn.submitBikeInfo("4", "赵六", "1234", "南宁", "公司", url, url, "青秀区", "3", "100")).getCode());
        assertEquals(200, get(putIn.submitBikeInfo("4", "赵六", "13712345678", "南宁", "公司", url, url, "青秀区", "3", "100")).getCode());
        // After one accepted submission, page 1 of the list holds exactly one entry, with the
        // count "3" passed as the ninth argument.
        NPutInListData list = get(new MyPutInListModel().fetchPutInList(1));
        List<LPutInListData> putIns = list.getData().getData();
        assertEquals(1, putIns.size());
        assertEquals("3", putIns.get(0).getBicycleCount());

        // App.hotCityData is cleared before the call, so the result does not depend on what an
        // earlier test left there; three hot cities are expected.
        App.hotCityData = null;
        assertEquals(3, get(new CityListModel().getHotCityData()).getData().getData().size());
    }

    @Test
    public void reportsOnKnownBikesOnly() {
        signIn(newPhone());
        // Both report kinds accept the known bike numbers and refuse 999999999 with 400; the last
        // argument is passed as null in every case.
        assertEquals(200, get(new ReportErrorParkModel().submitReport("108.3665", "22.8172", "100000001", "乱停", null)).getCode());
        assertEquals(400, get(new ReportErrorParkModel().submitReport("108.3665", "22.8172", "999999999", "乱停", null)).getCode());
        assertEquals(200, get(new CanNotOpenLockModel().submitReport("108.3665", "22.8172", "100000002", "扫码无反应", null)).getCode());
        assertEquals(400, get(new CanNotOpenLockModel().submitReport("108.3665", "22.8172", "999999999", "扫码无反应", null)).getCode());
    }
}
