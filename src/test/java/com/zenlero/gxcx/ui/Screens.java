package com.zenlero.gxcx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.bean.LoginData;
import com.zenlero.gxcx.bean.TMember;
import com.zenlero.gxcx.server.BackendServer;
import com.zenlero.gxcx.storage.DataManager;
import com.zenlero.gxcx.ui.login.LoginModel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** What the screen tests of the account, message and report jobs share: a member, waiting, toasts, next screen. */
public final class Screens {

    /**
     * Only static helpers; never instantiated.
     */
    private Screens() {
    }

    /** A member signed in by SMS code against the backend stand-in and kept, as the login screen leaves it. */
    public static TMember signIn(String phone) throws Exception {
        // Started here so every screen test has a server before its first call.
        BackendServer.start();
        LoginModel login = new LoginModel();
        login.requestCode(phone).toBlocking().first();
        LoginData data = login.login(phone, BackendServer.smsCode(phone)).toBlocking().first();
        assertEquals(200, data.getCode());
        App.member = data.getData().getUserInfo();
        // Saved as well as set, so screens that read the member from storage see it too.
        DataManager.getInstance().saveMember(App.member);
        return App.member;
    }

    /** No member on the phone any more (the settings outlive a test: the next one starts signed out). */
    public static void signOut() {
        App.member = null;
        // Settings outlive a test, so an empty member is written over the stored one.
        DataManager.getInstance().saveMember(new TMember());
    }

    /** Runs the main looper (and its clock) until the condition holds, up to 8 s of real time. */
    public static void until(Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time. Each round sleeps 20 ms of real time for background
        // threads and advances the looper's clock by 20 ms for posted and delayed messages.
        long end = System.currentTimeMillis() + 8000;
        // The condition is checked before the deadline, so a condition that already holds returns
        // at once.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The text of the latest toast (ToastUtils shows its text in a view). */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Null when no toast was shown. The text comes from the tv_text view of the toast's own
        // layout.
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.tv_text)).getText().toString();
    }

    /** Waits for a toast with this text. */
    public static void toast(final String text) throws Exception {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A missing toast never matches: text.equals(null) is false.
                return text.equals(toast());
            }
        });
    }

    /** The screen the activity started last, started as Android would with its intent. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Robolectric removes the intent from the queue when it is read, so each started screen
        // can be taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        // The class is checked before building, so a wrong screen fails with a clear message.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The views of this type in the dialog, in layout order. */
    public static <T extends View> List<T> all(Dialog dialog, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Starts at the decor view, so views outside the content layout are found too.
        collect(dialog.getWindow().getDecorView(), type, found);
        return found;
    }

    /**
     * Depth-first, parent before children, which keeps layout order.
     */
    private static <T extends View> void collect(View v, Class<T> type, List<T> found) {
        if (type.isInstance(v)) {
            found.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, found);
            }
        }
    }

    /** Clicks the view of the dialog that shows this text (a picker's buttons have no id). */
    public static void click(Dialog dialog, String text) {
        for (TextView v : all(dialog, TextView.class)) {
            if (text.equals(v.getText().toString())) {
                // Only the first view with that text is clicked.
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text + " in the dialog");
    }
}
