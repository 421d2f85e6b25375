/*
 * Plays a scripted run of the whole app under Robolectric. start() starts BackendServer, grants
 * permissions, installs the locks, resolves and launches the manifest's launcher activity, then
 * feeds each ;-separated step of the steps property to step() and prints the result with show().
 * Activities the app starts are only recorded, so launch() and activities() keep a back stack of
 * Task entries and drive each controller through its lifecycle, while pages() answers WebView
 * loads over HTTP. run() is the pump between steps: it advances the main looper with real time,
 * re-advertises locks in range, draws a frame and repeats until five rounds in a row change
 * nothing.
 */
package com.zenlero.gxcx;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import com.zenlero.gxcx.lock.LockStandIn;
import com.zenlero.gxcx.server.BackendServer;

import java.io.File;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: Robolectric hosts the app as Android would (the Application of the manifest, then its launcher
 * activity), with the backend stand-in on localhost, and plays the steps of -Dsteps (README, "Start"). After
 * each step it prints the foreground activity and the texts on screen and saves a screenshot (start.out).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    /**
     * Granted together at the start unless the first step is deny, and flipped together by the
     * allow and deny steps.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA};

    /** An activity on the back stack, and who started it for a result. */
    private static class Task {
        ActivityController<? extends Activity> controller;
        Activity activity;
        /**
         * The task that started this one; when requestCode is below 0, no result goes back to it
         * when this one finishes.
         */
        Task caller;
        int requestCode;
        /**
         * launch() sets each activity up to resumed, so a new task starts resumed and not stopped;
         * these flags record which lifecycle calls are still owed when it finishes.
         */
        boolean resumed = true;
        boolean stopped = false;
    }

    /**
     * Bottom first, with the foreground activity last; finished activities stay in it until
     * activities() tears them down.
     */
    private final List<Task> stack = new ArrayList<>();
    /**
     * A linked set: adding the same lock twice still advertises it once per round, in the order
     * added. Nothing removes a lock.
     */
    private final Set<LockStandIn> inRange = new LinkedHashSet<>();
    private List<LockStandIn> locks;
    /**
     * The most recently launched activity, whose shadow activities() polls for intents the app
     * started.
     */
    private Activity any;
    /**
     * Counts the toasts already printed, so show() prints only toasts newer than the last step,
     * and of those only the latest.
     */
    private int toasts = 0;
    private int shot = 0;
    private File out;
    private Bitmap bitmap;
    /**
     * The permission request already answered, so a later allow or deny does not answer it twice.
     */
    private ShadowActivity.PermissionsRequest answered;
    private Intent launcher;
    /**
     * Weak keys let a WebView the app has dropped leave both maps without any cleanup here.
     */
    private final Map<WebView, String> loaded = new WeakHashMap<>(); // the address each WebView was served last
    private final Map<WebView, String> pages = new WeakHashMap<>(); // its readout: address, HTTP status, title

    @Test
    public void start() throws Exception {
        // -Dstart.log=true sends Android's log output to standard out.
        if (Boolean.getBoolean("start.log")) {
            ShadowLog.stream = System.out; // the logcat
        }
        // Started before the app is launched, so the app's first requests find the backend
        // listening.
        BackendServer.start();
        Context app = RuntimeEnvironment.getApplication();
        out = new File(System.getProperty("start.out", "target/start"));
        out.mkdirs();
        for (File old : out.listFiles()) {
            old.delete(); // the screenshots of the last start
        }
        // An empty or missing steps property runs only the launch and its start readout; otherwise
        // the steps are split on ';'.
        String[] steps = System.getProperty("steps", "").trim().isEmpty() ? new String[0]
                : System.getProperty("steps").split(";");
        int i = 0;
        // Only a leading deny is taken here, before launch: deny;click:tv_ok starts with
        // permissions refused and plays click:tv_ok as step 2.
        if (steps.length > 0 && steps[0].trim().equals("deny")) {
            i = 1; // the app starts with its permissions refused
        } else {
            shadowOf((android.app.Application) app).grantPermissions(PERMISSIONS);
        }
        locks = LockStandIn.installAll(app);
        // With the GPS provider on, the app's location requests have a source, which gps steps
        // then feed.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // The first activity the package offers for MAIN and LAUNCHER; get(0) throws when the
        // manifest has none.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // No caller and requestCode -1, so the launcher activity returns no result to anyone.
        launch(launcher, null, -1);
        show("start");
        for (; i < steps.length; i++) {
            String step = steps[i].trim();
            if (!step.isEmpty()) {
                try {
                    step(step);
                } catch (IllegalArgumentException e) {
                    System.out.println("[start] step failed: " + e.getMessage());
                    // Step numbers count from 1 and include a leading deny, so a failure in the
                    // second entry reads step 2 either way.
                    throw new AssertionError("step " + (i + 1) + " (" + step + "): " + e.getMessage());
                }
                // Blank entries, as in a;;b, are skipped without a readout or screenshot.
                show(step);
            }
        }
    }

    private void step(String step) throws Exception {
        // Split at the first colon only, so arguments such as class names or typed values may hold
        // colons; a bare command gets an empty arg.
        int c = step.indexOf(':');
        String cmd = c < 0 ? step : step.substring(0, c);
        String arg = c < 0 ? "" : step.substring(c + 1);
        Context app = RuntimeEnvironment.getApplication();
        switch (cmd) {
            case "click":
                // arg is an id's resource name, e.g. click:tv_ok; the tap goes to that view or its
                // nearest clickable ancestor.
                tap(clickable(find(arg)), arg);
                break;
            case "tap": // the nearest clickable view holding a shown text: a row, a tab, a list dialog's item
                tap(clickable(findText(arg)), arg);
                break;
            case "map": { // a tap on the map at a place: a marker there gets the marker click, else the map click
                String[] p = arg.split(",");
                MapView map = (MapView) find(x -> x instanceof MapView);
                if (map == null) {
                    throw new IllegalArgumentException("no map on screen");
                }
                // arg is latitude,longitude; the map projects it to pixels within its own view,
                // and a point outside that view is refused instead of tapped.
                int[] xy = map.getMap().toScreenLocation(new LatLng(Double.parseDouble(p[0]), Double.parseDouble(p[1])));
                if (xy[0] < 0 || xy[1] < 0 || xy[0] >= map.getWidth() || xy[1] >= map.getHeight()) {
                    throw new IllegalArgumentException(arg + " is off the map's view");
                }
                long now = SystemClock.uptimeMillis();
                // A DOWN and an UP at the same time and point make a tap with no movement.
                for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                    MotionEvent e = MotionEvent.obtain(now, now, action, xy[0], xy[1], 0);
                    map.dispatchTouchEvent(e);
                    e.recycle();
                }
                break;
            }
            case "type": {
                // Split at the first =, so type:et_phone=1=2 types 1=2; setText runs the field's
                // text watchers as typing would.
                int e = arg.indexOf('=');
                ((TextView) find(arg.substring(0, e))).setText(arg.substring(e + 1));
                break;
            }
            case "ime": { // the keyboard's action key on a field (its imeOptions: search, done...)
                TextView field = (TextView) find(arg);
                // IME_MASK_ACTION keeps only the action bits of imeOptions and drops flags such as
                // flagNoExtractUi, so the listener sees an action such as IME_ACTION_SEARCH.
                field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
                break;
            }
            case "sms": { // the code the backend texted to a phone, typed in: sms:et_code=13800000000
                int e = arg.indexOf('=');
                ((TextView) find(arg.substring(0, e))).setText(BackendServer.smsCode(arg.substring(e + 1)));
                break;
            }
            case "back": {
                // The topmost shown window: when it is the top activity's own window, the activity
                // gets onBackPressed; otherwise a dialog or popup above it gets a BACK key down
                // and up.
                View top = roots().get(roots().size() - 1);
                if (!stack.isEmpty() && top == top().activity.getWindow().getDecorView()) {
                    top().activity.onBackPressed();
                } else {
                    top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                break;
            }
            case "wait":
                // wait returns before the trailing run(1000), so wait:3000 passes about 3 seconds,
                // not 4.
                run(Long.parseLong(arg));
                return;
            case "gps": {
                String[] p = arg.split(",");
                // A GPS fix with 10 m accuracy, stamped with both current clocks; simulateLocation
                // hands it to the registered location listeners.
                Location l = new Location(LocationManager.GPS_PROVIDER);
                l.setLatitude(Double.parseDouble(p[0]));
                l.setLongitude(Double.parseDouble(p[1]));
                l.setAccuracy(10f);
                l.setTime(System.currentTimeMillis());
                l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
                break;
            }
            case "lock": // a bike's lock comes in range and advertises
                // The lock stays in inRange, so run() re-advertises it every round for the rest of
                // the run.
                inRange.add(lock(arg));
                break;
            case "close": // the rider closes the lock
                lock(arg).pushClose();
                break;
            case "qr":
                QRCodeView.offerCode(arg);
                break;
            case "relaunch": // the user leaves the app and taps its icon again (App stays)
                for (Task t : stack) {
                    t.activity.finish();
                }
                // The 200 ms run lets activities() pause, stop and destroy the finished tasks
                // before the launcher activity starts again.
                run(200);
                launch(launcher, null, -1);
                break;
            case "open": // a screen that nothing in the app starts, by its intent: open:.ui.drawer.bikevalue.withdraw.WithdrawActivity
                // Names starting with . get the package prefixed, as manifest names do; the
                // current top is the caller, but requestCode -1 means no result comes back.
                launch(new Intent().setClassName(app, arg.startsWith(".") ? app.getPackageName() + arg : arg),
                        stack.isEmpty() ? null : top(), -1);
                break;
            case "pick": { // a picture in the phone's Pictures folder: the picker hands back the newest
                File from = new File(arg);
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                dir.mkdirs();
                File to = new File(dir, from.getName());
                Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
                // The copy is stamped now, so it counts as the newest picture even if an older
                // file of that name was there.
                to.setLastModified(System.currentTimeMillis());
                break;
            }
            case "deny":
            case "allow": {
                if (cmd.equals("deny")) {
                    shadowOf((android.app.Application) app).denyPermissions(PERMISSIONS);
                } else {
                    shadowOf((android.app.Application) app).grantPermissions(PERMISSIONS);
                }
                // Besides changing the grants, the top activity's last permission request, if not
                // yet answered, gets a result with every permission denied or every one granted.
                ShadowActivity.PermissionsRequest r = stack.isEmpty() ? null
                        : shadowOf(top().activity).getLastRequestedPermission();
                if (r != null && r != answered) { // the system's permission request answered
                    answered = r;
                    int[] results = new int[r.requestedPermissions.length];
                    java.util.Arrays.fill(results, cmd.equals("deny")
                            ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED);
                    top().activity.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
                }
                break;
            }
            default:
                throw new IllegalArgumentException("unknown step: " + step);
        }
        // Every step except wait then lets at least a second pass, and more until the app is
        // quiet.
        run(1000);
    }

    private LockStandIn lock(String mac) {
        for (LockStandIn l : locks) {
            // Matched by Bluetooth address or lock mac regardless of case, or by plate exactly;
            // the first lock that matches wins.
            if (l.address.equalsIgnoreCase(mac) || l.lock.mac.equalsIgnoreCase(mac) || l.lock.plate.equals(mac)) {
                return l;
            }
        }
        throw new IllegalArgumentException("no lock " + mac + " in backend.csv");
    }

    /** Lets at least ms of time pass (the main looper's clock with the real one), until the app is quiet. */
    private void run(long ms) throws InterruptedException {
        long start = System.currentTimeMillis();
        long last = start;
        int quiet = 0;
        // Keeps going until ms have passed and five rounds in a row changed nothing, about 200 ms
        // of quiet; run(1000) returns after 1 s at the earliest.
        while (System.currentTimeMillis() - start < ms || quiet < 5) {
            Thread.sleep(40);
            long now = System.currentTimeMillis();
            // The looper's clock moves by the real time since the last round, so app timers run at
            // wall-clock speed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            for (LockStandIn l : inRange) {
                l.advertise(-50);
            }
            shadowOf(Looper.getMainLooper()).idle();
            frame();
            // The non-short-circuit | runs pages() even when activities() changed something; any
            // change resets the quiet count.
            quiet = activities() | pages() ? 0 : quiet + 1;
            // A hard cap of ms plus 10 s stops a screen that never settles from holding the run
            // forever.
            if (now - start > ms + 10000) {
                break;
            }
        }
    }

    /** Starts the activities the app asked for and ends those it finished; true when something changed. */
    private boolean activities() {
        boolean changed = false;
        ShadowActivity.IntentForResult next;
        // Every started intent is launched over the current top, which becomes its caller, with
        // the request code the app passed.
        while (any != null && (next = shadowOf(any).getNextStartedActivityForResult()) != null) {
            launch(next.intent, stack.isEmpty() ? null : top(), next.requestCode);
            changed = true;
        }
        // Iterates over a copy because finished tasks are removed from stack inside the loop.
        for (Task t : new ArrayList<>(stack)) {
            if (t.activity.isFinishing()) {
                boolean wasTop = t == top();
                stack.remove(t);
                // Pause and stop only if still owed, then destroy, so each controller goes through
                // the lifecycle in order.
                if (t.resumed) {
                    t.controller.pause();
                }
                if (!t.stopped) {
                    t.controller.stop();
                }
                t.controller.destroy();
                // A result goes back only for a request code of 0 or more and only while the
                // caller is still on the stack, carrying what the finished activity set.
                if (t.caller != null && t.requestCode >= 0 && stack.contains(t.caller)) {
                    ShadowActivity s = shadowOf(t.activity);
                    shadowOf(t.caller.activity).callOnActivityResult(t.requestCode, s.getResultCode(),
                            s.getResultIntent());
                }
                // When the foreground task finished, the one now on top is brought back: restarted
                // if it was stopped, then resumed and focused.
                if (wasTop && !stack.isEmpty() && !top().resumed) {
                    if (top().stopped) {
                        top().controller.restart();
                    }
                    top().controller.resume().windowFocusChanged(true);
                    top().resumed = true;
                    top().stopped = false;
                }
                changed = true;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return changed;
    }

    /**
     * Serves each address that a WebView of the live screens loads, once, as the phone's WebView would: the page is
     * fetched over HTTP (the backend stand-in serves them), then onPageStarted, progress 100 and onPageFinished run;
     * where nothing answers, onReceivedError. Robolectric's WebView only records the address. True when one was served.
     */
    private boolean pages() {
        List<WebView> views = new ArrayList<>();
        for (View root : roots()) {
            webViews(root, views);
        }
        boolean served = false;
        for (WebView w : views) {
            ShadowWebView s = shadowOf(w);
            String url = s.getLastLoadedUrl();
            // Skips WebViews with nothing loaded, destroyed ones, and an address already served to
            // the same view; loading that same address again is therefore not served a second
            // time.
            if (url == null || url.equals(loaded.get(w)) || s.wasDestroyCalled()) {
                continue;
            }
            // Recorded before fetching, so an address that fails is not retried every round.
            loaded.put(w, url);
            served = true;
            WebViewClient client = s.getWebViewClient();
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setConnectTimeout(3000);
                c.setReadTimeout(10000);
                if (s.getLastAdditionalHttpHeaders() != null) {
                    // Extra headers given to loadUrl are sent with the request.
                    s.getLastAdditionalHttpHeaders().forEach(c::setRequestProperty);
                }
                int status = c.getResponseCode();
                // A status of 400 or above reads the error stream, which may be null and then
                // gives an empty body.
                InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
                String body = in == null ? "" : new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                        .lines().collect(Collectors.joining("\n"));
                // The first title, across lines and in any case, goes into the readout, e.g.
                // address | 404 | (no title) when the page has none.
                Matcher title = Pattern.compile("<title>(.*?)</title>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE)
                        .matcher(body);
                pages.put(w, url + " | " + status + " | " + (title.find() ? title.group(1).trim() : "(no title)"));
                // Callbacks run in page order: started, then progress 100 to the chrome client,
                // then finished; each is skipped where the app set no client.
                if (client != null) {
                    client.onPageStarted(w, url, null);
                }
                if (s.getWebChromeClient() != null) {
                    s.getWebChromeClient().onProgressChanged(w, 100);
                }
                if (client != null) {
                    client.onPageFinished(w, url);
                }
            } catch (IOException e) {
                // A refused connection, a timeout or an address URL cannot parse all land here,
                // since each is an IOException, and the readout keeps the exception.
                pages.put(w, url + " | no answer: " + e);
                if (client != null) {
                    client.onReceivedError(w, new WebResourceRequest() { // the page itself (main frame), by GET
                        public android.net.Uri getUrl() {
                            return android.net.Uri.parse(url);
                        }

                        public boolean isForMainFrame() {
                            return true;
                        }

                        public boolean isRedirect() {
                            return false;
                        }

                        public boolean hasGesture() {
                            return false;
                        }

                        public String getMethod() {
                            return "GET";
                        }

                        public Map<String, String> getRequestHeaders() {
                            return s.getLastAdditionalHttpHeaders();
                        }
                    }, new WebResourceError() {
                        public int getErrorCode() {
                            return WebViewClient.ERROR_CONNECT;
                        }

                        public CharSequence getDescription() {
                            return e.toString();
                        }
                    });
                }
            }
        }
        return served;
    }

    private static void webViews(View v, List<WebView> found) {
        // Depth-first, so WebViews nested at any level of a window are found.
        if (v instanceof WebView) {
            found.add((WebView) v);
        }
        for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) {
            webViews(((ViewGroup) v).getChildAt(k), found);
        }
    }

    private void launch(Intent intent, Task caller, int requestCode) {
        // An intent without a component, such as an implicit one, gives a null name; Class.forName
        // then throws, and the intent is only printed.
        String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        Class<? extends Activity> type;
        try {
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (Exception e) {
            // Permission requests arrive here as intents to the system; the allow and deny steps
            // answer them.
            System.out.println(PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())
                    ? "[start] the system asks for permissions (steps allow, deny)"
                    : "[start] not started (no activity here): " + intent);
            return;
        }
        // CLEAR_TASK finishes every task below the new one. CLEAR_TOP finishes only a run of the
        // same class at the top, e.g. A,B,B with a new B finishes both Bs. finish() only marks
        // them; activities() removes them later.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Task t : stack) {
                t.activity.finish();
            }
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int k = stack.size() - 1; k >= 0 && stack.get(k).activity.getClass() == type; k--) {
                stack.get(k).activity.finish();
            }
        }
        for (Task single : stack) {
            // A singleTask activity already on the stack is reused: every task above it is
            // finished, and it receives the intent through onNewIntent, so no new task is pushed.
            if (single.activity.getClass() == type && !single.activity.isFinishing() && singleTask(intent)) {
                for (int k = stack.size() - 1; stack.get(k) != single; k--) {
                    stack.get(k).activity.finish(); // a singleTask screen comes back with the new intent
                }
                single.controller.newIntent(intent);
                return;
            }
        }
        // The old top is paused before the new one is created, as Android orders it.
        if (!stack.isEmpty() && top().resumed) {
            top().controller.pause();
            top().resumed = false;
        }
        Task t = new Task();
        t.caller = caller;
        t.requestCode = requestCode;
        t.controller = Robolectric.buildActivity(type, intent);
        t.activity = t.controller.get();
        stack.add(t);
        any = t.activity;
        // setup() creates, starts, resumes and makes the activity visible, so its window is
        // attached before focus is given.
        t.controller.setup().windowFocusChanged(true);
        // Only an opaque new activity stops the one beneath; a translucent one leaves it paused
        // and still shown by roots().
        if (stack.size() > 1 && !translucent(t.activity) && !stack.get(stack.size() - 2).stopped) {
            stack.get(stack.size() - 2).controller.stop();
            stack.get(stack.size() - 2).stopped = true;
        }
    }

    private static boolean singleTask(Intent intent) {
        try {
            // Reads the manifest launchMode; a component the package manager does not know counts
            // as not singleTask.
            return RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0)
                    .launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static boolean translucent(Activity a) {
        // The activity theme's windowIsTranslucent, false when unset; the array is recycled even
        // if reading throws.
        TypedArray t = a.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        try {
            return t.getBoolean(0, false);
        } finally {
            t.recycle();
        }
    }

    private Task top() {
        // Throws on an empty stack, so callers check stack.isEmpty() first.
        return stack.get(stack.size() - 1);
    }

    /** The windows on screen, bottom first: the foreground activity's, then the shown windows of it and of those above it (dialogs). */
    private List<View> roots() {
        // WindowManagerGlobal's mViews, read by reflection, lists every attached window root,
        // including those of activities no longer shown.
        List<View> all = ReflectionHelpers.getField(
                ReflectionHelpers.callStaticMethod(android.view.WindowManagerGlobal.class, "getInstance"), "mViews");
        List<View> shown = new ArrayList<>();
        int k = stack.size() - 1;
        // Walks down past translucent activities to the first opaque one, or to index 0: with [A,
        // B] and B translucent, A and B are both live; with B opaque, only B is.
        while (k > 0 && translucent(stack.get(k).activity)) {
            k--;
        }
        List<Activity> live = new ArrayList<>();
        // Math.max turns an empty stack into an empty live list, not an index of -1.
        for (int j = Math.max(k, 0); j < stack.size(); j++) {
            live.add(stack.get(j).activity);
        }
        for (View v : all) {
            Activity owner = owner(v);
            // Windows with no owning activity are kept whenever they are visible.
            if (v.getVisibility() == View.VISIBLE && (owner == null || live.contains(owner))) {
                shown.add(v);
            }
        }
        // The first live activity's own window moves to the front, since frame() draws roots in
        // order and sizes the bitmap by the first.
        if (!live.isEmpty() && shown.remove(live.get(0).getWindow().getDecorView())) {
            shown.add(0, live.get(0).getWindow().getDecorView()); // the screen's own window, beneath its dialogs
        }
        return shown;
    }

    /** The activity whose window (or dialog, or popup) a window is. */
    private static Activity owner(View root) {
        Context c = root.getContext();
        // A dialog's DecorView has a context that is not an activity, so the context of its
        // Window, held in mWindow, is used instead; then ContextWrappers are unwrapped until an
        // Activity or a plain context is reached.
        if (!(c instanceof Activity) && ReflectionHelpers.hasField(root.getClass(), "mWindow")) {
            android.view.Window w = ReflectionHelpers.getField(root, "mWindow");
            c = w == null ? c : w.getContext(); // a dialog's DecorView
        }
        while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    private View find(String idName) {
        Context app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        View v = find(x -> x.getId() == id);
        if (v == null) {
            throw new IllegalArgumentException("no view " + idName + " on screen");
        }
        return v;
    }

    /** The shown text TEXT (else one holding it). */
    private View findText(String text) {
        // Two passes over all windows: first an exact match after trimming, then any text
        // containing it; an exact match in a lower window thus wins over a partial one in a dialog
        // above.
        View v = find(x -> x instanceof TextView && ((TextView) x).getText().toString().trim().equals(text));
        v = v != null ? v : find(x -> x instanceof TextView && ((TextView) x).getText().toString().contains(text));
        if (v == null) {
            throw new IllegalArgumentException("no text " + text + " on screen");
        }
        return v;
    }

    /** The first shown view that passes the test, the topmost window first. */
    private View find(Predicate<View> test) {
        List<View> roots = roots();
        // Searches from the last root, the topmost window, downwards; within a window the search
        // is depth-first, parents before children.
        for (int k = roots.size() - 1; k >= 0; k--) {
            View v = find(roots.get(k), test);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static View find(View v, Predicate<View> test) {
        // A hidden or off-screen view is skipped with its whole subtree, so ViewPager pages and
        // closed drawers never match.
        if (!v.isShown() || beside(v)) {
            return null;
        }
        if (test.test(v)) {
            return v;
        }
        for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) {
            View found = find(((ViewGroup) v).getChildAt(k), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The nearest view from a shown one up that takes a tap: a clickable one, or a list's row. */
    private static View clickable(View v) {
        // Climbs until it reaches a clickable view, a direct child of an AdapterView, or the root;
        // the root is returned even when it is not clickable.
        while (!v.isClickable() && !(v.getParent() instanceof AdapterView) && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** A tap on a view: its click (a list's row: the list's item click), unless it or a parent is disabled. */
    private static void tap(View v, String name) {
        // Any disabled view on the path to the root blocks the tap, which is reported but does not
        // fail the step.
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (!p.isEnabled()) {
                System.out.println("[start] " + name + " is disabled: the tap does nothing");
                return;
            }
        }
        if (!v.isClickable() && v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            // A row is clicked through its list, as Android does for item taps: the position comes
            // from the view and the id from the adapter.
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
    }

    private void show(String step) throws Exception {
        System.out.println("\n[start] ==== " + step + " ====");
        System.out.println("[start] activity: " + (stack.isEmpty() ? "(none: the app ended)"
                : top().activity.getClass().getName()));
        // Drawing and idling before reading lets layout and scrolling settle, so the texts match
        // the screenshot.
        frame();
        shadowOf(Looper.getMainLooper()).idle();
        List<View> roots = roots();
        for (View root : roots) {
            List<String> texts = new ArrayList<>();
            texts(root, texts, false);
            // The first root is labelled screen unless the stack is empty; the others are dialogs
            // or popups over it.
            System.out.println("[start] " + (root == roots.get(0) && !stack.isEmpty() ? "screen" : "window")
                    + ": " + String.join(" | ", texts));
        }
        List<WebView> views = new ArrayList<>();
        for (View root : roots) {
            webViews(root, views);
        }
        for (WebView w : views) {
            if (pages.containsKey(w)) {
                System.out.println("[start] page: " + pages.get(w));
            }
        }
        MapView map = (MapView) find(x -> x instanceof MapView);
        if (map != null) { // what the map holds: its shown markers (icon and place), and the info window's text
            List<String> texts = new ArrayList<>();
            for (Marker m : map.getMap().getMapScreenMarkers()) {
                if (m.isVisible()) {
                    // Each visible marker is listed by its icon's resource name, or marker when it
                    // has none, with its position to five decimals.
                    texts.add((m.getOptions().getIcon() == null ? "marker" : map.getResources().getResourceEntryName(
                            m.getOptions().getIcon().getResourceId())) + String.format(" %.5f,%.5f",
                            m.getPosition().latitude, m.getPosition().longitude));
                }
            }
            List<String> window = new ArrayList<>();
            texts(map, window, false);
            System.out.println("[start] map: " + texts.size() + " markers | " + String.join(" | ", texts)
                    + (window.isEmpty() ? "" : " | info window: " + String.join(" ", window)));
        }
        // Only a toast shown since the last readout is printed; its custom view is read in
        // detached mode because it is not attached to a window.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            android.widget.Toast toast = ShadowToast.getLatestToast();
            List<String> texts = new ArrayList<>();
            if (toast.getView() != null) {
                texts(toast.getView(), texts, true);
            } else {
                texts.add(ShadowToast.getTextOfLatestToast());
            }
            System.out.println("[start] toast: " + String.join(" | ", texts));
        }
        Bitmap bitmap = frame();
        if (bitmap == null) {
            return;
        }
        // File names number the shots in order and replace unsafe characters, so shot 3 of
        // click:tv_ok is 03-click_tv_ok.png.
        File png = new File(out, String.format("%02d-%s.png", shot++, step.replaceAll("[^A-Za-z0-9._-]", "_")));
        try (FileOutputStream o = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("[start] screenshot: " + png.getAbsolutePath());
    }

    /** Draws the windows on screen, as the display does (drawing also moves scrolls and animations on). */
    private Bitmap frame() {
        List<View> roots = roots();
        if (roots.isEmpty()) {
            return null;
        }
        View base = roots.get(0);
        // The bitmap is reused across frames and remade only when the base window's size changes;
        // it is at least 1 by 1 pixel, so a window not yet laid out still gets one.
        if (bitmap == null || bitmap.getWidth() != base.getWidth() || bitmap.getHeight() != base.getHeight()) {
            bitmap = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()),
                    Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : roots) {
            ViewGroup.LayoutParams p = root.getLayoutParams();
            // A dim-behind window darkens everything drawn so far; a dimAmount of 0.6 gives black
            // at alpha 153.
            if (root != base && p instanceof WindowManager.LayoutParams
                    && (((WindowManager.LayoutParams) p).flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (255 * ((WindowManager.LayoutParams) p).dimAmount), 0, 0, 0));
            }
            // Windows above the base are drawn centred on it.
            int x = root == base ? 0 : (bitmap.getWidth() - root.getWidth()) / 2;
            int y = root == base ? 0 : (bitmap.getHeight() - root.getHeight()) / 2;
            canvas.save();
            canvas.translate(x, y);
            root.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    private static void texts(View v, List<String> texts, boolean detached) {
        // In detached mode only the view's own visibility counts, since a toast's view is not in a
        // window and isShown would be false.
        if (detached ? v.getVisibility() != View.VISIBLE : !v.isShown() || beside(v)) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // Empty text falls back to the hint in parentheses, and a view with an id gets its
            // name as a prefix, e.g. [et_phone] (hint).
            CharSequence text = t.getText().length() > 0 ? t.getText()
                    : t.getHint() != null && t.getHint().length() > 0 ? "(" + t.getHint() + ")" : null;
            if (text != null) {
                texts.add((v.getId() <= 0 ? "" : "[" + idName(v) + "] ") + text);
            }
        }
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                texts(((ViewGroup) v).getChildAt(k), texts, detached);
            }
        }
    }

    /** A view beside the screen, as a ViewPager's other pages and a closed drawer are. */
    private static boolean beside(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // A view is off to the left when its right edge is at x 0 or less, and off to the right
        // when its left edge is at the window's width or more: in a window 720 px wide, a page at
        // x 720 is beside.
        return at[0] + v.getWidth() <= 0 || at[0] >= v.getRootView().getWidth();
    }

    private static String idName(View v) {
        try {
            // Falls back to the number when the id has no resource name, as with ids set in code.
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return String.valueOf(v.getId());
        }
    }
}
