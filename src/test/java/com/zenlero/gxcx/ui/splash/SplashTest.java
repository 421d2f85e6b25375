/*
 * Exercises two paths of SplashActivity, each built by splash() with Bluetooth LE present and
 * window focus given. In the first, every permission is denied through AndPermission's
 * PermissionActivity, and the test follows the dialog to the app-details settings screen while the
 * splash finishes. In the second, an empty ad1.png in the ad image directory plus ad info saved
 * through ACacheUtil make the splash show the ad, and clicking it starts both the login screen and
 * the ad's page. noAd() deletes that file after each test so it does not carry over into another
 * test.
 */
package com.zenlero.gxcx.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.yanzhenjie.permission.PermissionActivity;
import com.zenlero.gxcx.App;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.bean.local.LAdImageData;
import com.zenlero.gxcx.ui.Screens;
import com.zenlero.gxcx.ui.drawer.userguide.InstructionActivity;
import com.zenlero.gxcx.ui.login.LoginActivity;
import com.zenlero.gxcx.utils.ACacheUtil;
import com.zenlero.gxcx.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Splash: refused permissions bring the settings-or-quit dialog; a cached ad is shown and opens its page. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA};

    private static ActivityController<SplashActivity> splash() {
        // a phone with Bluetooth LE (without it the splash says so and quits)
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        c.windowFocusChanged(true);
        return c;
    }

    @After
    public void noAd() {
        new File(AppUtils.getAdImageDir(), "ad1.png").delete();
    }

    @Test
    public void refusedPermissionsAskToOpenSettingsOrQuit() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(PERMISSIONS);
        SplashActivity activity = splash().get();
        // AndPermission asks the system through its own screen; the rider refuses all
        Intent ask = shadowOf(activity).getNextStartedActivity();
        PermissionActivity permissions = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        // One PERMISSION_DENIED per requested permission, in the same order and count as
        // PERMISSIONS.
        int[] denied = new int[PERMISSIONS.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        permissions.onRequestPermissionsResult(102, PERMISSIONS, denied);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("云途需要定位、储存、相机、电话权限,是否去设置",
                ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // tv_ok is the go-to-settings choice; the splash must also finish as it hands over.
        dialog.findViewById(R.id.tv_ok).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cachedAdIsShownAndOpensItsPageOverLogin() throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        App.member = null;
        File image = new File(AppUtils.getAdImageDir(), "ad1.png");
        // An empty file is enough; it only has to exist under the name that ends the cached image
        // URL.
        new FileOutputStream(image).close();
        ACacheUtil.getInstance().saveAdImageInfo(new LAdImageData("http://host/img/ad1.png", "http://host/ad.html", "绿色出行月"));
        final SplashActivity activity = splash().get();
        // Waits until the ad view is both visible and has a click listener before clicking it.
        Screens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.iv.getVisibility() == View.VISIBLE && activity.iv.hasOnClickListeners();
            }
        });

        // One click starts two activities, which are read back below in the order Robolectric
        // returns them.
        activity.iv.performClick();
        // the ad's page opens over login (Robolectric hands the pair back top first)
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(InstructionActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://host/ad.html", page.getStringExtra("instruction_url"));
        assertEquals("绿色出行月", page.getStringExtra("instruction_title"));
        assertTrue(activity.isFinishing());
    }
}
