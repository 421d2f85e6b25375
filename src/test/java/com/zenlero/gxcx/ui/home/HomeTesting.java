package com.zenlero.gxcx.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.zenlero.gxcx.App;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.api.ApiClient;
import com.zenlero.gxcx.bean.TMember;
import com.zenlero.gxcx.lock.LockStandIn;
import com.zenlero.gxcx.server.BackendServer;
import com.zenlero.gxcx.storage.DataManager;
import com.zenlero.gxcx.ui.login.LoginModel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What the home tests share: a signed-in rider on the backend stand-in, the home screen with a GPS fix, waiting. */
final class HomeTesting {

    static List<LockStandIn> locks;
    /** The JVM's crash handler before the home screen put the app's in. */
    private static final Thread.UncaughtExceptionHandler JVM_HANDLER = Thread.getDefaultUncaughtExceptionHandler();
    /** The screens a test started: destroyed after it, so none stays subscribed on the EventBus. */
    static final List<ActivityController<?>> started = new ArrayList<>();

    private HomeTesting() {
    }

    /** A rider signed in by SMS code (as the login screen leaves it), real-named on the backend if asked. */
    static TMember signIn(String phone, boolean realName) throws Exception {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so the screens' permission checks pass without asking.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locks = LockStandIn.installAll(app);
        LoginModel login = new LoginModel();
        // The code must be requested first so smsCode has one to return.
        login.requestCode(phone).toBlocking().first();
        TMember m = login.login(phone, BackendServer.smsCode(phone)).toBlocking().first().getData().getUserInfo();
        if (realName) {
            ApiClient.getInstance().getApiService()
                    .authenticateRealName("张三", "11010519491231002X", "" + m.getId()).toBlocking().first();
            // Set locally as well, because m was read before the certification.
            m.setIsRealName(1);
        }
        App.member = m;
        DataManager.getInstance().saveMember(m);
        DataManager.getInstance().setUserGuideShown(true); // the guides were seen
        DataManager.getInstance().setPayGuideShown(true);
        App.appStatus = 1; // as the splash leaves it
        // Null after done(), so a test that wants a ride running sets it after this call.
        App.journeyRecord = DataManager.getInstance().getLocalJourneyRecord();
        return m;
    }

    /** The home screen as the splash or the login opens it, focused, with a GPS fix at this spot. */
    static HomeActivity home(double lat, double lon) throws Exception {
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        started.add(c);
        c.windowFocusChanged(true);
        // The wait before the fix lets the screen register for location. The wait after lets the
        // first fix's requests answer.
        idle(300);
        gps(lat, lon);
        idle(1500);
        return c.get();
    }

    static void gps(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(10f);
        l.setTime(System.currentTimeMillis());
        // Both timestamps are set to now, so the fix is current on the wall clock and on the
        // elapsed clock.
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(l);
    }

    static AMap map(Activity a) {
        return ((MapView) a.findViewById(R.id.map)).getMap();
    }

    /** The bike markers on the map (bikes carry no tag or their info text; pins 1, route 2, me 3). */
    static List<Marker> bikes(Activity a) {
        List<Marker> found = new ArrayList<>();
        for (Marker m : map(a).getMapScreenMarkers()) {
            if (!(m.getObject() instanceof Integer)) {
                found.add(m);
            }
        }
        return found;
    }

    /** A finger tap on the map at this marker. */
    static void tap(Activity a, Marker m) {
        MapView v = (MapView) a.findViewById(R.id.map);
        int[] p = map(a).toScreenLocation(m.getPosition());
        long t = SystemClock.uptimeMillis();
        // Up 50 ms after down at the same point, so the map reads a tap rather than a drag.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p[0], p[1], 0));
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Lets the work the click posted run.
        idle(100);
    }

    /** Lets ms pass on the main looper, on the real clock too (the io threads answer meanwhile). */
    static void idle(long ms) {
        // Each step sleeps 20 ms of real time and then runs the looper 20 ms, keeping its clock
        // near the wall clock while background threads answer. It runs at least once, even for 0.
        long end = System.currentTimeMillis() + ms;
        do {
            sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the main looper until the condition holds, up to 10 s of real time. */
    static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Checked before each step, so a condition already true returns at once. An exception from
        // it is passed on.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            idle(20);
        }
    }

    /** The screen the activity started last, started as Android would with its intent. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so each started screen is opened
        // only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** A screen started with this intent. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    /** After a test: its screens destroyed, no ride or rider left for the next. */
    static void done() {
        // A RuntimeException from a screen already finished is swallowed so the rest are still
        // torn down.
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished
            }
        }
        started.clear();
        // Put back so a test's crash is not caught by the handler the app installed in an earlier
        // test.
        Thread.setDefaultUncaughtExceptionHandler(JVM_HANDLER);
        App.member = null;
        App.journeyRecord = null;
        // Cleared on disk too, because signIn reads the journey record from there.
        DataManager.getInstance().saveJourneyRecord(null);
        DataManager.getInstance().setUserGuideShown(false); // the flags and history kept on disk: as found
        DataManager.getInstance().setPayGuideShown(false);
        DataManager.getInstance().setNeedUpdateRegistrationId(true); // the push id to be sent again, as on a fresh install
        DataManager.getInstance().saveSearchHistory(new ArrayList<com.zenlero.gxcx.bean.SearchData>());
    }

    /** The text of the latest toast (ToastUtils shows its text in a view), null if none. */
    static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        return t == null ? null : ((android.widget.TextView) t.getView().findViewById(R.id.tv_text)).getText().toString();
    }

    static boolean shown(Activity a, int id) {
        View v = a.findViewById(id);
        // isShown also needs every parent visible and the view attached.
        return v != null && v.getVisibility() == View.VISIBLE && v.isShown();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // The interrupt flag is set again, and the wait goes on.
            Thread.currentThread().interrupt();
        }
    }
}
