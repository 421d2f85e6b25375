/*
 * End-to-end Robolectric tests of the rider's home-screen jobs, driven through HomeTesting
 * helpers. signIn sets up a member and home opens HomeActivity at a given location. until and idle
 * wait on conditions or let time pass. bikes, map, locks, next and shown read the map markers, the
 * locks, the next started screen and view visibility. Each test signs in with its own phone
 * number, and HomeTesting.done runs after every test, and also midway through the drawer test
 * before the second sign-in. The tests cover nearby bikes and walking routes, place search, the
 * drawer and report menus, scan and quick unlock through to payment, the finish screen, background
 * start-up work, push handling and the crash handler.
 */
package com.zenlero.gxcx.ui.home;

import static com.zenlero.gxcx.ui.home.HomeTesting.bikes;
import static com.zenlero.gxcx.ui.home.HomeTesting.click;
import static com.zenlero.gxcx.ui.home.HomeTesting.home;
import static com.zenlero.gxcx.ui.home.HomeTesting.idle;
import static com.zenlero.gxcx.ui.home.HomeTesting.locks;
import static com.zenlero.gxcx.ui.home.HomeTesting.map;
import static com.zenlero.gxcx.ui.home.HomeTesting.next;
import static com.zenlero.gxcx.ui.home.HomeTesting.shown;
import static com.zenlero.gxcx.ui.home.HomeTesting.signIn;
import static com.zenlero.gxcx.ui.home.HomeTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.zenlero.gxcx.App;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.api.ApiClient;
import com.zenlero.gxcx.bean.TMember;
import com.zenlero.gxcx.utils.ACacheUtil;
import com.zenlero.gxcx.utils.AppUtils;
import com.zenlero.gxcx.widgets.JPushReceiver;
import com.zenlero.gxcx.ui.home.message.event.EventActivity;
import com.zenlero.gxcx.ui.home.message.notification.NotificationActivity;
import com.zenlero.gxcx.bean.local.LJourneyData;
import com.zenlero.gxcx.storage.DataManager;
import com.zenlero.gxcx.ui.drawer.bikevalue.BikeValueActivity;
import com.zenlero.gxcx.ui.drawer.credit.CreditActivity;
import com.zenlero.gxcx.ui.drawer.invitefriends.InviteFriendActivity;
import com.zenlero.gxcx.ui.drawer.journey.JourneyActivity;
import com.zenlero.gxcx.ui.drawer.journey.detail.JourneyDetailActivity;
import com.zenlero.gxcx.ui.drawer.journey.pay.JourneyPayActivity;
import com.zenlero.gxcx.ui.drawer.rechargeablecard.MyCardActivity;
import com.zenlero.gxcx.ui.drawer.setting.SettingActivity;
import com.zenlero.gxcx.ui.drawer.transactiondetail.TransactionActivity;
import com.zenlero.gxcx.ui.drawer.userguide.UserGuideActivity;
import com.zenlero.gxcx.ui.home.finishjourney.FinishJourneyActivity;
import com.zenlero.gxcx.ui.home.fragment.BicycleFragment;
import com.zenlero.gxcx.ui.home.message.MessageActivity;
import com.zenlero.gxcx.ui.home.openlock.scanopen.ScanOpenLockActivity;
import com.zenlero.gxcx.ui.home.search.SearchActivity;
import com.zenlero.gxcx.ui.home.service.bikeerror.ErrorBikeActivity;
import com.zenlero.gxcx.ui.home.service.cannotopenlock.CanNotOpenLockActivity;
import com.zenlero.gxcx.ui.home.service.othererror.OtherErrorActivity;
import com.zenlero.gxcx.ui.home.service.reporterrorpark.ReportErrorParkActivity;
import com.zenlero.gxcx.ui.login.LoginActivity;
import com.zenlero.gxcx.ui.my.UserInfoActivity;
import com.zenlero.gxcx.ui.my.certificate.CertificateActivity;
import com.zenlero.gxcx.ui.splash.SplashActivity;

