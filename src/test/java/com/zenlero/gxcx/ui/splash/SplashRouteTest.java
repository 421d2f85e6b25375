/*
 * Launches SplashActivity with Bluetooth LE reported present and all four permissions granted,
 * then polls for the activity it starts. The expected route is LoginActivity when DataManager
 * holds no member, and HomeActivity after a member with a phone was saved.
 */
package com.zenlero.gxcx.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.zenlero.gxcx.bean.TMember;
import com.zenlero.gxcx.storage.DataManager;
import com.zenlero.gxcx.ui.home.HomeActivity;
import com.zenlero.gxcx.ui.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The launcher screen: with the permissions granted it routes to login, or home when a member is stored. */
@RunWith(RobolectricTestRunner.class)
public class SplashRouteTest {

    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA};

    private Application app;

    @Before
    public void phone() {
        app = RuntimeEnvironment.getApplication();
        // Set before each launch, together with the granted permissions, so the splash reaches its
        // routing step.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(PERMISSIONS);
    }

    @Test
    public void noMemberGoesToLogin() throws Exception {
        assertEquals(LoginActivity.class.getName(), route(launch()));
    }

    @Test
    public void storedMemberGoesHome() throws Exception {
        TMember member = new TMember();
        member.setPhone("13800000000");
        DataManager.getInstance().saveMember(member);
        assertEquals(HomeActivity.class.getName(), route(launch()));
    }

    private ActivityController<SplashActivity> launch() {
        // Builds, resumes and focuses the splash; the start it leads to is awaited in route().
        return Robolectric.buildActivity(SplashActivity.class).setup().windowFocusChanged(true);
    }

    /** The screen the splash starts, once its loading (on a background thread) is done. */
    private String route(ActivityController<SplashActivity> splash) throws InterruptedException {
        // Polls up to 100 times, 20 ms apart (about two seconds). Each pass idles the main looper
        // so work posted from the background load runs, until an activity start is recorded.
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        // If nothing started within the loop, next stays null and the test fails on the following
        // line.
        assertTrue(splash.get().isFinishing());
        return next.getComponent().getClassName();
    }
}
