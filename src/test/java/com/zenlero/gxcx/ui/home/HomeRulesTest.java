package com.zenlero.gxcx.ui.home;

import static com.zenlero.gxcx.ui.home.HomeTesting.click;
import static com.zenlero.gxcx.ui.home.HomeTesting.home;
import static com.zenlero.gxcx.ui.home.HomeTesting.idle;
import static com.zenlero.gxcx.ui.home.HomeTesting.locks;
import static com.zenlero.gxcx.ui.home.HomeTesting.next;
import static com.zenlero.gxcx.ui.home.HomeTesting.signIn;
import static com.zenlero.gxcx.ui.home.HomeTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.holder.ScanUnlockEvent;
import com.zenlero.gxcx.lock.LockStandIn;
import com.zenlero.gxcx.ui.home.openlock.scanopen.ScanOpenLockActivity;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/** The error paths the unlock jobs rest on: a code that is no bike's, a lock refusing the key, no lock in range. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HomeRulesTest {

    private int unlockEvents = 0;

    @Subscribe
    public void on(ScanUnlockEvent e) {
        unlockEvents++;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        HomeTesting.done();
    }

    private static String dialogTitle() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.tv_title);
        return t == null ? "" : t.getText().toString();
    }

    @Test
    public void aCodeThatIsNoBikesIsRefused() throws Exception {
        signIn("13900002001", true);
        HomeActivity a = home(22.8172, 108.3665);
        EventBus.getDefault().register(this);
        click(a, R.id.iv_scan_open);
        ScanOpenLockActivity scan = next(a, ScanOpenLockActivity.class);
        HomeTesting.started.get(HomeTesting.started.size() - 1).windowFocusChanged(true);
        QRCodeView.offerCode("http://example.com/?bicycleNumber=999999999");
        until(() -> HomeTesting.toast() != null);
        idle(500);
        assertEquals(0, unlockEvents);
        assertFalse(scan.isFinishing());
        assertFalse(App.isInRide());
    }

    @Test
    public void aLockRefusingTheKeyEndsInTheFailureTip() throws Exception {
        signIn("13900002002", true);
        LockStandIn lock = new LockStandIn(locks.get(0).lock) {
            @Override
            protected String expectedKey(int keys) {
                return "000000000000"; // this lock keeps another key than the backend's
            }
        };
        HomeActivity a = home(22.8172, 108.3665);
        EventBus.getDefault().post(new ScanUnlockEvent(lock.address, lock.lock.macKey));
        until(() -> "开锁失败，请稍后重试".equals(dialogTitle()));
        assertFalse(lock.open);
        assertFalse(App.isInRide());
        assertFalse(HomeTesting.shown(a, R.id.ll_riding));
    }

    @Test
    public void noLockInRangeGivesTheNoBikeAlertAfterItsWait() throws Exception {
        signIn("13900002003", true);
        HomeActivity a = home(22.8172, 108.3665);
        click(a, R.id.iv_quick_open);
        idle(5000);
        assertEquals("", dialogTitle());
        until(() -> "搜索不到可用的车辆，请尝试扫码开锁".equals(dialogTitle()));
        assertFalse(App.isInRide());
    }
}
