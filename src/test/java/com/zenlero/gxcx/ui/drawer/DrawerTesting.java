package com.zenlero.gxcx.ui.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.api.ApiClient;
import com.zenlero.gxcx.api.ApiService;
import com.zenlero.gxcx.bean.LoginData;
import com.zenlero.gxcx.server.BackendServer;
import com.zenlero.gxcx.server.LockKeys;
import com.zenlero.gxcx.storage.DataManager;
import com.zenlero.gxcx.ui.login.LoginModel;

import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** What the drawer tests share: a signed-in member on the backend stand-in, waiting, the screen's texts. */
public final class DrawerTesting {

    /**
     * The seed comes from the clock, so runs against one backend start at different numbers. %04d
     * keeps the suffix four digits: 37 gives "15720000037". That holds only while the counter
     * stays below 10000.
     */
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 4000));

    private DrawerTesting() {
    }

    static ApiService api() {
        return ApiClient.getInstance().getApiService();
    }

    /** A new member signed in by SMS code, kept as the login screen keeps it. */
    static String signIn() throws Exception {
        // The backend must be up before the first request.
        BackendServer.start();
        String phone = "1572000" + String.format("%04d", PHONES.incrementAndGet());
        LoginModel login = new LoginModel();
        login.requestCode(phone).toBlocking().first();
        LoginData data = login.login(phone, BackendServer.smsCode(phone)).toBlocking().first();
        assertEquals(200, data.getCode());
        // The member is kept in both places the login screen keeps it.
        App.member = data.getData().getUserInfo();
        DataManager.getInstance().saveMember(App.member);
        // The API calls take the member id as a string.
        return "" + App.member.getId();
    }

    /** A card of this type bought and paid (the payment provider's notice). */
    static void buyCard(String member, String type) {
        // The buy answer's data is paid, so the card is active before a screen loads it.
        BackendServer.pay(api().buyCard(member, type, "2").toBlocking().first().getData());
    }

    /** A ride on bike 100000004, from unlock to finish (unpaid without a card). */
    static void ride(String member) {
        LockKeys.Lock lock = LockKeys.byPlate("100000004");
        // The three steps run in order, unlock, open, finish. Each is asserted so a failed step
        // does not carry into the next.
        assertEquals(200, api().handshakeLock(lock.macKey, lock.keySerial, "1700000000", lock.lon, lock.lat, member,
                lock.mac.toLowerCase()).toBlocking().first().getCode());
        assertEquals(200, api().updateItineraryOpenStatus(member).toBlocking().first().getCode());
        assertEquals(200, api().finishJourney("22.8230", "108.3720", "1200", "36", member).toBlocking().first().getCode());
    }

    /** Lets the app run (main looper and its clock, background threads) until ok holds, at most 8 s. */
    static void until(String what, BooleanSupplier ok) throws InterruptedException {
        // Checked before the first sleep, so a condition already met costs no wait.
        boolean done = ok.getAsBoolean();
        // 320 rounds of 25 ms make 8 s. Background threads run in real time, hence the sleep. The
        // main looper's clock is moved by the same 25 ms so posted delays come due too.
        for (int i = 0; i < 320 && !done; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            done = ok.getAsBoolean();
        }
        assertTrue(what, done);
    }

    /** The next screen this one started. */
    static Intent next(Activity from) throws InterruptedException {
        // getNextStartedActivity takes the intent off the queue, so it is kept the moment it is
        // seen.
        Intent[] got = new Intent[1];
        until("a screen started from " + from.getClass().getSimpleName(),
                () -> (got[0] = shadowOf(from).getNextStartedActivity()) != null);
        return got[0];
    }

    /** A click, after the 500 ms the screens' click throttles keep between two clicks. */
    static void click(View v) throws InterruptedException {
        // 550 ms clears the 500 ms throttle with some room. The idle before runs pending work, the
        // one after runs what the click posted.
        Thread.sleep(550);
        ShadowLooper.idleMainLooper();
        assertTrue(v.performClick());
        ShadowLooper.idleMainLooper();
    }

    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        // Hidden views and everything under them are left out. Texts come in depth-first order,
        // each ended by '|'.
        if (v.getVisibility() == View.VISIBLE) {
            if (v instanceof TextView) {
                b.append(((TextView) v).getText()).append('|');
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    b.append(texts(((ViewGroup) v).getChildAt(i)));
                }
            }
        }
        return b.toString();
    }

    static String screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The text of the last toast (the app's toasts show their text in a view of their own). */
    static String toast() {
        // Null when no toast has shown yet.
        return ShadowToast.getLatestToast() == null ? null : texts(ShadowToast.getLatestToast().getView());
    }

    /** The dialog on top, once one shows with this text. */
    static Dialog dialog(String text) throws InterruptedException {
        // Only a dialog that is showing and holds the text counts; an older closed one does not.
        until("a dialog with " + text, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    /** The WebView reports a failed load, of its page (main frame) or of a part of it (an image), then the page finished. */
    static void loadFails(WebView w, boolean page) {
        // Every method of this proxy returns the boolean, so the WebViewClient may call only
        // isForMainFrame on it.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> page); // isForMainFrame
        shadowOf(w).getWebViewClient().onReceivedError(w, request, null);
        // A finished page follows the error as in a real load; the screen's state must survive it.
        shadowOf(w).getWebViewClient().onPageFinished(w, shadowOf(w).getLastLoadedUrl());
    }

    /** The page a WebView would load, fetched from the server. */
    public static String fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(url, 200, c.getResponseCode());
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8")) {
            // "\\A" makes the whole body one token. An empty body makes next() throw.
            return in.useDelimiter("\\A").next();
        }
    }
}
