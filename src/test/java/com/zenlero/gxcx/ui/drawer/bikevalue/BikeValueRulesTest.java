/*
 * Robolectric tests of the rules behind the bike-value and put-in screens: form validation order,
 * list paging and status labels, error display, the unknown-session redirect, withdrawal limits
 * and image corner rounding. They reuse BikeValueJobsTest. Its backend is started once for the
 * class. One instance of it signs a member in before each test and out after it. Its static
 * helpers start activities, wait on conditions, type, click, and read dialogs and toasts. Put-ins
 * a test submits through BikeAddPutInModel go to that backend under the signed-in member, so the
 * list screens opened afterwards show them.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue;

import static com.zenlero.gxcx.ui.drawer.bikevalue.BikeValueJobsTest.click;
import static com.zenlero.gxcx.ui.drawer.bikevalue.BikeValueJobsTest.dialog;
import static com.zenlero.gxcx.ui.drawer.bikevalue.BikeValueJobsTest.phone;
import static com.zenlero.gxcx.ui.drawer.bikevalue.BikeValueJobsTest.start;
import static com.zenlero.gxcx.ui.drawer.bikevalue.BikeValueJobsTest.text;
import static com.zenlero.gxcx.ui.drawer.bikevalue.BikeValueJobsTest.toast;
import static com.zenlero.gxcx.ui.drawer.bikevalue.BikeValueJobsTest.type;
import static com.zenlero.gxcx.ui.drawer.bikevalue.BikeValueJobsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.d.dao.zlibrary.image.RoundedCornersTransform;
import com.google.gson.Gson;
import com.zenlero.gxcx.App;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.bean.local.LBikeBrand;
import com.zenlero.gxcx.bean.local.LPutInListData;
import com.zenlero.gxcx.holder.BikeBrandHolder;
import com.zenlero.gxcx.ui.drawer.bikevalue.putin.fragment.privatebike.PrivateBikeFragment;
import com.zenlero.gxcx.ui.drawer.bikevalue.putin.BikeAddPutInActivity2;
import com.zenlero.gxcx.ui.drawer.bikevalue.putin.BikeAddPutInModel;
import com.zenlero.gxcx.ui.drawer.bikevalue.putin.choosecompany.ChooseCompanyActivity;
import com.zenlero.gxcx.ui.drawer.bikevalue.putin.fragment.buybike.BuyBikeFragment;
import com.zenlero.gxcx.ui.drawer.bikevalue.putinlist.MyPutInListActivity;
import com.zenlero.gxcx.ui.drawer.bikevalue.putinlist.PutInListAdapter;
import com.zenlero.gxcx.ui.drawer.bikevalue.withdraw.WithdrawActivity;
import com.zenlero.gxcx.ui.home.HomeActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The rules and error paths the bike-value and put-in jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BikeValueRulesTest {

    /**
     * Kept per test instance so the same helper object signs in before each test and signs out
     * after it.
     */
    private final BikeValueJobsTest member = new BikeValueJobsTest();

    /**
     * The backend is started once for the whole class rather than before each test.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        BikeValueJobsTest.startBackend();
    }

    @Before
    public void signIn() {
        member.signIn();
    }

    @After
    public void signOut() {
        member.signOut();
    }

    @Test
    public void putInFormStopsAtTheFirstMissingFieldAndShowsTheAgreementOnlyUntilAgreed() throws Exception {
        Activity form = start(BikeAddPutInActivity2.class);
        // Once the unit price shows, the form's data has loaded; the agreement dialog is up by
        // then and must be accepted before the form is used.
        until(() -> text(form, R.id.tv_unit_price).length() > 0);
        click(dialog(), R.id.tv_agree);
        // With every field empty, only the first missing one, the contact name, is reported; each
        // later step fills one more field, so the next prompt moves further down the form.
        click(form, R.id.tv_next);
        assertEquals("请输入联系人姓名", text(dialog(), R.id.tv_title));
        click(dialog(), R.id.tv_ok);
        type(form, R.id.et_name, "张三");
        click(form, R.id.tv_next);
        assertEquals("请输入联系电话", text(dialog(), R.id.tv_title));
        click(dialog(), R.id.tv_ok);
        type(form, R.id.et_phone, phone);
        type(form, R.id.et_address, "南宁市");
        type(form, R.id.et_company, "凌风科技");
        click(form, R.id.tv_next);
        // With name, phone, address and company set, the next required item is the front photo of
        // the hand-held ID card.
        assertEquals("手持身份证(正面)未上传!", text(dialog(), R.id.tv_title));
        click(dialog(), R.id.tv_ok);

        // Clears the recorded dialogs, so a null latest dialog below can only mean the second form
        // showed no agreement.
        ShadowDialog.reset();
        Activity again = start(BikeAddPutInActivity2.class); // agreed once: not asked again
        until(() -> text(again, R.id.tv_unit_price).length() > 0);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void putInListPagesByTenAndNamesEachStatus() throws Exception {
        BikeAddPutInModel putIn = new BikeAddPutInModel();
        // Eleven submissions, each differing only in the counter ("1" to "11") passed as the ninth
        // argument; one more than a page of ten, so a second page holds exactly one row.
        for (int i = 1; i <= 11; i++) {
            assertEquals(200, putIn.submitBikeInfo("4", "张三", phone, "南宁市", "凌风科技", "a.png", "b.png", "南宁",
                    "" + i, "1500").toBlocking().first().getCode());
        }
        Activity list = start(MyPutInListActivity.class);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler);
        // The first load stops at ten rows; loading more must add just the eleventh.
        until(() -> rows.getAdapter().getItemCount() == 10);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) list.findViewById(R.id.smartRefresh)).autoLoadmore();
        until(() -> rows.getAdapter().getItemCount() == 11);

        // Binding rows directly checks each status code's label, and that the time is cut to its
        // date, e.g. "2017-08-01 10:00:00" shown as "2017-08-01".
        PutInListAdapter adapter = new PutInListAdapter(R.layout.item_put_in_list, new ArrayList<>());
        String[][] statuses = {{"0", "审核中"}, {"1", "投放中"}, {"2", "已拒绝"}, {"10", "赎回中"}};
        for (String[] s : statuses) {
            adapter.setData(java.util.Collections.singletonList(new Gson().fromJson(
                    "{\"status\":\"" + s[0] + "\",\"bicycleCount\":\"3\",\"createTime\":\"2017-08-01 10:00:00\"}",
                    LPutInListData.class)));
            // A plain FrameLayout serves as parent, and view type 0 is used to create the row.
            com.d.dao.zlibrary.baserecyclerview.BaseViewHolder h = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
            adapter.onBindViewHolder(h, 0);
            assertEquals(s[1], ((TextView) h.itemView.findViewById(R.id.tv_status)).getText().toString());
            assertEquals("2017-08-01", ((TextView) h.itemView.findViewById(R.id.tv_time)).getText().toString());
        }
    }

    @Test
    public void putInListRefreshedEmptyDropsTheShownRows() throws Exception {
        new BikeAddPutInModel().submitBikeInfo("4", "张三", phone, "南宁市", "凌风科技", "a.png", "b.png", "南宁", "1",
                "1500").toBlocking().first();
        Activity list = start(MyPutInListActivity.class);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler);
        // The single put-in submitted above shows as one row before the member is switched.
        until(() -> rows.getChildCount() == 1);
        member.signIn(); // a member with no put-ins
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) list.findViewById(R.id.smartRefresh)).autoRefresh();
        // The refresh returns no rows, and the list must drop the row it was already showing
        // instead of keeping it.
        until(() -> rows.getChildCount() == 0);
    }

    @Test
    public void companyChooserAndBuyBikePriceShowTheirErrors() throws Exception {
        Activity companies = start(ChooseCompanyActivity.class);
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = companies.findViewById(R.id.smartRefresh);
        // The chooser only has to finish its refresh; no row count is checked.
        until(() -> !refresh.isRefreshing());

        Activity tabs = BikeValueJobsTest.tabs();
        ((android.support.v4.view.ViewPager) tabs.findViewById(R.id.viewPager)).setCurrentItem(2);
        // The buy-bike page is reached by moving the pager to index 2 first.
        View form = BikeValueJobsTest.tab(tabs, BuyBikeFragment.class);
        until(() -> text(form, R.id.tv_unit_price).length() > 0);
        // The error is passed straight to each BuyBikeFragment the activity holds, without a
        // network call.
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) tabs)
                .getSupportFragmentManager().getFragments()) {
            if (f instanceof BuyBikeFragment) {
                ((BuyBikeFragment) f).showPriceError("网络异常"); // as the presenter on a failed request
            }
        }
        // The pause and the main-looper idle let the posted toast and page-state change run before
        // they are read.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络异常", toast());
        // Besides the toast, the fragment's page manager must be left in its error state.
        assertEquals("type_error", ((com.zenlero.gxcx.widgets.PageManager) form.findViewById(R.id.pm)).getState());
    }

    @Test
    public void bikeValueOfAnUnknownSessionGoesBackHomeToSignIn() throws Exception {
        // With member id -1, opening bike value starts HomeActivity with multi_login_args set to
        // 1.
        App.member.setId(-1);
        Activity a = start(BikeValueActivity.class);
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1, home.getIntExtra("multi_login_args", 0));
    }

    @Test
    public void withdrawChecksIdCardLengthAndTheSingleAmountLimit() throws Exception {
        Activity w = start(WithdrawActivity.class);
        type(w, R.id.et_name, "张三");
        type(w, R.id.et_withdraw_account, "zhangsan@example.com");
        // Seventeen characters are refused; the eighteen-character number below, ending in X,
        // passes this check.
        type(w, R.id.et_id_card, "11010519491231002");
        click(w, R.id.tv_withdraw);
        assertEquals("请输入18位的收款人身份证号", toast());
        type(w, R.id.et_id_card, "11010519491231002X");
        // 50001 is one over the 50000 single-withdrawal limit, so the request stops at that check
        // once the other fields pass.
        type(w, R.id.et_money, "50001");
        // The zone is picked through its dialog so no other field is left empty when the amount is
        // checked.
        click(w, R.id.rl_zone);
        click(dialog(), R.id.tv_confirm);
        Thread.sleep(600);
        click(w, R.id.tv_withdraw);
        assertEquals("单笔金额不能超过50000", toast());
    }

    @Test
    public void privateBikeFormAsksForTheBrandThenTheUseYears() throws Exception {
        Activity tabs = BikeValueJobsTest.tabs();
        View form = BikeValueJobsTest.tab(tabs, PrivateBikeFragment.class);
        type(form, R.id.et_name, "李四");
        type(form, R.id.et_phone, phone);
        type(form, R.id.et_wx, "lisi_wx");
        type(form, R.id.et_address, "柳州市");
        // Both ID-card photos are supplied through BikeValueJobsTest.photo, leaving the brand and
        // then the use years as the only missing items.
        BikeValueJobsTest.photo(tabs, form, R.id.iv_id_card_front, R.id.tv_female, "r1");
        BikeValueJobsTest.photo(tabs, form, R.id.iv_id_card_back, R.id.tv_female, "r2");
        click(form, R.id.tv_next);
        assertEquals("车辆品牌未选择!", text(dialog(), R.id.tv_title));
        click(dialog(), R.id.tv_ok);
        // Posting a BikeBrandHolder on the default EventBus sets the brand; idling the main looper
        // delivers it before the next click.
        EventBus.getDefault().post(new BikeBrandHolder(new LBikeBrand("永久"))); // as the brand chooser does
        shadowOf(Looper.getMainLooper()).idle();
        click(form, R.id.tv_next);
        assertEquals("使用年限未选择!", text(dialog(), R.id.tv_title));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // draws the pixels
    public void photoCornersKeepTheirOwnRadius() {
        Context app = RuntimeEnvironment.getApplication();
        // Two transforms with different radii are built before one is used: the radius-10 one must
        // not take on the 0 given to the later one.
        RoundedCornersTransform ten = new RoundedCornersTransform(app, 10);
        new RoundedCornersTransform(app, 0); // another image's corners
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // A 40×40 solid red bitmap goes through the radius-10 transform; its corner pixel must
        // become fully transparent while the centre stays opaque red.
        Bitmap shown = ten.transform(app, BitmapResource.obtain(photo, Glide.get(app).getBitmapPool()), 40, 40).get();
        assertEquals(0, Color.alpha(shown.getPixel(0, 0)));
        assertEquals(Color.RED, shown.getPixel(20, 20));
    }
}
