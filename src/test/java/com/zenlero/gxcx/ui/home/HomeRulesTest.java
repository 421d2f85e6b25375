package com.zenlero.gxcx.ui.home;

import static com.zenlero.gxcx.ui.home.HomeTesting.click;
import static com.zenlero.gxcx.ui.home.HomeTesting.home;
import static com.zenlero.gxcx.ui.home.HomeTesting.idle;
import static com.zenlero.gxcx.ui.home.HomeTesting.locks;
import static com.zenlero.gxcx.ui.home.HomeTesting.next;
import static com.zenlero.gxcx.ui.home.HomeTesting.signIn;
import static com.zenlero.gxcx.ui.home.HomeTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.api.ApiClient;
import com.zenlero.gxcx.api.ApiService;
import com.zenlero.gxcx.bean.local.LAdImageData;
import com.zenlero.gxcx.bean.net.NAdImageData;
import com.zenlero.gxcx.bean.net.NAdImageInnerData;
import com.zenlero.gxcx.bean.TMember;
import com.zenlero.gxcx.server.BackendServer;
import com.zenlero.gxcx.ui.home.finishjourney.FinishJourneyActivity;
import com.zenlero.gxcx.bean.local.LJourneyRecord;
import com.zenlero.gxcx.holder.ScanUnlockEvent;
import com.zenlero.gxcx.lock.LockStandIn;
import com.zenlero.gxcx.server.LockKeys;
import com.zenlero.gxcx.ui.home.openlock.scanopen.ScanOpenLockActivity;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.ConnectException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/** The error paths the unlock jobs rest on: a code that is no bike's, a lock refusing the key, no lock in range. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HomeRulesTest {

    /**
     * JUnit makes a new instance per test, so the count starts at 0 each time.
     */
    private int unlockEvents = 0;

    @Subscribe
    public void on(ScanUnlockEvent e) {
        unlockEvents++;
    }

    @After
    public void tearDown() {
        // Runs after every test, including those that never registered.
        EventBus.getDefault().unregister(this);
        HomeTesting.done();
    }

    /**
     * Empty when no dialog is showing. A wait on a title keeps going, and a check for "" means
     * none is up.
     */
    private static String dialogTitle() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.tv_title);
        return t == null ? "" : t.getText().toString();
    }

    @Test
    public void aCodeThatIsNoBikesIsRefused() throws Exception {
        signIn("13900002001", true);
        HomeActivity a = home(22.8172, 108.3665);
        // Registered only after home is up, so only events from the scan count.
        EventBus.getDefault().register(this);
        click(a, R.id.iv_scan_open);
        ScanOpenLockActivity scan = next(a, ScanOpenLockActivity.class);
        // The last controller is the scan screen's, which next just added.
        HomeTesting.started.get(HomeTesting.started.size() - 1).windowFocusChanged(true);
        QRCodeView.offerCode("http://example.com/?bicycleNumber=999999999");
        until(() -> HomeTesting.toast() != null);
        // Half a second more, so an unlock event arriving after the toast would still be counted.
        idle(500);
        assertEquals(0, unlockEvents);
        assertFalse(scan.isFinishing());
        assertFalse(App.isInRide());
    }

    @Test
    public void aLockRefusingTheKeyEndsInTheFailureTip() throws Exception {
        signIn("13900002002", true);
        // Built from the first lock's record, but it answers only to a key the backend never hands
        // out, so the lock itself refuses.
        LockStandIn lock = new LockStandIn(locks.get(0).lock) {
            @Override
            protected String expectedKey(int keys) {
                return "000000000000"; // this lock keeps another key than the backend's
            }
        };
        HomeActivity a = home(22.8172, 108.3665);
        // Posted straight to the home screen's subscription, with no scan screen.
        EventBus.getDefault().post(new ScanUnlockEvent(lock.address, lock.lock.macKey));
        until(() -> "开锁失败，请稍后重试".equals(dialogTitle()));
        assertFalse(lock.open);
        assertFalse(App.isInRide());
        assertFalse(HomeTesting.shown(a, R.id.ll_riding));
    }

    @Test
    public void aBikeAnotherRiderIsUnlockingIsRefusedWithTheBackendsReason() throws Exception {
        TMember other = signIn("13900002006", false);
        LockKeys.Lock l = locks.get(4).lock; // a bike no other case rides
        // The other rider's handshake on the fifth lock is waited for before the second rider
        // signs in.
        ApiClient.getInstance().getApiService().handshakeLock(l.macKey, l.keySerial, "1", 108.3665, 22.8172,
                "" + other.getId(), l.mac).toBlocking().first(); // the other rider is unlocking it
        signIn("13900002007", true);
        home(22.8172, 108.3665);
        EventBus.getDefault().post(new ScanUnlockEvent(locks.get(4).address, l.macKey));
        until(() -> "该车辆正在使用中".equals(dialogTitle()));
        assertFalse(App.isInRide());
    }

    @Test
    public void offlineTheFirstBikeSearchIsTriedOnceMoreThenReported() throws Exception {
        signIn("13900002008", false);
        final ApiService online = ApiClient.getInstance().getApiService();
        final int[] asked = {0};
        // The shared ApiClient's service is swapped by reflection for a proxy. The proxy fails
        // every getNearbyBikes call with a ConnectException, counts each one, and hands every
        // other call to the real service.
        Field service = ApiClient.class.getDeclaredField("apiService");
        service.setAccessible(true);
        service.set(ApiClient.getInstance(), Proxy.newProxyInstance(ApiService.class.getClassLoader(),
                new Class<?>[]{ApiService.class}, (p, m, args) -> m.getName().startsWith("getNearbyBikes")
                        ? Observable.error(new ConnectException("offline " + ++asked[0])) : m.invoke(online, args)));
        try {
            home(22.8172, 108.3665);
            until(() -> "获取车辆失败".equals(HomeTesting.toast()));
            idle(500);
            // Exactly two calls: the first search and a single retry, both failed before the
            // toast.
            assertEquals(2, asked[0]);
        } finally {
            // Put back in finally because every later test uses the same ApiClient instance, even
            // when an assertion here fails.
            service.set(ApiClient.getInstance(), online);
        }
    }

    @Test
    public void anEmptyAdListIsNoCrash() throws Exception {
        signIn("13900002009", false);
        // Passes as long as showing the empty list throws nothing.
        home(22.8172, 108.3665).showAdImages(new NAdImageData(new NAdImageInnerData(new ArrayList<LAdImageData>())));
    }

    @Test
    public void noLockInRangeGivesTheNoBikeAlertAfterItsWait() throws Exception {
        signIn("13900002003", true);
        HomeActivity a = home(22.8172, 108.3665);
        click(a, R.id.iv_quick_open);
        // The alert must not show in the first 5 s. After that, until allows up to 10 s more for
        // it to appear.
        idle(5000);
        assertEquals("", dialogTitle());
        until(() -> "搜索不到可用的车辆，请尝试扫码开锁".equals(dialogTitle()));
        assertFalse(App.isInRide());
    }

    private static int shownMetres(HomeActivity a) {
        String d = ((TextView) a.findViewById(R.id.tv_distance)).getText().toString();
        boolean km = "公里".equals(((TextView) a.findViewById(R.id.tv_distance_unit)).getText().toString());
        // In kilometres the text is a decimal, so "1.08" becomes 1080 m, truncated.
        return km ? (int) (Double.parseDouble(d) * 1000) : Integer.parseInt(d);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The main looper runs 11 s first so the location layer takes the new fix. Only then does the
     * ride clock move a minute, so its tick sees that fix.
     */
    private static void minutePasses(TestScheduler clock, double lat) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11)); // the my-location layer's interval
        HomeTesting.gps(lat, 108.3665);
        idle(100);
        clock.advanceTimeBy(1, TimeUnit.MINUTES);
        idle(100);
    }

    @Test
    public void ridePanelCountsMinutesDistanceAndCaloriesDroppingJumps() throws Exception {
        final TestScheduler clock = new TestScheduler();
        // Computation timers run on this clock only, so the ride's minutes pass only when the test
        // moves it. The reset in finally gives later tests real schedulers again.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        try {
            signIn("13900002004", true);
            // a ride that began 5 minutes ago at the bike, resumed when the app starts
            App.journeyRecord = new LJourneyRecord(true, "", System.currentTimeMillis() - 330000L, "",
                    108.3665, 22.8172, 0, 0, null);
            // 0.0009 degrees of latitude at about 111 km a degree is about 100 m.
            HomeActivity a = home(22.8181, 108.3665); // 100 m on
            assertEquals("5", text(a, R.id.tv_time));
            clock.triggerActions(); // the minute under way
            idle(100);
            assertEquals("6", text(a, R.id.tv_time));
            assertEquals(101, shownMetres(a), 1); // the stretch to here, once
            assertEquals("4", text(a, R.id.tv_fire)); // ceil(101 x 0.03 + 0.5)

            // 22.8225 − 22.8181 = 0.0044 degrees, about 490 m, so 101 + 490 ≈ 592 m in all.
            minutePasses(clock, 22.8225); // 490 m on
            assertEquals("7", text(a, R.id.tv_time));
            assertEquals(592, shownMetres(a), 3);
            // 22.8400 − 22.8225 = 0.0175 degrees, about 1.95 km in one minute. The time still
            // counts on.
            minutePasses(clock, 22.8400); // a fix 2 km off is no riding: it is left out
            assertEquals("8", text(a, R.id.tv_time));
            assertEquals(592, shownMetres(a), 3);
            // 592 + 490 ≈ 1082 m, shown in kilometres as "1".
            minutePasses(clock, 22.8269); // 490 m on from the last good fix: over a kilometre
            assertEquals("公里", text(a, R.id.tv_distance_unit));
            assertEquals("1", text(a, R.id.tv_distance));
        } finally {
            RxJavaHooks.reset();
        }
    }

    @Test
    public void aRideTheCardCoversEndsAtTheFinishScreen() throws Exception {
        TMember m = signIn("13900002005", true);
        String order = ApiClient.getInstance().getApiService().buyCard("" + m.getId(), "1", "2")
                .toBlocking().first().getData();
        // The payment order's out_trade_no is read from the returned text. The assert prints the
        // whole text when it is missing.
        Matcher no = Pattern.compile("out_trade_no\\\":\\\"(\\w+)").matcher(order);
        assertTrue(order, no.find());
        BackendServer.pay(no.group(1)); // a month card, paid
        HomeActivity a = home(22.8165, 108.3654);
        click(a, R.id.iv_quick_open);
        idle(300);
        // The lock starts advertising only after the quick-open search has begun.
        locks.get(2).advertise(-50);
        until(App::isInRide);
        locks.get(2).pushClose();
        // peek leaves the intent queued so next can still take it.
        until(() -> !App.isInRide() && shadowOf(a).peekNextStartedActivity() != null);
        FinishJourneyActivity f = next(a, FinishJourneyActivity.class);
        assertEquals("骑行结束！", text(f, R.id.tv_price));
    }
}
