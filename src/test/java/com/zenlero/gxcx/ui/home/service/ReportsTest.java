package com.zenlero.gxcx.ui.home.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.holder.ScanResultEvent;
import com.zenlero.gxcx.ui.Screens;
import com.zenlero.gxcx.ui.home.HomeActivity;
import com.zenlero.gxcx.ui.home.service.bikeerror.ErrorBikeActivity;
import com.zenlero.gxcx.ui.home.service.cannotopenlock.CanNotOpenLockActivity;
import com.zenlero.gxcx.ui.home.service.othererror.OtherErrorActivity;
import com.zenlero.gxcx.ui.home.service.reporterrorpark.ReportErrorParkActivity;
import com.zenlero.gxcx.widgets.PageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/** The reports from home's service button, each reaching the backend stand-in, and their checks. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ReportsTest {

    /**
     * The bike number travels in the bicycleNumber query parameter; the broken-bike report reads
     * 100000001 back from this link.
     */
    private static final String BIKE_QR = "http://bike.example/qr?bicycleNumber=100000001";

    @After
    public void signOut() {
        // Each test ends signed out, so the next one starts with no member.
        Screens.signOut();
    }

    @Before
    public void locatedRider() throws Exception {
        // Every report screen opens with a signed-in rider and a fixed position already set.
        Screens.signIn("13944440001");
        HomeActivity.currentLatLng = new LatLng(22.8172, 108.3665);
    }

    private static <T extends Activity> T open(Class<T> type) {
        // setup() runs the screen through create, start and resume. The empty Intent carries no
        // extras.
        return Robolectric.buildActivity(type, new Intent()).setup().get();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** The scan screen's answer, as it posts it after reading a bike's QR code. */
    private static void scanned(String code) {
        // The event goes out on the default bus, so only a screen that is already open receives
        // it. Open the report before calling this.
        EventBus.getDefault().post(new ScanResultEvent(code));
    }

    @Test
    public void brokenBikeWithFaultsAndPhotoReported() throws Exception {
        ErrorBikeActivity report = open(ErrorBikeActivity.class);
        click(report, R.id.ll_chain);
        click(report, R.id.ll_breaks);
        scanned(BIKE_QR);
        assertEquals("100000001", ((TextView) report.findViewById(R.id.tv_bike_code)).getText().toString());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.jpg");
        // An empty file is enough, because only an existing path is handed back as the picked
        // photo.
        new FileOutputStream(photo).close();
        click(report, R.id.iv_take_photo);
        // The option in the latest dialog starts the picker. Its intent is the one answered next.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_male).performClick();
        // The picked file comes back as the picker's RESULT_OK result.
        shadowOf(report).receiveResult(shadowOf(report).getNextStartedActivity(), Activity.RESULT_OK,
                PictureSelector.putIntentResult(Collections.singletonList(new LocalMedia(photo.getPath()))));
        click(report, R.id.tv_submit);
        Screens.toast("提交信息成功");
    }

    @Test
    public void brokenBikeNeedsANumberAndAFaultAndAKnownBike() throws Exception {
        ErrorBikeActivity report = open(ErrorBikeActivity.class);
        click(report, R.id.tv_submit);
        assertEquals("请先扫描车辆二维码", Screens.toast());
        // A link without bicycleNumber yields no bike number, so the screen asks for another scan.
        scanned("http://bike.example/qr");
        assertEquals("获取车牌失败，请再次扫码", Screens.toast());
        ((TextView) report.findViewById(R.id.tv_bike_code)).setText("999999999"); // typed
        Thread.sleep(510); // the button takes one click each half second
        click(report, R.id.tv_submit);
        assertEquals("请选择故障部位", Screens.toast());
        click(report, R.id.ll_tyre);
        Thread.sleep(510);
        click(report, R.id.tv_submit);
        // Every check passes, but the backend knows no bike 999999999.
        Screens.toast("车辆编号不存在");
    }

    @Test
    public void lockThatWontOpenReported() throws Exception {
        CanNotOpenLockActivity report = open(CanNotOpenLockActivity.class);
        scanned(BIKE_QR);
        // The scan alone leaves submit enabled, before any text is entered.
        assertTrue(report.findViewById(R.id.tv_submit).isEnabled());
        ((TextView) report.findViewById(R.id.et_info)).setText("扫码后没有反应");
        click(report, R.id.tv_submit);
        Screens.toast("提交信息成功，感谢您的支持");
    }

    @Test
    public void wrongParkingReported() throws Exception {
        ReportErrorParkActivity report = open(ReportErrorParkActivity.class);
        scanned(BIKE_QR);
        ((TextView) report.findViewById(R.id.et_info)).setText("停在盲道上");
        click(report, R.id.tv_submit);
        Screens.toast("提交信息成功");
    }

    @Test
    public void otherErrorShowsTheServicePage() {
        OtherErrorActivity page = open(OtherErrorActivity.class);
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(System.getProperty("gxcx.baseUrl").replace("app/", ""))
                && url.endsWith("main/html/app/customerServe.html"));
    }

    @Test
    public void aPictureThatFailsLeavesTheServicePageShown() {
        OtherErrorActivity page = open(OtherErrorActivity.class);
        WebView web = (WebView) page.findViewById(R.id.webView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The page finishes loading first, so the error below arrives on a page already shown.
        client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // Every boolean query on this request answers false, isForMainFrame among them, so it
        // reads as a sub-resource such as a picture.
        WebResourceRequest picture = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (p, m, args) -> false); // not the main frame
        // The error object is null. Handling a sub-resource failure must not need it and must keep
        // the content shown.
        client.onReceivedError(web, picture, null);
        assertTrue(((PageManager) page.findViewById(R.id.pm)).isContent());
    }
}
