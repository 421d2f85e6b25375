package com.zenlero.gxcx.ui.home.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.bean.net.NNewMessage;
import com.zenlero.gxcx.ui.Screens;
import com.zenlero.gxcx.ui.drawer.DrawerTesting;
import com.zenlero.gxcx.ui.home.HomeModel;
import com.zenlero.gxcx.ui.home.message.event.EventActivity;
import com.zenlero.gxcx.ui.home.message.event.EventDetailActivity;
import com.zenlero.gxcx.ui.home.message.notification.NotificationActivity;
import com.zenlero.gxcx.ui.my.certificate.CertificateModel;
import com.zenlero.gxcx.widgets.PageManager;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/** The message centre, the notification and activity lists, an activity's page and its sharing. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MessagesTest {

    @After
    public void signOut() {
        // Runs after each test, so the next one signs in afresh.
        Screens.signOut();
    }

    /** The message centre as home opens it: with the backend's latest-messages answer. */
    private static MessageActivity centre(String phone) throws Exception {
        Screens.signIn(phone);
        return centre();
    }

    private static MessageActivity centre() throws Exception {
        // Each call asks the backend afresh, so a notification added meanwhile shows in the new
        // centre.
        NNewMessage latest = new HomeModel().requestNewMessages().toBlocking().first();
        Intent intent = new Intent().putExtra("args", latest);
        return Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
    }

    private static RecyclerView loaded(final android.app.Activity screen) throws Exception {
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler);
        // Waits until rows are present and the refresh is over, so the list no longer changes.
        Screens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() > 0
                        && !((SmartRefreshLayout) screen.findViewById(R.id.smartRefresh)).isRefreshing();
            }
        });
        // A RecyclerView has no rows until it is measured and laid out, and without them
        // getChildAt returns null. The list is sized 720 by 1280 here.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    @Test
    public void centreShowsTheUnreadNotificationAndOpensTheList() throws Exception {
        MessageActivity centre = centre("13933330001");
        assertEquals(View.VISIBLE, centre.findViewById(R.id.iv_new_notification).getVisibility());
        assertEquals("注册成功，送您100信用分",
                ((TextView) centre.findViewById(R.id.tv_notification_text)).getText().toString());
        centre.findViewById(R.id.rl_notification).performClick();
        // The unread dot goes as soon as the row is clicked, before the list opens.
        assertEquals(View.GONE, centre.findViewById(R.id.iv_new_notification).getVisibility());

        NotificationActivity list = Screens.next(centre, NotificationActivity.class);
        RecyclerView items = loaded(list);
        assertEquals("欢迎使用", ((TextView) items.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // the real name certified: its 10 credits come with a notification, the newest on top
        assertEquals(200, new CertificateModel().submitCertificate("张三", "11010519491231002X").toBlocking().first()
                .getCode());
        centre = centre();
        assertEquals("实名认证成功，送您10信用分",
                ((TextView) centre.findViewById(R.id.tv_notification_text)).getText().toString());
        centre.findViewById(R.id.rl_notification).performClick();
        items = loaded(Screens.next(centre, NotificationActivity.class));
        // Two items: the sign-up notification and the certification's.
        assertEquals(2, items.getAdapter().getItemCount());
        assertEquals("实名认证", ((TextView) items.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void activityListOpensTheDetailPageWhichSharesToWechat() throws Exception {
        MessageActivity centre = centre("13933330002");
        assertEquals(View.VISIBLE, centre.findViewById(R.id.iv_new_activity).getVisibility());
        centre.findViewById(R.id.ll_event).performClick();
        EventActivity events = Screens.next(centre, EventActivity.class);
        RecyclerView items = loaded(events);
        // Counted before the pull, so a second page would show as a larger count.
        int count = items.getAdapter().getItemCount();
        // the backend has one page: pulling up after it loads nothing more
        assertFalse(((SmartRefreshLayout) events.findViewById(R.id.smartRefresh)).autoLoadmore());
        assertEquals(count, items.getAdapter().getItemCount());

        items.getChildAt(0).performClick();
        EventDetailActivity detail = Screens.next(events, EventDetailActivity.class);
        String title = ((TextView) detail.findViewById(R.id.tv_title)).getText().toString();
        assertFalse(title.isEmpty());
        detail.findViewById(R.id.rl_share).performClick();
        // The latest dialog is the share sheet the share button just opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_wx).performClick();
        Platform.ShareParams shared = ShareSDK.getPlatform(Wechat.NAME).getLastShare();
        assertEquals(title, shared.getTitle());
        // The shared link points at the local backend, whose page must hold the same title.
        assertTrue(shared.getUrl().startsWith("http://127.0.0.1:"));
        assertTrue(DrawerTesting.fetch(shared.getUrl()).contains(title)); // the activity's page, served
    }

    @Test
    public void anActivityPageThatFailsKeepsItsErrorPage() {
        String url = "http://127.0.0.1:9/main/html/app/activity.html"; // nothing answers
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class,
                new Intent().putExtra("instruction_url", url).putExtra("instruction_title", "活动")).setup().get();
        WebView web = (WebView) detail.findViewById(R.id.webView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Order matters: after the error, the finish that follows must not switch the page back to
        // its content.
        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", url);
        client.onPageFinished(web, url); // as the WebView calls it after the error
        assertFalse(((PageManager) detail.findViewById(R.id.pm)).isContent());
    }
}
