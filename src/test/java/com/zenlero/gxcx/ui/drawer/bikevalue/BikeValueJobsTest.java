/*
 * Robolectric tests that run the bike-value and put-in screens by clicks against the
 * BackendServer, which is started once for the class. Before each test a new member signs in by
 * SMS code. After each test the member, the remembered delegate agreement and the home screen's
 * location are cleared, because DataManager and the statics live across tests. start builds a
 * screen directly, and screen and next build whatever screen the last one started, from that
 * screen's recorded intent. until, click and dialog wait on the main looper and on real time for
 * asynchronous work. tabs passes the delegate agreement to reach the four-tab put-in screen, and
 * photo carries a picture through the picker round trip into a form.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.flexbox.FlexboxLayout;
import com.luck.picture.lib.PictureSelectorActivity;
import com.zenlero.gxcx.App;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.api.ApiClient;
import com.zenlero.gxcx.bean.BuyCardData;
import com.zenlero.gxcx.bean.local.LPutInListData;
import com.zenlero.gxcx.server.BackendServer;
import com.zenlero.gxcx.storage.DataManager;
import com.zenlero.gxcx.ui.drawer.bikevalue.putin.BikeAddPutInActivity;
import com.zenlero.gxcx.ui.drawer.bikevalue.putin.BikeAddPutInActivity2;
import com.zenlero.gxcx.ui.drawer.bikevalue.putin.BuyBikeSubmitSuccessActivity;
import com.zenlero.gxcx.ui.drawer.bikevalue.putin.PutInDelegateActivity;
import com.zenlero.gxcx.ui.drawer.bikevalue.putin.PutInSuccessActivity;
import com.zenlero.gxcx.ui.drawer.bikevalue.putin.choosecompany.ChooseCompanyActivity;
import com.zenlero.gxcx.ui.drawer.bikevalue.putinlist.MyPutInListActivity;
import com.zenlero.gxcx.ui.drawer.bikevalue.putinlist.MyPutInListModel;
import com.zenlero.gxcx.ui.drawer.bikevalue.recharge.RechargeSuccessActivity;
import com.zenlero.gxcx.ui.drawer.bikevalue.withdraw.WithdrawActivity;
import com.zenlero.gxcx.ui.drawer.bikevalue.withdraw.choosebank.ChooseBankActivity;
import com.zenlero.gxcx.ui.drawer.userguide.InstructionActivity;
import com.zenlero.gxcx.ui.home.HomeActivity;
import com.zenlero.gxcx.ui.login.LoginModel;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.zenlero.gxcx.ui.drawer.bikevalue.putin.fragment.buybike.BuyBikeFragment;
import com.zenlero.gxcx.ui.drawer.bikevalue.putin.fragment.privatebike.PrivateBikeFragment;
import com.zenlero.gxcx.ui.drawer.bikevalue.putin.fragment.regionjoin.RegionJoinFragment;
import com.zenlero.gxcx.ui.drawer.bikevalue.putin.fragment.sharebike.ShareBikeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The bike-value and put-in jobs as a user runs them, on the backend stand-in: each screen started with the intent
 * the app uses (or by intent where nothing in the app starts it), driven by clicks.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BikeValueJobsTest {

    /**
     * Seeded from the clock so that runs differ; each signIn takes the next value as the last four
     * digits of a new phone number, and picture uses it to space file times.
     */
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 4000));

    /**
     * Static so that tests can type the signed-in member's own number into forms.
     */
    static String phone;

    /**
     * Started once for the whole class; signIn needs the server running.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    /** A new member, signed in by SMS code as the login screen does. */
    @Before
    public void signIn() {
        // A number not used before means the backend creates a new member, so put-in lists start
        // empty.
        phone = "1573000" + String.format("%04d", PHONES.incrementAndGet());
        LoginModel login = new LoginModel();
        login.requestCode(phone).toBlocking().first();
        App.member = login.login(phone, BackendServer.smsCode(phone)).toBlocking().first().getData().getUserInfo();
        // Kept both in App.member and in DataManager, as the login screen keeps it.
        DataManager.getInstance().saveMember(App.member);
    }

    /** What a test leaves in the app's kept settings and statics is taken back (the singletons outlive a test). */
    @After
    public void signOut() {
        // The agreement flag is kept in DataManager across tests; the put-in form test agrees to
        // it, and leaving it set would change what later screens ask.
        DataManager.getInstance().setPutInDelegateAgreed(false);
        DataManager.getInstance().saveMember(null);
        App.member = null;
        // The share-bike tab takes its default city from this static, which one test sets.
        HomeActivity.currentLocation = null;
    }

    static <T extends Activity> T start(Class<T> type) {
        // setup() runs create, start and resume; the window focus is added as if the screen had
        // been shown.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type))
                .setup().windowFocusChanged(true).get();
    }

    /** The screen that activity started, started in turn. */
    static ActivityController<? extends Activity> screen(Activity from) throws Exception {
        // getNextStartedActivity consumes the recorded intent, so each started screen can be taken
        // only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started by " + from.getClass().getSimpleName(), intent);
        // The activity class is found from the intent's component name, and the activity is built
        // with that same intent so its extras arrive.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup().windowFocusChanged(true);
    }

    static Activity next(Activity from) throws Exception {
        return screen(from).get();
    }

    /** Runs the main looper (and its clock) until the condition holds, up to 10 s. */
    static void until(Callable<Boolean> condition) throws Exception {
        // A wall-clock deadline: each round sleeps 20 ms of real time and advances the main looper
        // 20 ms, so background answers and delayed posts both get to run.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("condition not reached", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** A click, after the views' click throttle (RxView throttleFirst, up to 1 s) has passed. */
    static void click(View root, int id) throws Exception {
        // The throttle counts real time, so real time must pass between two clicks; idling
        // afterwards runs what the click posted.
        Thread.sleep(520);
        View v = root.findViewById(id);
        assertNotNull(v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity a, int id) throws Exception {
        click(a.getWindow().getDecorView(), id);
    }

    static View dialog() {
        // Fails unless the latest dialog is still showing; its decor view is returned so that
        // clicks and text lookups search inside the dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
        return d.getWindow().getDecorView();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        type(a.getWindow().getDecorView(), id, s);
    }

    static void type(View root, int id, String s) {
        ((TextView) root.findViewById(id)).setText(s);
    }

    /** The view of that tab of the put-in screen. */
    static View tab(Activity tabs, Class<?> type) {
        // Only fragments already attached are found, so tests select the ViewPager page and idle
        // the looper before calling this.
        for (Fragment f : ((FragmentActivity) tabs).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** Clicks the first row of the list on that screen once it has one; its title. */
    static String firstRow(Activity a) throws Exception {
        RecyclerView r = (RecyclerView) a.findViewById(R.id.recycler);
        until(() -> r.getChildCount() > 0);
        View row = r.getChildAt(0);
        // Rows of different lists name their title view either tv_title or title.
        String title = text(row, row.findViewById(R.id.tv_title) != null ? R.id.tv_title : R.id.title);
        r.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return title;
    }

    /** The delegate agreement accepted (by intent: nothing in the app starts it), then the tabs screen. */
    static Activity tabs() throws Exception {
        // Granted up front so the private-bike tab finds the permissions it requires already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PrivateBikeFragment.requiredPermissions);
        PutInDelegateActivity delegate = start(PutInDelegateActivity.class);
        // Next stays disabled until the agree row is clicked.
        assertTrue(!delegate.findViewById(R.id.tv_first_step_next).isEnabled());
        click(delegate, R.id.ll_agree_delegate);
        click(delegate, R.id.tv_first_step_next);
        // The delegate screen finishes itself and starts the tabs screen, which is built here from
        // its intent.
        assertTrue(delegate.isFinishing());
        Activity tabs = next(delegate);
        // a member without an 88-yuan card is asked to buy one first
        assertEquals("请先至少购买88元会员卡，才可投放自有单车", text(dialog(), R.id.tv_title));
        // The buy-a-card prompt is dismissed with cancel, so the tabs stay usable for the test.
        click(dialog(), R.id.tv_cancel);
        return tabs;
    }

    /** A picture put in the phone's Pictures folder; the picker (stand-in) hands back the newest one. */
    static void picture(String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The Pictures folder may not exist yet in the test file system.
        dir.mkdirs();
        File f = new File(dir, name + ".png");
        try (FileOutputStream o = new FileOutputStream(f)) {
            o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3});
        }
        // The time is set into the future, later for each call (counter 1001 gives 1001 s ahead),
        // so the file just written is the newest one for the picker to return.
        f.setLastModified(System.currentTimeMillis() + PHONES.incrementAndGet() * 1000L);
    }

    /** The picture view clicked, camera or album chosen, the picker's result handed back to the form. */
    static void photo(Activity host, int view, int source, String name) throws Exception {
        photo(host, host.getWindow().getDecorView(), view, source, name);
    }

    static void photo(Activity host, View form, int view, int source, String name) throws Exception {
        picture(name);
        click(form, view);
        // The source argument is the id of a choice in the camera-or-album dialog, tv_male or
        // tv_female.
        click(dialog(), source);
        // The picker is created from the very intent the host asked for, and its result code and
        // intent are handed back through receiveResult.
        ShadowActivity.IntentForResult r = shadowOf(host).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(PictureSelectorActivity.class, r.intent).create().get();
        shadowOf(host).receiveResult(r.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Waits until no dialog holding tv_male, that is the chooser, is still showing.
        until(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()
                || ShadowDialog.getLatestDialog().findViewById(R.id.tv_male) == null);
        // Real time and a looper pass let the form place the returned picture before the next
        // step.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast (ToastUtils shows its own view). */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // ToastUtils puts its text in tv_text of its own view, not in the toast's default message.
        return t == null ? null : text(t.getView(), R.id.tv_text);
    }

    static List<LPutInListData> putIns() {
        // Page 1 of the signed-in member's put-ins; since each member is new, one submission
        // leaves exactly one entry.
        return new MyPutInListModel().fetchPutInList(1).toBlocking().first().getData().getData();
    }

    @Test
    public void bikeValueShowsIncomeTogglesTotalAndOpensRules() throws Exception {
        // an income of today: a bike-value charge of 12.5 yuan, paid through Alipay
        BuyCardData order = ApiClient.getInstance().getApiService()
                .chargeTreasureOrder("12.5", "2", "" + App.member.getId()).toBlocking().first();
        // The order is marked paid on the server, so the charge counts as income for today, this
        // week and this month.
        BackendServer.pay(order.getData());
        BikeValueActivity a = start(BikeValueActivity.class);
        // The week figure is empty until the answer arrives.
        until(() -> text(a, R.id.tv_wx).length() > 0);
        assertEquals("0.00", text(a, R.id.tv_yesterday_income));
        assertEquals("12.50", text(a, R.id.tv_wx)); // week
        assertEquals("12.50", text(a, R.id.tv_zfb)); // month
        // The total stays empty until rl_view_amount is clicked; each click switches between
        // showing and hiding it.
        assertEquals("", text(a, R.id.tv_amount));
        click(a, R.id.rl_view_amount);
        assertEquals("12.50", text(a, R.id.tv_amount));
        click(a, R.id.rl_view_amount);
        assertEquals("", text(a, R.id.tv_amount));
        click(a, R.id.rl_rule);
        Intent rules = shadowOf(a).getNextStartedActivity();
        assertEquals(InstructionActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("单车宝使用说明", rules.getStringExtra("instruction_title"));
        click(a, R.id.tv_withdraw); // withdrawing is not open yet: the notice says so
        assertEquals("提现功能暂未开放，敬请期待", ((TextView) dialog().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void putInFormSubmittedReachesTheBackendAndTheRefreshedList() throws Exception {
        BikeValueActivity value = start(BikeValueActivity.class);
        click(value, R.id.rl_throw_in);
        ActivityController<?> listScreen = screen(value);
        Activity list = listScreen.get();
        // The list must finish loading before a put-in is added, so that its later refresh can be
        // told apart from the first load.
        until(() -> list.findViewById(R.id.iv_put_in).getVisibility() == View.VISIBLE); // none yet
        click(list, R.id.tv_add_put_in);
        Activity form = next(list);
        // The form opens with 100 bikes, so the backend's unit price of 1500 gives 150000.
        until(() -> text(form, R.id.tv_unit_price).equals("1500")); // price from the backend
        assertEquals("150000", text(form, R.id.tv_total_price)); // 100 x 1500
        // The agreement dialog shows over the form; agreeing stores the flag that signOut resets.
        click(dialog(), R.id.tv_agree);
        assertTrue(DataManager.getInstance().isPutInDelegateAgreed()); // the agreement remembered
        type(form, R.id.et_name, "张三");
        type(form, R.id.et_phone, phone);
        type(form, R.id.et_address, "南宁市青秀区民族大道1号");
        type(form, R.id.et_company, "凌风科技");
        photo(form, R.id.iv_id_card_front, R.id.tv_male, "front");
        photo(form, R.id.iv_id_card_back, R.id.tv_female, "back");
        click(form, R.id.rl_zone);
        // Confirming the zone dialog without choosing takes its default selection.
        click(dialog(), R.id.tv_confirm);
        assertEquals("江苏省-常州市-天宁区", text(form, R.id.tv_zone));
        // Clicked at once, without the throttle wait, since this button is not throttled like the
        // others: 101 × 1500 = 151500.
        form.findViewById(R.id.rl_add).performClick();
        assertEquals("151500", text(form, R.id.tv_total_price));
        click(form, R.id.tv_next);
        // Submitting finishes the form and starts the success screen.
        until(form::isFinishing);
        assertEquals(PutInSuccessActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        LPutInListData stored = putIns().get(0);
        assertEquals("101", stored.getBicycleCount());
        // The server stores the 101 bikes, with a status of "0".
        assertEquals("0", stored.getStatus());

        // Pausing and resuming the list makes it reload, and the new put-in must then show as its
        // only row.
        listScreen.pause().resume(); // back on the list: it refreshes
        until(() -> ((android.support.v7.widget.RecyclerView) list.findViewById(R.id.recycler)).getAdapter()
                .getItemCount() == 1);
    }

    @Test
    public void privateBikeTabPutsInOneOwnBike() throws Exception {
        Activity tabs = tabs();
        // The private-bike tab is the first page, so its fragment is attached without changing the
        // page.
        View form = tab(tabs, PrivateBikeFragment.class);
        type(form, R.id.et_name, "李四");
        type(form, R.id.et_phone, phone);
        type(form, R.id.et_wx, "lisi_wx");
        type(form, R.id.et_address, "柳州市城中区1号");
        photo(tabs, form, R.id.iv_id_card_front, R.id.tv_male, "p1");
        photo(tabs, form, R.id.iv_id_card_back, R.id.tv_female, "p2");
        photo(tabs, form, R.id.iv_bike_front, R.id.tv_female, "p3");
        photo(tabs, form, R.id.iv_bike_back, R.id.tv_female, "p4");
        click(form, R.id.rl_brand);
        Activity brands = next(tabs);
        String brand = firstRow(brands); // a brand of the backend's list
        assertEquals("凤凰", brand); // sorted by head letter: 凤凰 捷安特 美利达 永久
        assertTrue(brands.isFinishing());
        assertEquals(brand, text(form, R.id.tv_brand));
        click(form, R.id.rl_use_years);
        // Item 1 is the second entry of the years dialog, which shows as 2 years.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("2年", text(form, R.id.tv_use_years));
        click(form, R.id.tv_next);
        // A successful submission finishes the tabs screen and starts the success screen.
        until(tabs::isFinishing);
        assertEquals(PutInSuccessActivity.class.getName(),
                shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        LPutInListData stored = putIns().get(0);
        // A private put-in always counts one bike.
        assertEquals("1", stored.getBicycleCount());
    }

    @Test
    public void shareBikeTabChoosesCityByListAndSearchAndSubmits() throws Exception {
        Location here = new Location("gps");
        here.setExtras(new Bundle());
        // The share tab reads the city from the "City" string in the location's extras.
        here.getExtras().putString("City", "南宁");
        HomeActivity.currentLocation = here; // the home screen's fix
        Activity tabs = tabs();
        ((ViewPager) tabs.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Idling lets the ViewPager attach the page 1 fragment before tab looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        View form = tab(tabs, ShareBikeFragment.class);
        assertEquals("南宁", text(form, R.id.tv_city));
        click(form, R.id.ll_city);
        Activity cities = next(tabs);
        // The three hot cities come from the backend; the full city list fills the recycler
        // afterwards.
        until(() -> ((FlexboxLayout) cities.findViewById(R.id.fbl_hot)).getChildCount() == 3); // the backend's
        until(() -> ((RecyclerView) cities.findViewById(R.id.recycler)).getChildCount() > 0); // all cities
        click(cities, R.id.ll_search);
        Activity search = next(cities);
        type(search, R.id.et_search, "gui");
        // The first match for "gui" is picked; choosing it must close both the search and the city
        // screens and hand the city back to the form.
        firstRow(search);
        assertTrue(search.isFinishing());
        assertTrue(cities.isFinishing());
        assertEquals("桂林", text(form, R.id.tv_city));
        click(form, R.id.rl_company);
        // Only the start of the company chooser is checked; no company is chosen.
        assertEquals(ChooseCompanyActivity.class.getName(),
                shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        type(form, R.id.et_name, "王五");
        type(form, R.id.et_phone, phone);
        type(form, R.id.et_wx, "wangwu");
        type(form, R.id.et_address, "桂林市秀峰区1号");
        photo(tabs, form, R.id.iv_id_card_front, R.id.tv_female, "s1");
        photo(tabs, form, R.id.iv_id_card_back, R.id.tv_female, "s2");
        photo(tabs, form, R.id.iv_security, R.id.tv_female, "s3");
        photo(tabs, form, R.id.iv_bike_front, R.id.tv_female, "s4");
        photo(tabs, form, R.id.iv_bike_back, R.id.tv_male, "s5");
        click(form, R.id.tv_next);
        until(tabs::isFinishing);
        assertEquals(PutInSuccessActivity.class.getName(),
                shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        // The loading dialog shown during submission must also be dismissed.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing()); // and the loading is gone
    }

    @Test
    public void buyBikesTabKeepsTheMinimumOfAHundredAndSubmits() throws Exception {
        Activity tabs = tabs();
        ((ViewPager) tabs.findViewById(R.id.viewPager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        View form = tab(tabs, BuyBikeFragment.class);
        until(() -> text(form, R.id.tv_unit_price).length() > 0);
        // This tab formats prices as decimals with a unit, unlike the put-in form's whole numbers.
        assertEquals("1500.0元", text(form, R.id.tv_unit_price));
        assertEquals("100", text(form, R.id.et_quantity));
        assertEquals("150000.0", text(form, R.id.tv_total_price));
        // The reduce button is disabled at the minimum of 100, so the count can only grow from
        // there.
        assertTrue(!form.findViewById(R.id.rl_reduce).isEnabled()); // not below 100
        click(form, R.id.rl_add);
        assertEquals("101", text(form, R.id.et_quantity));
        assertEquals("151500.0", text(form, R.id.tv_total_price));
        click(form, R.id.tv_next);
        until(tabs::isFinishing);
        assertEquals(BuyBikeSubmitSuccessActivity.class.getName(),
                shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void regionJoinTabClosesTheTabs() throws Exception {
        Activity tabs = tabs();
        ((ViewPager) tabs.findViewById(R.id.viewPager)).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        // Next on the region-join tab finishes the tabs screen without any request.
        click(tab(tabs, RegionJoinFragment.class), R.id.tv_next);
        assertTrue(tabs.isFinishing());
    }

    @Test
    public void withdrawByIntentWithBankChooserAndChannel() throws Exception {
        WithdrawActivity w = start(WithdrawActivity.class); // nothing in the app starts it
        click(w, R.id.rl_choose_bank);
        // The bank chooser is built from its intent, so the test checks the class of the created
        // activity.
        assertEquals(ChooseBankActivity.class, next(w).getClass());
        click(w, R.id.rl_withdraw_way);
        click(dialog(), R.id.tv_zfb);
        assertEquals("支付宝", text(w, R.id.tv_withdraw_way));
        // Choosing Alipay hides the bank fields, so the bank is not needed for the submission.
        assertEquals(View.GONE, w.findViewById(R.id.ll_bank).getVisibility());
        type(w, R.id.et_name, "张三");
        type(w, R.id.et_withdraw_account, "zhangsan@example.com");
        type(w, R.id.et_id_card, "11010519491231002X");
        click(w, R.id.rl_zone);
        click(dialog(), R.id.tv_confirm);
        type(w, R.id.et_money, "200");
        click(w, R.id.tv_withdraw);
        // The submission is accepted when the success toast shows.
        until(() -> "提交提现申请成功".equals(toast()));
    }

    @Test
    public void rechargeSuccessReturnsToBikeValueAfterASecond() throws Exception {
        RechargeSuccessActivity done = start(RechargeSuccessActivity.class); // nothing in the app starts it
        assertEquals("充值成功", text(done, R.id.tv_title));
        // The screen finishes on its own after about a second and returns to BikeValueActivity.
        until(done::isFinishing);
        assertEquals(BikeValueActivity.class.getName(),
                shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }
}
