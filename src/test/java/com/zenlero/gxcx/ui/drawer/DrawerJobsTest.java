/*
 * Runs each drawer feature end to end under Robolectric. A test signs in through DrawerTesting,
 * opens a screen with open(), drives it with clicks and typed text, and opens the screen it starts
 * with follow(), so that screen gets the extras the app put in its intent. Waits go through
 * until() on screen text, toasts or backend state. api(), buyCard() and ride() set up or check
 * server data, and BackendServer.pay completes payments. PayTask's paid switch is static and is
 * reset after each test.
 */
package com.zenlero.gxcx.ui.drawer;

import static com.zenlero.gxcx.ui.drawer.DrawerTesting.api;
import static com.zenlero.gxcx.ui.drawer.DrawerTesting.buyCard;
import static com.zenlero.gxcx.ui.drawer.DrawerTesting.click;
import static com.zenlero.gxcx.ui.drawer.DrawerTesting.dialog;
import static com.zenlero.gxcx.ui.drawer.DrawerTesting.fetch;
import static com.zenlero.gxcx.ui.drawer.DrawerTesting.next;
import static com.zenlero.gxcx.ui.drawer.DrawerTesting.ride;
import static com.zenlero.gxcx.ui.drawer.DrawerTesting.screen;
import static com.zenlero.gxcx.ui.drawer.DrawerTesting.signIn;
import static com.zenlero.gxcx.ui.drawer.DrawerTesting.toast;
import static com.zenlero.gxcx.ui.drawer.DrawerTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alipay.sdk.app.PayTask;
import com.zenlero.gxcx.App;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.api.BaseUrl;
import com.zenlero.gxcx.bean.MyCardData;
import com.zenlero.gxcx.bean.local.LJourneyData;
import com.zenlero.gxcx.server.BackendServer;
import com.zenlero.gxcx.storage.DataManager;
import com.zenlero.gxcx.ui.drawer.credit.CreditActivity;
import com.zenlero.gxcx.ui.drawer.entitycard.EntityCardActivity;
import com.zenlero.gxcx.ui.drawer.entitycard.add.AddEntityCardActivity;
import com.zenlero.gxcx.ui.drawer.invitefriends.InviteFriendActivity;
import com.zenlero.gxcx.ui.drawer.journey.JourneyActivity;
import com.zenlero.gxcx.ui.drawer.journey.detail.JourneyDetailActivity;
import com.zenlero.gxcx.ui.drawer.journey.pay.JourneyPayActivity;
import com.zenlero.gxcx.ui.drawer.rechargeablecard.MyCardActivity;
import com.zenlero.gxcx.ui.drawer.rechargeablecard.buycard.BuyCardActivity;
import com.zenlero.gxcx.ui.drawer.rechargeablecard.refund.CardRefundAccountExceptionActivity;
import com.zenlero.gxcx.ui.drawer.rechargeablecard.refund.CardRefundActivity;
import com.zenlero.gxcx.ui.drawer.rechargeablecard.refund.RefundSuccessActivity;
import com.zenlero.gxcx.ui.drawer.rechargeablecard.wxpayfinish.BuyCardPayFinishActivity;
import com.zenlero.gxcx.ui.drawer.setting.SettingActivity;
import com.zenlero.gxcx.ui.drawer.setting.aboutus.AboutUsActivity;
import com.zenlero.gxcx.ui.drawer.transactiondetail.TransactionActivity;
import com.zenlero.gxcx.ui.drawer.transactiondetail.TransactionDetailActivity;
import com.zenlero.gxcx.ui.drawer.userguide.InstructionActivity;
import com.zenlero.gxcx.ui.drawer.userguide.UserGuideActivity;
import com.zenlero.gxcx.ui.home.finishjourney.FinishJourneyActivity;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The drawer's jobs, each once through the app's own screens as the app joins them (the screen the drawer or
 * the previous screen starts, with its intent), on the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DrawerJobsTest {

    @After
    public void unpaid() {
        // setPaid is a static switch, so a test that turns payment success on would otherwise
        // leave it on for the tests that follow.
        PayTask.setPaid(false);
    }

    /**
     * A plain launch intent for the class, for screens that need no extras.
     */
    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible;
        // onWindowFocusChanged(true) is then called so that code run on gaining focus has run
        // before the test goes on.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        c.get().onWindowFocusChanged(true);
        return c.get();
    }

    /** The screen the intent names, started as the app started it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Intent intent) throws Exception {
        // The class is loaded from the intent's component name, so exactly the screen the app
        // asked for is opened; the cast is unchecked, so a wrong T fails only with a
        // ClassCastException where the caller assigns the result.
        return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /**
     * The list is filled after the screen's data arrives, so until() polls until a holder exists
     * at that adapter position; a position that never appears fails with the given message.
     */
    static View row(Activity a, int position) throws InterruptedException {
        RecyclerView list = (RecyclerView) a.findViewById(R.id.recycler);
        until("row " + position + " shown", () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void credit_scoreAndHistory_rulesPageServed() throws Exception {
        signIn();
        CreditActivity credit = open(CreditActivity.class);
        // In the expected strings adjacent texts of the screen are separated by "|", so "100|评估于"
        // is the score followed directly by the evaluation text.
        until("score shown", () -> screen(credit).contains("100|评估于"));
        assertTrue(screen(credit).contains("注册送积分|"));
        assertTrue(screen(credit).contains("信用分+100"));

        // The rule link's URL is built from BaseUrl.webUrl and passed in the extra
        // "instruction_url". The test checks that InstructionActivity loads it into its WebView
        // and that the server serves a page with the expected heading.
        click(credit.findViewById(R.id.tv_credit_rule));
        Intent rules = next(credit);
        String url = rules.getStringExtra("instruction_url");
        assertEquals(BaseUrl.webUrl + "main/html/app/creditrule.html", url);
        InstructionActivity page = follow(rules);
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(fetch(url).contains("信用分规则"));
    }

    @Test
    public void myCard_daysLeftUnusedRenewable() throws Exception {
        // After buying card "1", the card screen shows 30 and the unused state, and its renew
        // button is visible and starts BuyCardActivity.
        buyCard(signIn(), "1");
        MyCardActivity card = open(MyCardActivity.class);
        until("card shown", () -> screen(card).contains("30|未使用|"));
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_renew).getVisibility());
        click(card.findViewById(R.id.tv_renew));
        assertEquals(BuyCardActivity.class.getName(), next(card).getComponent().getClassName());
    }

    @Test
    public void entityCard_wrongOneRefused_addedAndActivated() throws Exception {
        String member = signIn();
        AddEntityCardActivity add = open(AddEntityCardActivity.class);
        ((TextView) add.findViewById(R.id.et_number)).setText("GX20170003");
        ((TextView) add.findViewById(R.id.et_pass)).setText("000000");
        // The wrong password brings up an error dialog, which has to be dismissed before the
        // second try; with the accepted password the toast shows and the screen finishes.
        click(add.findViewById(R.id.tv_activate));
        dialog("卡号或密码错误").dismiss();
        ((TextView) add.findViewById(R.id.et_pass)).setText("372915");
        click(add.findViewById(R.id.tv_activate));
        until("bound", () -> "绑定成功|".equals(toast()) && add.isFinishing());
        MyCardData noRecord = api().getMyCards(member).toBlocking().first();
        noRecord.getData().setRechargeCard(null); // bound cards, no recharge card record: the cards still listed
        // The list screen gets the edited card data in "args", as a previous screen would pass it,
        // and row 0 must show the new card.
        assertTrue(DrawerTesting.texts(row(open(EntityCardActivity.class,
                new Intent(add, EntityCardActivity.class).putExtra("args", noRecord)), 0)).contains("GX20170003|"));

        // A second list is opened with unedited getMyCards data, and the activation is run from
        // this one.
        Intent list = new Intent(add, EntityCardActivity.class)
                .putExtra("args", api().getMyCards(member).toBlocking().first());
        EntityCardActivity cards = open(EntityCardActivity.class, list);
        View first = row(cards, 0);
        assertTrue(DrawerTesting.texts(first).contains("GX20170003|"));
        click(first.findViewById(R.id.tv_activate));
        // Activation asks for confirmation, and only the dialog's OK button sends it.
        click(dialog("确定激活此卡？").findViewById(R.id.tv_ok));
        until("activated", () -> "激活成功|".equals(toast()));
        // The toast is not enough on its own: the backend is polled until the recharge card
        // reports 30 prepaid days.
        until("activated on the backend", () -> api().getMyCards(member).toBlocking().first().getData().getRechargeCard()
                .getPrepaidCardDays() == 30);
    }

    @Test
    public void buyCard_alipayUnpaidThenPaid_cardOnMyCard() throws Exception {
        signIn();
        BuyCardActivity buy = open(BuyCardActivity.class);
        until("cards listed", () -> screen(buy).contains("月卡"));
        // PayTask is still unpaid here, so the result screen the app starts shows failure.
        click(buy.findViewById(R.id.tv_next));
        BuyCardPayFinishActivity result = follow(next(buy));
        assertTrue(screen(result).contains("支付失败"));

        BuyCardActivity again = open(BuyCardActivity.class);
        until("cards listed", () -> screen(again).contains("月卡"));
        // Payment success is switched on before the click. The backend order is then marked paid
        // with the value of the private field payOrderInfo, before the result screen is opened, so
        // its query finds the order paid.
        PayTask.setPaid(true);
        click(again.findViewById(R.id.tv_next));
        Intent paid = next(again);
        BackendServer.pay(ReflectionHelpers.<String>getField(again, "payOrderInfo"));
        assertTrue(screen(follow(paid)).contains("支付成功"));
        MyCardActivity card = open(MyCardActivity.class);
        until("bought card shown", () -> screen(card).contains("30|未使用|"));
    }

    @Test
    public void buyCard_wechatH5PageThenResultAsked() throws Exception {
        signIn();
        // Built without open() so the controller stays at hand for pause and resume; no window
        // focus is given here.
        ActivityController<BuyCardActivity> c = Robolectric.buildActivity(BuyCardActivity.class).setup();
        BuyCardActivity buy = c.get();
        until("cards listed", () -> screen(buy).contains("月卡"));
        // More payment ways are opened first, then WeChat is picked, and the click must be
        // handled.
        click(buy.findViewById(R.id.rl_more_pay_way));
        click(buy.findViewById(R.id.rl_wx));
        assertTrue(buy.findViewById(R.id.tv_next).performClick());
        c.pause().resume(); // away and back before the order arrived: the page still loads
        WebView web = (WebView) buy.findViewById(R.id.webView);
        until("order page loaded", () -> shadowOf(web).getLastLoadedUrl() != null);
        // The order number is everything after out_trade_no= in the loaded URL; for example, a URL
        // ending in out_trade_no=W123 gives W123.
        String orderNo = shadowOf(web).getLastLoadedUrl().replaceAll(".*out_trade_no=", "");

        c.pause().resume(); // back from WeChat
        Intent back = next(buy);
        // The screen started on return carries the order number in "wx_args". The same intent is
        // followed twice, before and after BackendServer.pay, so one order shows failure and then
        // success.
        assertEquals(orderNo, back.getStringExtra("wx_args"));
        BuyCardPayFinishActivity unpaid = follow(back);
        until("result asked", () -> screen(unpaid).contains("支付失败"));
        BackendServer.pay(orderNo);
        BuyCardPayFinishActivity paid = follow(back);
        until("result asked", () -> screen(paid).contains("购卡成功"));
    }

    @Test
    public void refund_confirmedThenSuccess_or409AccountException() throws Exception {
        String member = signIn();
        // Certification and a fresh read of the member into App.member come before buying card
        // "2", whose card screen shows 100 and whose refund screen shows 50.00元.
        assertEquals(200, api().authenticateRealName("张三", "11010519491231002X", member).toBlocking().first().getCode());
        App.member = api().getUserInfo(member).toBlocking().first().getData();
        buyCard(member, "2");
        MyCardActivity card = open(MyCardActivity.class);
        until("card shown", () -> screen(card).contains("100|"));
        click(card.findViewById(R.id.tv_refund));
        CardRefundActivity refund = follow(next(card));
        assertTrue(screen(refund).contains("50.00元"));
        click(refund.findViewById(R.id.tv_refund));
        // The refund is sent only through the 退款 confirm dialog; after success, the backend
        // reports the card as no longer refundable.
        click(dialog("退款").findViewById(R.id.tv_ok));
        RefundSuccessActivity done = follow(next(refund));
        assertTrue(screen(done).contains("申请退款成功"));
        assertFalse(api().getMyCards(member).toBlocking().first().getData().getRechargeCard().isRefundable());

        ride(member); // an unpaid ride, then a card again: the backend refuses the refund with 409
        buyCard(member, "1");
        // This screen is opened directly rather than from the card screen, and the same confirm
        // path now leads to the account exception screen.
        CardRefundActivity blocked = open(CardRefundActivity.class);
        click(blocked.findViewById(R.id.tv_refund));
        click(dialog("退款").findViewById(R.id.tv_ok));
        CardRefundAccountExceptionActivity exception = follow(next(blocked));
        assertTrue(screen(exception).contains("您有未完成或未支付的行程，暂不能退款"));
    }

    @Test
    public void journeys_listDetailAndShare() throws Exception {
        String member = signIn();
        JourneyActivity none = open(JourneyActivity.class); // no journey yet: the empty page, without the list under it
        until("list hidden", () -> none.findViewById(R.id.smartRefresh).getVisibility() == View.GONE);
        buyCard(member, "1");
        ride(member);
        JourneyActivity journeys = open(JourneyActivity.class);
        // After one bought card and one ride, the journey list shows a row containing 1200.
        until("journey listed", () -> screen(journeys).contains("1200|"));
        click(row(journeys, 0));
        Intent detail = next(journeys);
        // The detail intent carries the page URL in "args". The WebView loads it, the served page
        // names the bike, and sharing to WeChat hands that same URL to ShareSDK.
        assertTrue(detail.getStringExtra("args").contains("journey?id="));
        JourneyDetailActivity page = follow(detail);
        assertEquals(detail.getStringExtra("args"), shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(fetch(detail.getStringExtra("args")).contains("车辆100000004"));
        click(page.findViewById(R.id.rl_share));
        click(dialog("").findViewById(R.id.ll_share_wx));
        assertEquals(detail.getStringExtra("args"), ShareSDK.getPlatform(Wechat.NAME).getLastShare().getUrl());
    }

    @Test
    public void journeyPay_alipayUnpaidStays_paidGoesToFinish() throws Exception {
        String member = signIn();
        ride(member);
        // The first journey on page 1 of getItinerary is passed in "args", and the pay screen
        // shows 1.00 for it.
        LJourneyData journey = api().getItinerary(member, 1).toBlocking().first().getData().getData().get(0);
        JourneyPayActivity pay = open(JourneyPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JourneyPayActivity.class).putExtra("args", journey));
        assertTrue(screen(pay).contains("1.00"));
        click(pay.findViewById(R.id.tv_pay));
        until("refused", () -> "支付失败|".equals(toast()));
        // A failed payment shows a toast and leaves the pay screen open.
        assertFalse(pay.isFinishing());

        PayTask.setPaid(true);
        Thread.sleep(500); // the pay button's throttle is 1 s
        click(pay.findViewById(R.id.tv_pay));
        // With payment on, the pay screen starts FinishJourneyActivity.
        Intent finish = next(pay);
        assertEquals(FinishJourneyActivity.class.getName(), finish.getComponent().getClassName());
    }

    @Test
    public void transactions_cardTabRowOpensDetail() throws Exception {
        buyCard(signIn(), "1");
        TransactionActivity transactions = open(TransactionActivity.class);
        // Card "1" shows as a 20.00 order; row 0 opens a detail page with that amount and 充值.
        until("order listed", () -> screen(transactions).contains("20.00"));
        click(row(transactions, 0));
        TransactionDetailActivity detail = follow(next(transactions));
        assertTrue(screen(detail).contains("20.00"));
        assertTrue(screen(detail).contains("充值"));
    }

    @Test
    public void settings_clearCacheAboutLogout() throws Exception {
        signIn();
        // A file placed in the cache directory must be gone after the confirmed clear, which shows
        // the action deletes files there.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.cache");
        assertTrue(cached.createNewFile());
        SettingActivity setting = open(SettingActivity.class);
        click(setting.findViewById(R.id.rl_clear_cache));
        click(dialog("确定清理本地缓存数据？").findViewById(R.id.tv_ok));
        until("cleared", () -> "清除成功|".equals(toast()));
        assertFalse(cached.exists());

        click(setting.findViewById(R.id.rl_about_us));
        AboutUsActivity about = follow(next(setting));
        // The expected version name is read from the package manager, so the check follows the
        // build and not a fixed string.
        assertTrue(screen(about).contains(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionName));

        click(setting.findViewById(R.id.tv_exit));
        click(dialog("确定退出登陆？").findViewById(R.id.tv_ok));
        // A confirmed logout shows a toast and finishes the screen, and both App.member and the
        // stored member then read null.
        until("logged out", () -> "退出成功|".equals(toast()) && setting.isFinishing());
        assertNull(App.member);
        assertNull(DataManager.getInstance().getMember());
    }

    @Test
    public void inviteFriends_sharedThroughShareSdk() throws Exception {
        signIn();
        InviteFriendActivity invite = open(InviteFriendActivity.class);
        click(invite.findViewById(R.id.ll_share_wx));
        // The title is read from the last share ShareSDK recorded for the Wechat platform.
        assertEquals("购卡送半年", ShareSDK.getPlatform(Wechat.NAME).getLastShare().getTitle());
    }

    @Test
    public void userGuide_pageFromTheServer() throws Exception {
        signIn();
        UserGuideActivity guide = open(UserGuideActivity.class);
        // The guide loads its page as soon as it opens, with no click; fetch checks the page the
        // server serves.
        String url = shadowOf((WebView) guide.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(BaseUrl.webUrl + "main/html/app/usersguide.html", url);
        assertTrue(fetch(url).contains("用户指南"));
    }
}