import java.io.File;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/** The home jobs, each run as a rider would: signed in, on the backend, map, lock and camera stand-ins. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HomeJobsTest {

    /**
     * The rider's own spot, passed to home and expected again as the camera target after tapping
     * iv_origin.
     */
    private static final double LAT = 22.8172;
    private static final double LON = 108.3665;

    @After
    public void tearDown() {
        HomeTesting.done();
    }

    @Test
    public void mapShowsNearbyBikesAndTheWalkToATappedOne() throws Exception {
        signIn("13900001001", false);
        final HomeActivity a = home(LAT, LON);
        // Four of the backend's bikes are near enough to show.
        until(() -> bikes(a).size() == 4); // the fifth bike is across town
        Marker farthest = null;
        // Keeps the marker with the largest latitude, the northernmost one.
        for (Marker m : bikes(a)) {
            if (farthest == null || m.getPosition().latitude > farthest.getPosition().latitude) {
                farthest = m; // clear of the pins at my spot
            }
        }
        final Marker bike = farthest;
        // Tapping the bike opens its info window with walking time and distance and draws a
        // walking route.
        HomeTesting.tap(a, bike);
        until(() -> map(a).isInfoWindowShown(bike));
        String info = ((TextView) a.findViewById(R.id.map).findViewById(R.id.tv)).getText().toString();
        // The pattern needs both numbers, e.g. "步行3分钟215米"; the text is passed as the failure
        // message.
        assertTrue(info, info.matches("步行\\d+分钟\\d+米"));
        assertFalse(map(a).getPolylines().isEmpty()); // the route drawn

        idle(1100);
        click(a, R.id.iv_refresh); // clears the route, searches again at the pin
        // The refresh must both hide the info window and remove the route, and then the same four
        // bikes return.
        until(() -> !map(a).isInfoWindowShown(bike) && map(a).getPolylines().isEmpty());
        until(() -> bikes(a).size() == 4);

        // Moving the camera to 22.9, 108.4 first shows that the origin button really moves it back
        // rather than leaving it in place.
        map(a).moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(22.9, 108.4)));
        idle(600);
        click(a, R.id.iv_origin); // back to me
        LatLng target = map(a).getCameraPosition().target;
        // A tolerance of 1e-6 degrees, about a tenth of a metre.
        assertEquals(LAT, target.latitude, 1e-6);
        assertEquals(LON, target.longitude, 1e-6);
    }

    @Test
    public void bicycleMapShowsMyLocationFromItsOwnFixes() throws Exception {
        signIn("13900001010", false);
        // A bare FragmentActivity hosts the fragment alone, so HomeActivity can supply no
        // location; the position fed by HomeTesting.gps must reach the fragment's map by itself.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BicycleFragment fragment = new BicycleFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        HomeTesting.gps(LAT, LON);
        idle(100);
        assertEquals(LAT, fragment.getMap().getMyLocation().getLatitude(), 1e-6);
    }

    @Test
    public void searchedPlaceShowsTheBikesThereAndIsKept() throws Exception {
        signIn("13900001002", false);
        // There is no bike near 22.0, 108.0, so the one bike that appears later can only come from
        // the searched place.
        final HomeActivity a = home(22.0, 108.0); // no bike here
        click(a, R.id.rl_map_search);
        SearchActivity s = next(a, SearchActivity.class);
        EditText et = (EditText) s.findViewById(R.id.et_search);
        et.setText("人民公园");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final RecyclerView rv = (RecyclerView) s.findViewById(R.id.recycler);
        until(() -> rv.getAdapter().getItemCount() == 1);
        // Measuring and laying out the RecyclerView creates its row views, so the first row can be
        // clicked.
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 1000);
        rv.getChildAt(0).performClick();
        // Picking a result closes the search screen and puts the keyword first in the search
        // history.
        assertTrue(s.isFinishing());
        assertEquals("人民公园", DataManager.getInstance().getSearchHistory().get(0).getKeyword());
        until(() -> bikes(a).size() == 1); // the bike by the park
    }

    @Test
    public void drawerRowsMessagesAndReportsOpenTheirScreens() throws Exception {
        signIn("13900001003", false);
        // Clearing the member in memory and in DataManager leaves the app signed out, so the
        // drawer button opens LoginActivity instead of the drawer.
        App.member = null;
        DataManager.getInstance().saveMember(null);
        HomeActivity out = home(LAT, LON);
        click(out, R.id.rl_map_my);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(out).getNextStartedActivity().getComponent().getClassName());
        HomeTesting.done();

        signIn("13900001003", false);
        HomeActivity a = home(LAT, LON);
        // rows and screens are parallel: tapping rows[i] must start screens[i]. The drawer is
        // opened once first, and each check takes the started intent off the queue, so the next
        // check sees only its own.
        int[] rows = {R.id.civ_avatar, R.id.tv_credit, R.id.ll_my_rechargeable_card, R.id.ll_my_journey,
                R.id.ll_transaction_detail, R.id.ll_invite_friends, R.id.ll_bike_value, R.id.tv_setting,
                R.id.tv_user_guide, R.id.rl_map_news};
        Class<?>[] screens = {UserInfoActivity.class, CreditActivity.class, MyCardActivity.class,
                JourneyActivity.class, TransactionActivity.class, InviteFriendActivity.class,
                BikeValueActivity.class, SettingActivity.class, UserGuideActivity.class, MessageActivity.class};
        click(a, R.id.rl_map_my);
        for (int i = 0; i < rows.length; i++) {
            click(a, rows[i]);
            if (i == rows.length - 1) {
                until(() -> shadowOf(a).peekNextStartedActivity() != null); // messages come from the backend
            }
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        // The same pairing for the four service reports; each round reopens the service dialog
        // with iv_server and clicks one item in it.
        int[] reports = {R.id.ll_lock_error, R.id.ll_bike_error, R.id.ll_park_error, R.id.ll_other_error};
        Class<?>[] reportScreens = {CanNotOpenLockActivity.class, ErrorBikeActivity.class,
                ReportErrorParkActivity.class, OtherErrorActivity.class};
        for (int i = 0; i < reports.length; i++) {
            idle(600);
            click(a, R.id.iv_server);
            Dialog d = ShadowDialog.getLatestDialog();
            d.findViewById(reports[i]).performClick();
            assertEquals(reportScreens[i].getName(),
                    shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void scannedBikeUnlocksRidesAndTheClosedLockEndsAtThePayScreen() throws Exception {
        signIn("13900001004", true);
        final HomeActivity a = home(LAT, LON);
        click(a, R.id.iv_scan_open);
        ScanOpenLockActivity scan = next(a, ScanOpenLockActivity.class);
        // Gives the newest started screen, the scanner, window focus before a code is offered.
        HomeTesting.started.get(HomeTesting.started.size() - 1).windowFocusChanged(true);
        // The code carries bicycleNumber 100000001 in its query; reading it opens lock 0 and
        // starts a ride, which closes the scan screen.
        QRCodeView.offerCode("http://example.com/?bicycleNumber=100000001");
        until(App::isInRide);
        assertTrue(scan.isFinishing());
        assertTrue(locks.get(0).open);
        until(() -> shown(a, R.id.ll_riding));
        // The riding panel shows "1" in tv_time as soon as the ride begins.
        assertEquals("1", ((TextView) a.findViewById(R.id.tv_time)).getText().toString());

        // the ride's destination: the hint on my spot opens the search, the pick draws the riding route
        final MapView mapView = (MapView) a.findViewById(R.id.map);
        // While riding, the info window at the rider's spot asks for a destination, and clicking
        // its parent opens search.
        assertEquals("点击输入目的地", ((TextView) mapView.findViewById(R.id.tv)).getText().toString());
        ((View) mapView.findViewById(R.id.tv).getParent()).performClick();
        SearchActivity s = next(a, SearchActivity.class);
        EditText et = (EditText) s.findViewById(R.id.et_search);
        et.setText("青秀山");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final RecyclerView rv = (RecyclerView) s.findViewById(R.id.recycler);
        until(() -> rv.getAdapter().getItemCount() == 1);
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 1000);
        rv.getChildAt(0).performClick();
        // Picking the result draws a route, and the window text switches to a riding time.
        until(() -> !map(a).getPolylines().isEmpty());
        until(() -> ((TextView) mapView.findViewById(R.id.tv)).getText().toString().matches("骑行\\d+分钟.*"));

        // Closing the lock ends the ride, and the home screen moves on to JourneyPayActivity with
        // a price of "1.00".
        locks.get(0).pushClose(); // the rider closes the lock
        until(() -> !App.isInRide());
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        JourneyPayActivity pay = next(a, JourneyPayActivity.class);
        assertEquals("1.00", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());
    }

    @Test
    public void quickUnlockOpensTheStrongestLockAndTheManualFinishEndsTheRide() throws Exception {
        signIn("13900001005", true);
        final HomeActivity a = home(LAT, LON);
        click(a, R.id.iv_quick_open);
        idle(300);
        // Lock 2 advertises first with the weaker signal, -90; lock 1 at -40 is closer to zero and
        // stronger, so it is the one opened even though it was seen second.
        locks.get(2).advertise(-90);
        locks.get(1).advertise(-40);
        until(App::isInRide);
        assertTrue(locks.get(1).open);
        assertFalse(locks.get(2).open);

        // The manual finish option appears during the ride; confirming its dialog ends the ride
        // and leads to payment, as a closed lock does.
        until(() -> shown(a, R.id.tv_unable_finish_journey));
        click(a, R.id.tv_unable_finish_journey);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        until(() -> !App.isInRide());
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        next(a, JourneyPayActivity.class);
    }

    @Test
    public void finishScreenOpensTheJourneyDetail() throws Exception {
        signIn("13900001006", false);
        LJourneyData d = new LJourneyData();
        d.setTradeMoney("1.00");
        d.setStartTime("2026-01-01 10:00:00");
        // From 10:00:00 to 10:09:30 is 9 minutes 30 seconds, shown below as "10分钟", so the
        // leftover half minute counts as a whole minute.
        d.setEndTime("2026-01-01 10:09:30");
        d.setUrl("http://127.0.0.1/route");
        FinishJourneyActivity f = HomeTesting.open(FinishJourneyActivity.class,
                new Intent().putExtra("args", d).putExtra("from_args", 2));
        assertEquals("10分钟", ((TextView) f.findViewById(R.id.tv_time)).getText().toString());
        // The see-route row starts JourneyDetailActivity.
        click(f, R.id.rl_see_route);
        Intent detail = shadowOf(f).getNextStartedActivity();
        assertEquals(JourneyDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void backgroundRefreshesTheMemberSendsThePushIdOffersTheUpdateAndCachesTheAd() throws Exception {
        final TMember m = signIn("13900001007", false);
        Application app = RuntimeEnvironment.getApplication();
        // Setting the installed versionCode to 0 makes any version the backend reports newer, so
        // the update dialog is offered.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        final HomeActivity a = home(LAT, LON);
        // Compared by reference: the signed-in object is replaced once the member is fetched
        // again.
        until(() -> App.member != m); // the member refreshed from the backend
        // Polls the backend until it holds a push registration id for this member.
        until(() -> ApiClient.getInstance().getApiService().getUserInfo("" + m.getId()).toBlocking().first()
                .getData().getRegistrationId() != null);
        until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_latest_version) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick(); // the offered update downloads
        until(() -> ((ProgressBar) ShadowDialog.getLatestDialog().findViewById(R.id.pb)).getProgress() == 100);
        // The downloaded package must be written whole, 64 × 1024 = 65536 bytes, as gxcx.apk in
        // the app's apk folder.
        assertEquals(64 * 1024, new File(AppUtils.getApkDir(), "gxcx.apk").length());
        assertNull(shadowOf(app).getNextStartedActivity()); // unsigned: not installed
        // The start-up ad's info must end up in the cache.
        until(() -> ACacheUtil.getInstance().loadAdImageInfo() != null);
        // real-named from the scan's prompt: the backend adds 10 credits, the drawer shows them
        click(a, R.id.iv_scan_open);
        // For a member not yet real-named, the scan button shows a prompt whose confirm button
        // opens CertificateActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        CertificateActivity c = next(a, CertificateActivity.class);
        ((EditText) c.findViewById(R.id.et_name)).setText("张三");
        ((EditText) c.findViewById(R.id.et_id_card)).setText("11010519491231002X");
        click(c, R.id.tv_certificate);
        // 110 is the score the drawer must show once the 10 credits are added.
        until(() -> "信用分 110".equals(((TextView) a.findViewById(R.id.tv_credit)).getText().toString()));
    }

    @Test
    public void pushesOpenTheActivityAndNotificationListsOrTheReloginPrompt() throws Exception {
        signIn("13900001008", false);
        HomeActivity a = home(LAT, LON);
        Application app = RuntimeEnvironment.getApplication();
        // types[i] and lists[i] pair up: an opened notification of type 1 starts EventActivity and
        // type 2 starts NotificationActivity, both from the application context.
        String[] types = {"1", "2"};
        Class<?>[] lists = {EventActivity.class, NotificationActivity.class};
        for (int i = 0; i < 2; i++) {
            new JPushReceiver().onReceive(app, new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                    .putExtra("cn.jpush.android.EXTRA", "{\"type\":\"" + types[i] + "\"}"));
            assertEquals(lists[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        // a relogin push is handled when it arrives, not again when its notification is opened
        new JPushReceiver().onReceive(app, new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", "{\"type\":\"3\"}"));
        // An opened type-3 notification starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        new JPushReceiver().onReceive(app, new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .putExtra("cn.jpush.android.EXTRA", "{\"type\":\"3\"}"));
        // The arriving type-3 message starts an intent, which is handed to the first started
        // screen through newIntent; that signs the member out and shows a dialog asking to log in
        // again.
        Intent relogin = shadowOf(app).getNextStartedActivity();
        HomeTesting.started.get(0).newIntent(relogin);
        idle(100);
        assertEquals(null, App.member);
        TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
        assertTrue(title.getText().toString().contains("重新登录"));
    }

    @Test
    @SuppressWarnings("removal")
    public void aCrashRestartsTheSplash() throws Exception {
        // Records what the earlier default handler receives, so the test can check that the crash
        // is passed on to it.
        Throwable[] reported = new Throwable[1];
        Thread.UncaughtExceptionHandler system = (t, e) -> reported[0] = e; // the platform's, which reports the crash
        Thread.setDefaultUncaughtExceptionHandler(system);
        signIn("13900001009", false);
        home(LAT, LON);
        // Opening home installs the app's own default handler; waiting for the change gets hold of
        // it.
        until(() -> Thread.getDefaultUncaughtExceptionHandler() != system);
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        IllegalStateException boom = new IllegalStateException("boom");
        SecurityManager before = System.getSecurityManager();
        // This security manager turns System.exit into a SecurityException so the JVM keeps
        // running; checkPermission is left empty so other permission checks pass, including
        // restoring the old manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status); // the process ends here on a phone
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            // The handler is expected to start SplashActivity, pass the throwable to the earlier
            // handler and then exit; that exit lands in the catch.
            handler.uncaughtException(Thread.currentThread(), boom);
        } catch (SecurityException expected) {
            // System.exit(1)
        } finally {
            // Restoring in finally keeps the replaced security manager from carrying over into
            // later tests.
            System.setSecurityManager(before);
        }
        Application app = RuntimeEnvironment.getApplication();
        // After the crash, SplashActivity is started, and the handler that was installed before
        // home received the very same exception.
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(boom, reported[0]);
    }
}
