/*
 * Signs in a member through Screens.signIn, using a phone number of its own for each test, and
 * opens UserInfoActivity. Each test changes one profile field through its dialog or child screen.
 * It then checks both the text the profile shows and the member the backend returns on a fresh
 * sign-in. Dialogs are reached through ShadowDialog.getLatestDialog() and child screens through
 * Screens.next. shows() and finishing() wrap a check in a Callable for Screens.until, and
 * signOut() clears the sign-in after each test.
 */
package com.zenlero.gxcx.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenlero.gxcx.App;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.bean.TMember;
import com.zenlero.gxcx.server.BackendServer;
import com.zenlero.gxcx.ui.Screens;
import com.zenlero.gxcx.ui.my.certificate.CertificateActivity;
import com.zenlero.gxcx.ui.my.certificate.CertificateSuccessActivity;
import com.zenlero.gxcx.ui.my.modifyphone.ModifyPhoneActivity;
import com.zenlero.gxcx.ui.my.modifyphone.ModifyPhoneSuccessActivity;
import com.zenlero.gxcx.ui.my.nickname.ModifyNicknameActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/** The profile: what it shows, and each change reaching the backend stand-in and shown. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ProfileTest {

    private static final String ID_CARD = "11010519491231002X";

    private UserInfoActivity profile;

    @After
    public void signOut() {
        Screens.signOut();
    }

    /**
     * Signs in before building the activity so the profile opens with that member. The activity is
     * kept in profile for click() and the assertions.
     */
    private UserInfoActivity open(String phone) throws Exception {
        Screens.signIn(phone);
        return profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
    }

    private void click(int id) {
        profile.findViewById(id).performClick();
    }

    /**
     * Clicks inside the dialog opened most recently, which is the one the preceding click on the
     * profile raised.
     */
    private static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /**
     * Waits until the view's text equals the expected text exactly. It is used where the profile
     * changes only after the backend has answered.
     */
    private void shows(final TextView view, final String text) throws Exception {
        Screens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(view.getText().toString());
            }
        });
    }

    @Test
    public void sexChangedOnTheBackendAndShown() throws Exception {
        open("13922220001");
        assertEquals("13922220001", profile.tvPhone.getText().toString());
        assertEquals("未认证", profile.tvCertification.getText().toString());
        click(R.id.rl_sex);
        clickInDialog(R.id.tv_female);
        Screens.toast("修改性别成功");
        assertEquals("女", profile.tvSex.getText().toString());
        // The female choice picked above is stored on the backend as sex 2.
        assertEquals(Integer.valueOf(2), Screens.signIn("13922220001").getSex());
    }

    @Test
    public void birthdayPickedChangedOnTheBackend() throws Exception {
        open("13922220002");
        click(R.id.rl_birthday);
        // The date wheels are the first child of the OK button's parent; wheels 1 and 2 are then
        // set to 12 and 31.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).getParent())
                .getChildAt(0);
        ((NumberPicker) wheels.getChildAt(1)).setValue(12); // a day later this year: the latest time, now, is picked
        ((NumberPicker) wheels.getChildAt(2)).setValue(31);
        Screens.click(ShadowDialog.getLatestDialog(), "确定");
        // The expected value is today's date as yyyy-MM-dd, both on the profile and in the stored
        // member.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        shows(profile.tvBirthday, today);
        assertEquals(today, Screens.signIn("13922220002").getBirthDay());
    }

    @Test
    public void zonePickedChangedOnTheBackend() throws Exception {
        open("13922220003");
        click(R.id.rl_zone);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Province, city and district go into the picker's first three EditTexts, in that order.
        String[] zone = {"广西", "南宁", "青秀区"};
        for (int i = 0; i < 3; i++) {
            Screens.<EditText>all(picker, EditText.class).get(i).setText(zone[i]);
        }
        Screens.click(picker, "确定");
        // The profile joins the three parts with hyphens, while the stored member's locationArea
        // holds only the district.
        shows(profile.tvZone, "广西-南宁-青秀区");
        assertEquals("青秀区", Screens.signIn("13922220003").getLocationArea());
    }

    @Test
    public void nicknameEditedShownOnTheProfile() throws Exception {
        open("13922220004");
        click(R.id.rl_nickname);
        ModifyNicknameActivity edit = Screens.next(profile, ModifyNicknameActivity.class);
        ((EditText) edit.findViewById(R.id.et_name)).setText("骑行者");
        edit.findViewById(R.id.tv_submit).performClick();
        shows(profile.tvNickname, "骑行者");
        // The nickname screen must have closed itself after the submit succeeded.
        assertTrue(edit.isFinishing());
        assertEquals("骑行者", Screens.signIn("13922220004").getNickName());
    }

    @Test
    public void avatarPickedUploadedAndShown() throws Exception {
        open("13922220005");
        // A four-byte file holding only the start of the PNG signature is all the pick-and-upload
        // path is given.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        out.close();
        click(R.id.rl_avatar);
        // Clicking the avatar dialog's tv_female view must start an activity, the picker, whose
        // intent is read next.
        clickInDialog(R.id.tv_female);
        Intent pick = shadowOf(profile).getNextStartedActivity();
        // The result is handed back in PictureSelector's intent format as a one-item list with the
        // file's path, which makes the profile upload it.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK,
                PictureSelector.putIntentResult(Collections.singletonList(new LocalMedia(picture.getPath()))));
        Screens.toast("上传头像成功");
        TMember stored = Screens.signIn("13922220005");
        // The stored avatar must contain /files/avatar-; the avatar value itself is the failure
        // message.
        assertTrue(stored.getAvatar(), stored.getAvatar().contains("/files/avatar-"));
    }

    @Test
    public void realNameCertifiedThenItsSuccessPageAndTheProfileShowsIt() throws Exception {
        open("13922220006");
        click(R.id.rl_certification);
        CertificateActivity certificate = Screens.next(profile, CertificateActivity.class);
        TextView submit = (TextView) certificate.findViewById(R.id.tv_certificate);
        ((EditText) certificate.findViewById(R.id.et_name)).setText("张三");
        ((EditText) certificate.findViewById(R.id.et_id_card)).setText("11010519491231");
        assertFalse(submit.isEnabled()); // an ID needs more than 14 characters
        ((EditText) certificate.findViewById(R.id.et_id_card)).setText(ID_CARD);
        submit.performClick();
        // The certification screen must finish and start its success page. Only then does the test
        // wait for the profile to show certified and check that the backend stores isRealName as
        // 1.
        Screens.until(finishing(certificate));
        Screens.next(certificate, CertificateSuccessActivity.class);
        shows(profile.tvCertification, "已认证");
        assertEquals(Integer.valueOf(1), Screens.signIn("13922220006").getIsRealName());
    }

    @Test
    public void aMemberWithTheRealNameFlagUnsetCanCertify() throws Exception {
        // Sets the real-name flag to null on the member signIn returns and only then builds the
        // profile. This is why open() is not used here: the profile must show not certified and
        // still open the certification screen.
        Screens.signIn("13922220009").setIsRealName(null);
        profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("未认证", profile.tvCertification.getText().toString());
        click(R.id.rl_certification);
        Screens.next(profile, CertificateActivity.class);
    }

    @Test
    public void phoneChangedBySmsCodeThenItsSuccessPage() throws Exception {
        open("13922220007");
        click(R.id.rl_phone);
        ModifyPhoneActivity change = Screens.next(profile, ModifyPhoneActivity.class);
        ((EditText) change.findViewById(R.id.et_phone)).setText("13922220008");
        // The code is requested for the new phone, so the SMS code below is read for that number.
        change.findViewById(R.id.tv_get_code).performClick();
        Screens.toast("验证码已发出，请注意查收");
        ((EditText) change.findViewById(R.id.et_code)).setText(BackendServer.smsCode("13922220008"));
        change.findViewById(R.id.tv_start).performClick();
        Screens.until(finishing(change));
        Screens.next(change, ModifyPhoneSuccessActivity.class);
        shows(profile.tvPhone, "13922220008");
        // The member signed in under the new phone has App.member's id, so the same account now
        // carries the new number.
        assertEquals(App.member.getId(), Screens.signIn("13922220008").getId());
    }

    /**
     * Builds a condition for Screens.until that holds once the activity is finishing.
     */
    private static Callable<Boolean> finishing(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }
}
