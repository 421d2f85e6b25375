/*
 * Builds IdCardActivity straight from an empty Intent. App.orderNo holds a phone, and App.cardNo
 * holds the SMS code the backend issued for that phone through LoginModel.requestCode. The test
 * checks the ID field's enable rule, the success toast, App.memberId, and the member stored by
 * DataManager.
 */
package com.zenlero.gxcx.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.server.BackendServer;
import com.zenlero.gxcx.storage.DataManager;
import com.zenlero.gxcx.ui.Screens;
import com.zenlero.gxcx.ui.login.LoginModel;
import com.zenlero.gxcx.ui.register.idcard.IdCardActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * ID registration: nothing in the app starts IdCardActivity, so it runs by its intent; the account and code it
 * sends (App.orderNo, App.cardNo) are set here as its missing caller would.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class IdCardTest {

    @After
    public void signOut() {
        Screens.signOut();
    }

    @Test
    public void idCardRegisteredWithTheMembersAccount() throws Exception {
        BackendServer.start();
        // Blocks until the code request completes, so smsCode below has a code to return.
        new LoginModel().requestCode("13955550001").toBlocking().first();
        App.orderNo = "13955550001";
        App.cardNo = BackendServer.smsCode("13955550001");
        IdCardActivity screen = Robolectric.buildActivity(IdCardActivity.class, new Intent()).setup().get();
        // The ID number is typed into the view whose id is et_phone.
        TextView idCard = (TextView) screen.findViewById(R.id.et_phone);
        idCard.setText("11010519491231");
        assertFalse(screen.findViewById(R.id.tv_start).isEnabled()); // 15 characters at least
        idCard.setText("11010519491231002X");
        screen.findViewById(R.id.tv_start).performClick();
        Screens.toast("注册成功");
        // After registration App.memberId holds the typed ID number, and the stored member carries
        // the phone set in App.orderNo.
        assertEquals("11010519491231002X", App.memberId);
        assertEquals("13955550001", DataManager.getInstance().getMember().getPhone());
    }
}
