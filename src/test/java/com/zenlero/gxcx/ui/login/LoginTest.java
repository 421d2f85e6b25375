/*
 * Drives LoginActivity under Robolectric against the backend server that open() starts before each
 * test, and clears App.member so each test begins with no member set. signOut() undoes any sign-in
 * after each test. Tests type into the screen's fields and click its views, then wait on a
 * condition or a toast through Screens. They check the stored member, the next started activity,
 * or the code the backend recorded for a phone. The phone-change tests move from the login screen
 * to ModifyPhoneActivity and fill it through type().
 */
package com.zenlero.gxcx.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.server.BackendServer;
import com.zenlero.gxcx.storage.DataManager;
import com.zenlero.gxcx.ui.Screens;
import com.zenlero.gxcx.ui.drawer.userguide.InstructionActivity;
import com.zenlero.gxcx.ui.home.HomeActivity;
import com.zenlero.gxcx.ui.login.modifyphone.ModifyPhoneActivity;
import com.zenlero.gxcx.ui.my.certificate.CertificateModel;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** Login by phone and SMS code against the backend stand-in, and the rules of its buttons. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginTest {

    private LoginActivity login;

    @After
    public void signOut() {
        Screens.signOut();
    }

    @Before
    public void open() throws Exception {
        BackendServer.start();
        // Cleared so no member left by an earlier test sits in App.member; the wrong-code test
        // asserts it is still null at its end.
        App.member = null;
        // setup() takes the activity through create, start and resume, so its views and listeners
        // exist before a test touches them.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Types the phone and asks for a code, then waits until the get-code button's text ends in 秒
     * (seconds). The test takes that as the sign the request went out, and the tests that read
     * BackendServer.smsCode afterwards rely on this wait.
     */
    private void codeSent(final String phone) throws Exception {
        login.etPhone.setText(phone);
        login.tvGetCode.performClick();
        Screens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.tvGetCode.getText().toString().endsWith("秒");
            }
        });
    }

    @Test
    public void phoneAndSmsCodeLogInAndOpenHome() throws Exception {
        codeSent("13811110001");
        assertEquals("验证码已发出，请注意查收", Screens.toast());
        // The code the backend recorded for this phone, so the login can succeed without any SMS
        // being read.
        login.etCode.setText(BackendServer.smsCode("13811110001"));
        login.tvStart.performClick();
        // The login answer comes back asynchronously, so the test waits for the activity to finish
        // before reading the stored member and the screen it started.
        Screens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertEquals("13811110001", DataManager.getInstance().getMember().getPhone());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buttonsEnableOnElevenDigitPhoneAndSixDigitCode() {
        // Ten digits leave both code buttons off and the eleventh turns them on. In the same way,
        // the start button stays off with five code digits and turns on at six.
        login.etPhone.setText("1381111000");
        assertFalse(login.tvGetCode.isEnabled());
        assertFalse(login.llVoiceMsg.isEnabled());
        login.etPhone.setText("13811110002");
        assertTrue(login.tvGetCode.isEnabled());
        assertTrue(login.llVoiceMsg.isEnabled());
        login.etCode.setText("12345");
        assertFalse(login.tvStart.isEnabled());
        login.etCode.setText("123456");
        assertTrue(login.tvStart.isEnabled());
    }

    @Test
    public void wrongCodeShowsTheBackendsMessageAndStays() throws Exception {
        codeSent("13811110003");
        String right = BackendServer.smsCode("13811110003");
        // Any six digits other than the real code: 000000, unless that is the real one, in which
        // case 111111.
        login.etCode.setText(right.equals("000000") ? "111111" : "000000");
        login.tvStart.performClick();
        // The backend's message for a wrong code must appear as a toast, while the screen stays
        // open and no member is set.
        Screens.toast("验证码错误");
        assertFalse(login.isFinishing());
        assertEquals(null, App.member);
    }

    @Test
    public void voiceCodeIsCalledIn() throws Exception {
        login.etPhone.setText("13811110004");
        // The voice button sends its own request; the assertion only checks that the backend now
        // holds a code for this phone.
        login.llVoiceMsg.performClick();
        Screens.toast("语音验证码即将发出，请注意来电");
        assertTrue(BackendServer.smsCode("13811110004") != null);
    }

    @Test
    public void agreementOpensItsPage() {
        login.llDelegate.performClick();
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(InstructionActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("使用协议", page.getStringExtra("instruction_title"));
        assertTrue(page.getStringExtra("instruction_url").startsWith(System.getProperty("gxcx.baseUrl").replace("app/", "")));
    }

    /**
     * Fills the four fields of ModifyPhoneActivity by id and presses its start button, so each
     * call is one submit attempt.
     */
    private static void type(ModifyPhoneActivity screen, String name, String idCard, String newPhone, String oldPhone) {
        ((TextView) screen.findViewById(R.id.et_name)).setText(name);
        ((TextView) screen.findViewById(R.id.et_id_card)).setText(idCard);
        ((TextView) screen.findViewById(R.id.et_new_phone)).setText(newPhone);
        ((TextView) screen.findViewById(R.id.et_old_phone)).setText(oldPhone);
        screen.findViewById(R.id.tv_start).performClick();
    }

    @Test
    public void phoneChangedByIdentityKeepsTheAccount() throws Exception {
        // Signs in a first account and certifies it with a name and ID number, then clears
        // App.member so the change-phone flow runs with no member set, as it would from the login
        // screen.
        long id = Screens.signIn("13811110005").getId();
        // toBlocking().first() holds the test until the certification request has answered.
        new CertificateModel().submitCertificate("张三", "11010519491231002X").toBlocking().first();
        App.member = null;
        login.tvChangePhone.performClick();
        ModifyPhoneActivity change = Screens.next(login, ModifyPhoneActivity.class);
        type(change, "张三", "11010519491231002X", "13811110006", "13811110005");
        Screens.toast("更换手机号码成功");
        // Signing in with the new phone must give the same member id, which shows the account kept
        // its identity under the new number.
        assertEquals(id, (long) Screens.signIn("13811110006").getId());
    }

    @Test
    public void phoneChangeByIdentityChecksItsFieldsInOrder() throws Exception {
        login.tvChangePhone.performClick();
        ModifyPhoneActivity change = Screens.next(login, ModifyPhoneActivity.class);
        // Each row holds name, ID number, new phone, old phone and the expected toast. Each row
        // fills one more field correctly than the row before, so together they fix the order of
        // the checks: an empty name is reported first, then a missing ID, then a 17-character ID,
        // and so on. The last row passes every local check and gets the backend's answer instead.
        String[][] cases = {
                {"", "", "", "", "姓名不能为空"},
                {"张三", "", "", "", "身份证号不能为空"},
                {"张三", "11010519491231002", "", "", "身份证号码长度不正确"},
                {"张三", "11010519491231002X", "", "", "新手机号码不能为空"},
                {"张三", "11010519491231002X", "1381111000", "", "新手机号码长度不正确"},
                {"张三", "11010519491231002X", "13811110007", "", "旧手机号码不能为空"},
                {"张三", "11010519491231002X", "13811110007", "1381111000", "旧手机号码长度不正确"},
                {"李四", "11010519491231002X", "13811110007", "13811110008", "原手机号未注册"}};
        for (String[] c : cases) {
            Thread.sleep(510); // the button takes one click each half second
            type(change, c[0], c[1], c[2], c[3]);
            Screens.toast(c[4]);
        }
    }
}
