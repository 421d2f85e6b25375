/*
 * Robolectric tests of the rules and error paths behind the drawer's screens, run against the
 * local BackendServer through the DrawerTesting helpers. Each test first calls signIn, because the
 * API calls it makes next (buying cards, recharging, refunding, riding, real-name authentication)
 * take the member id it returns. It then opens a screen with DrawerJobsTest.open, or drives the
 * screen's callbacks directly. It checks views, dialogs, toasts and the intents the screen starts,
 * using until to wait for asynchronous answers. The tests share the static App.member and
 * App.journeyRecord, so any static a test sets must be reset after it.
 */
package com.zenlero.gxcx.ui.drawer;

import static com.zenlero.gxcx.ui.drawer.DrawerJobsTest.open;
import static com.zenlero.gxcx.ui.drawer.DrawerTesting.api;
import static com.zenlero.gxcx.ui.drawer.DrawerTesting.buyCard;
import static com.zenlero.gxcx.ui.drawer.DrawerTesting.click;
import static com.zenlero.gxcx.ui.drawer.DrawerTesting.dialog;
import static com.zenlero.gxcx.ui.drawer.DrawerTesting.loadFails;
import static com.zenlero.gxcx.ui.drawer.DrawerTesting.next;
import static com.zenlero.gxcx.ui.drawer.DrawerTesting.ride;
import static com.zenlero.gxcx.ui.drawer.DrawerTesting.screen;
import static com.zenlero.gxcx.ui.drawer.DrawerTesting.signIn;
import static com.zenlero.gxcx.ui.drawer.DrawerTesting.toast;
import static com.zenlero.gxcx.ui.drawer.DrawerTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenlero.gxcx.App;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.api.BaseUrl;
import com.zenlero.gxcx.bean.MyCardData;
import com.zenlero.gxcx.server.BackendServer;
import com.zenlero.gxcx.bean.local.LJourneyData;
import com.zenlero.gxcx.bean.local.LJourneyRecord;
import com.zenlero.gxcx.ui.drawer.credit.CreditActivity;
import com.zenlero.gxcx.ui.drawer.entitycard.add.AddEntityCardActivity;
import com.zenlero.gxcx.ui.drawer.journey.JourneyActivity;
import com.zenlero.gxcx.ui.drawer.journey.pay.JourneyPayActivity;
import com.zenlero.gxcx.ui.drawer.rechargeablecard.MyCardActivity;
import com.zenlero.gxcx.ui.drawer.rechargeablecard.refund.CardRefundActivity;
import com.zenlero.gxcx.ui.drawer.setting.SettingActivity;
import com.zenlero.gxcx.ui.drawer.userguide.InstructionActivity;
import com.zenlero.gxcx.ui.drawer.userguide.UserGuideActivity;
import com.zenlero.gxcx.ui.home.HomeActivity;
import com.zenlero.gxcx.ui.my.certificate.CertificateActivity;
import com.zenlero.gxcx.widgets.PageManager;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/** The rules and error paths the drawer's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DrawerRulesTest {

    /**
     * App.journeyRecord is static and outlives each test instance; logout_refusedDuringARide sets
     * it to an in-ride record, and leaving it would make later exit clicks refuse too.
     */
    @After
    public void noRide() {
        App.journeyRecord = null;
    }

    @Test
    public void myCard_renewOnlyUnder90Days_entityCardBindOrLook() throws Exception {
        // signIn returns the new member's id as a string; the API calls below take it as their
        // member argument.
        String member = signIn();
        buyCard(member, "3"); // a year card: 395 days
        MyCardActivity card = open(MyCardActivity.class);
        // screen joins the text of every visible TextView with '|', so "395|" matches a view whose
        // text ends in the 395 days left.
        until("card shown", () -> screen(card).contains("395|"));
        // With 395 days left the renew view stays hidden; only the unable-renew view is clicked,
        // and it answers with the under-90-days dialog.
        assertEquals(View.GONE, card.findViewById(R.id.tv_renew).getVisibility());
        assertEquals("绑定  ", ((TextView) card.findViewById(R.id.tv_look_entity_card)).getText().toString());
        click(card.findViewById(R.id.tv_unable_renew));
        assertNotNull(dialog("会员卡剩余天数小于90天才可以续费"));

        // Recharging an entity card by number and password binds it to the member, so the bind
        // label must turn into the look label.
        assertEquals(200, api().rechargeCard("GX20170001", "361842", member).toBlocking().first().getCode());
        // A fresh screen is opened because the first one loaded the card before the binding and is
        // not expected to reload.
        MyCardActivity again = open(MyCardActivity.class);
        until("card shown", () -> screen(again).contains("395|"));
        assertEquals("查看", ((TextView) again.findViewById(R.id.tv_look_entity_card)).getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_has_inactivate_card).getVisibility());
    }

    @Test
    public void answerWithoutData_myCardOffersBinding_journeysEmpty() throws Exception {
        signIn();
        MyCardActivity card = open(MyCardActivity.class);
        // showMyCard is called directly with an empty MyCardData, without a request, so the screen
        // must fall back to the bind label when the data object is missing.
        card.showMyCard(new MyCardData()); // code 200, no data object
        assertEquals("绑定  ", ((TextView) card.findViewById(R.id.tv_look_entity_card)).getText().toString());
        JourneyActivity journeys = open(JourneyActivity.class);
        journeys.showJourneyData(null); // the first page's answer: code 200, no data object
        // A null first page must leave the PageManager in its empty state, whose state string is
        // "type_empty".
        assertEquals("type_empty", ((PageManager) journeys.findViewById(R.id.pm)).getState());
    }

    @Test
    public void addEntityCard_buttonNeedsNumberAndPassword() throws Exception {
        signIn();
        // The activate button is enabled only once both the number and the password have text; a
        // one-character password is enough.
        AddEntityCardActivity add = open(AddEntityCardActivity.class);
        ((TextView) add.findViewById(R.id.et_number)).setText("GX20170001");
        assertFalse(add.findViewById(R.id.tv_activate).isEnabled());
        ((TextView) add.findViewById(R.id.et_pass)).setText("1");
        assertTrue(add.findViewById(R.id.tv_activate).isEnabled());
    }

    @Test
    public void refund_needsRealName_otherRefusalOnlyToasts() throws Exception {
        String member = signIn();
        buyCard(member, "1");
        MyCardActivity card = open(MyCardActivity.class);
        until("card shown", () -> screen(card).contains("30|"));
        // Without real-name authentication the refund click leads to CertificateActivity with args
        // 1 instead of to the refund screen.
        click(card.findViewById(R.id.tv_refund));
        Intent certify = next(card);
        assertEquals(CertificateActivity.class.getName(), certify.getComponent().getClassName());
        assertEquals(1, certify.getIntExtra("args", 0));

        // The card is refunded once through the API, so the backend refuses the refund asked for
        // from the screen.
        assertEquals(200, api().refundCard(member).toBlocking().first().getCode());
        CardRefundActivity refund = open(CardRefundActivity.class);
        click(refund.findViewById(R.id.tv_refund));
        // The request goes out only after the confirm dialog's OK button is clicked.
        click(dialog("退款").findViewById(R.id.tv_ok));
        until("refused", () -> "没有可退款的会员卡|".equals(toast()));
        // The refusal must show only as a toast; the refund screen starts no further screen.
        assertNull(shadowOf(refund).getNextStartedActivity());
    }

    @Test
    public void credit_headerIsTheScoreAfterTheLastChange() throws Exception {
        String member = signIn();
        // A member that has just signed in scores 100, as the next test shows; real-name
        // authentication adds 10, so the header must read 110 and the list must show the change
        // that produced it.
        assertEquals(200, api().authenticateRealName("李四", "11010519491231002X", member).toBlocking().first().getCode());
        CreditActivity credit = open(CreditActivity.class);
        until("score shown", () -> screen(credit).contains("110|评估于"));
        assertTrue(screen(credit).contains("实名认证|"));
        assertTrue(screen(credit).contains("信用分+10|"));
    }

    @Test
    public void credit_failedNextPage_loadingMoreEnds() throws Exception {
        signIn();
        CreditActivity credit = open(CreditActivity.class);
        until("score shown", () -> screen(credit).contains("100|评估于"));
        SmartRefreshLayout list = (SmartRefreshLayout) credit.findViewById(R.id.smartRefresh);
        // setLoadmoreFinished(false) allows loading more again, so autoLoadmore really starts a
        // load that showError must then end.
        list.setLoadmoreFinished(false);
        list.autoLoadmore();
        credit.showError("请求超时"); // the next page's request timed out
        // Without this, a failed next page would leave the footer loading for good.
        assertFalse(list.isLoading());
    }

    @Test
    public void logout_refusedDuringARide() throws Exception {
        signIn();
        // The in-ride record makes the exit click refuse with a toast: no confirm dialog may be
        // showing, and App.member stays set.
        App.journeyRecord = new LJourneyRecord();
        App.journeyRecord.setInRide(true);
        SettingActivity setting = open(SettingActivity.class);
        click(setting.findViewById(R.id.tv_exit));
        assertEquals("正在骑车中，请结束行程后重试|", toast());
        // Passes either when no dialog was ever shown or when the latest one is no longer showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(App.member);
    }

    @Test
    public void sessionEnded_screenSendsHomeToSignInAgain() throws Exception {
        signIn();
        String phone = App.member.getPhone(); // the same member signs in on another phone
        // The code is requested first, so that BackendServer.smsCode(phone) holds a code for the
        // direct login below.
        api().sendVerifyCode(phone, "1", "2").toBlocking().first();
        // A raw POST to login.api with a different UUID header signs the same account in as a
        // second device.
        HttpURLConnection other = (HttpURLConnection) new URL(BaseUrl.baseUrl + "login.api?account=" + phone
                + "&password=" + BackendServer.smsCode(phone)).openConnection();
        other.setRequestMethod("POST");
        other.setRequestProperty("UUID", "another-phone");
        assertEquals(200, other.getResponseCode());
        CreditActivity credit = open(CreditActivity.class);
        // The credit screen's first request is answered as a session that has ended, and the
        // screen must send the user to HomeActivity with multi_login_args 1.
        Intent home = next(credit);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1, home.getIntExtra("multi_login_args", 0));
    }

    @Test
    public void journeyPay_wechatOrderPageWithReferer_unpaidOnReturn() throws Exception {
        String member = signIn();
        // ride leaves one finished, unpaid journey, which the first page of itineraries returns as
        // its first entry.
        ride(member);
        LJourneyData journey = api().getItinerary(member, 1).toBlocking().first().getData().getData().get(0);
        // Built through a controller rather than open, so that the test can pause and resume the
        // activity.
        ActivityController<JourneyPayActivity> c = Robolectric.buildActivity(JourneyPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JourneyPayActivity.class).putExtra("args", journey))
                .setup();
        JourneyPayActivity pay = c.get();
        // rl_wx selects WeChat payment; the tv_pay click then requests the order.
        click(pay.findViewById(R.id.rl_wx));
        assertTrue(pay.findViewById(R.id.tv_pay).performClick());
        c.pause().resume(); // away and back before the order arrived: the page still loads
        WebView web = (WebView) pay.findViewById(R.id.webView);
        until("order page loaded", () -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("out_trade_no="));
        // The order page must be loaded with this Referer header in its additional HTTP headers,
        // not only with the order number in the URL.
        assertEquals("https://pay.merchant.example", shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));

        c.pause().resume(); // back from WeChat, nothing paid
        // On resume the screen asks for the payment result; since nothing was paid it toasts the
        // failure and stays open.
        until("result asked", () -> "支付失败|".equals(toast()));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void webPages_failedImageKeepsThePage_failedPageKeepsTheErrorPage() throws Exception {
        signIn();
        Intent rules = new Intent(RuntimeEnvironment.getApplication(), InstructionActivity.class)
                .putExtra("instruction_url", BaseUrl.webUrl + "main/html/app/creditrule.html");
        // The instruction screen, given the credit-rule page, and the user guide screen must both
        // follow the same two rules.
        for (Activity a : new Activity[] {open(InstructionActivity.class, rules), open(UserGuideActivity.class)}) {
            WebView web = (WebView) a.findViewById(R.id.webView);
            PageManager pm = (PageManager) a.findViewById(R.id.pm);
            // A failed part of the page, such as an image, must leave the PageManager on content
            // and the WebView visible.
            loadFails(web, false);
            assertTrue(pm.isContent());
            assertEquals(View.VISIBLE, web.getVisibility());
            // A failed main frame must switch to the error state and keep it, even after
            // onPageFinished arrives.
            loadFails(web, true);
            assertEquals("type_error", pm.getState());
        }
    }
}
