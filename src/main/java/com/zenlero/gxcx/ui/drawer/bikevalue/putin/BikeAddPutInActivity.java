/*
 * Builds a four-tab screen where each tab is backed by a fragment in a swipeable pager. Tabs and
 * pages stay in step both ways: a swipe selects the matching tab, and a tab tap moves the pager.
 * Each tab shows it is selected by enabling its tv_title text view. After the pager is built,
 * members whose vip level is below 2 get a non-cancelable dialog that can send them to
 * BuyCardActivity.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putin;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.d.dao.zlibrary.helper.ViewHelper;
import com.d.dao.zlibrary.basefragmenthelper.FragmentAdapter;
import com.zenlero.gxcx.App;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseActivity;
import com.zenlero.gxcx.dialog.DialogFactory;
import com.zenlero.gxcx.ui.drawer.bikevalue.putin.fragment.buybike.BuyBikeFragment;
import com.zenlero.gxcx.ui.drawer.bikevalue.putin.fragment.privatebike.PrivateBikeFragment;
import com.zenlero.gxcx.ui.drawer.bikevalue.putin.fragment.regionjoin.RegionJoinFragment;
import com.zenlero.gxcx.ui.drawer.bikevalue.putin.fragment.sharebike.ShareBikeFragment;
import com.zenlero.gxcx.ui.drawer.rechargeablecard.buycard.BuyCardActivity;
import com.zenlero.gxcx.widgets.CustomViewPager;
import com.jakewharton.rxbinding.view.RxView;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class BikeAddPutInActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    CustomViewPager viewPager;
    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.tv_second_step)
    TextView tvSecondStep;

    /**
     * The order here must match the fragment list in initViewPager, because index i both titles
     * tab i and labels page i. The array length also sets how many tabs are created.
     */
    private String[] tabTitles = new String[]{"自有单车", "共享单车", "购买凌风单车", "区域加盟"};
    private Dialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_put_in;
    }

    @Override
    public void initData() {
        // throttleFirst lets only the first tap in each 500 ms window through. This way finish and
        // the exit transition run once per burst of taps.
        RxView.clicks(rlClose).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                BikeAddPutInActivity.this.finish();
                BikeAddPutInActivity.this.overridePendingTransition(R.anim.origin, R.anim.right_out);
            }
        });
        initViewPager();
        // This runs after the pager is built, so the dialog opens over an already populated
        // screen.
        checkVipLevel();
    }

    private void checkVipLevel() {
        // A vip of 0 or 1 shows the dialog, and 2 or more shows nothing.
        if (App.member.getVip() < 2) {
            showBuyCardDialog();
        }
    }

    private void showBuyCardDialog() {
        dialog = DialogFactory.showDoubleInputErrorWithActionDialog(this,
                "请先至少购买88元会员卡，才可投放自有单车",
                "取消", "立即购卡",
                R.drawable.delivwey_pic_card, new DialogFactory.DoubleInputListener() {
                    @Override
                    public void onCancel() {}

                    @Override
                    public void onOk() {
                        // This screen is finished after starting the card screen, so pressing back
                        // there does not return here.
                        BikeAddPutInActivity.this.startActivity(new Intent(context, BuyCardActivity.class));
                        overridePendingTransition(R.anim.right_in, R.anim.origin);
                        finish();
                    }
                });
        // Back presses and touches outside the dialog do not close it. Only its buttons are left
        // to act on.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void initViewPager() {
        // Tabs must exist before the pager's page listener can call getTabAt(position).select()
        // for any index.
        initTabs();
        List<Fragment> list = new ArrayList<>();
        list.add(new PrivateBikeFragment());
        list.add(new ShareBikeFragment());
        list.add(new BuyBikeFragment());
        list.add(new RegionJoinFragment());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentAdapter adapter = new FragmentAdapter(fragmentManager, list, tabTitles);
        viewPager.setCanScroll(true);
        // Only one page on each side of the current one is kept alive. On page 2, for example,
        // pages 1 and 3 are retained while page 0 may be destroyed.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Selecting the tab fires onTabSelected, which calls setCurrentItem with the page
                // that is already current, so the two listeners do not loop.
                mTab.getTabAt(position).select();
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 初始化标签
     */
    private void initTabs() {
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab currentTab = mTab.newTab();
            currentTab.setCustomView(createTabView(i));
            KLog.a(currentTab.getCustomView() == null);
            // TabLayout selects the first tab added to an empty layout. That happens before the
            // listener below is set, so onTabSelected does not run for tab 0.
            mTab.addTab(currentTab);
        }
        mTab.setClickable(false);
        // Because the listener is registered late, tab 0's initial enabled style comes from
        // createTabView and not from here.
        mTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            //选中时进行修改
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabSelectedStyle(tab);
                viewPager.setCurrentItem(tab.getPosition());
            }
            //未选中时进行修改
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabUnselectedStyle(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * 标签被选中时的样式
     */
    private void setTabSelectedStyle(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        if (view != null) {
            TextView tv = (TextView) view.findViewById(R.id.tv_title);
            tv.setEnabled(true);
        }
    }

    /**
     * 标签未被选中时的样式
     */
    private void setTabUnselectedStyle(TabLayout.Tab tab) {
        // The custom view is assumed to be present, which initTabs sets on every tab.
        TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
        tv.setEnabled(false);
    }

    /**
     * 创建Tab的View，使用自定义的控件
     */
    private View createTabView(int position) {
        // With a null parent, the root's layout_ attributes are not applied, and the tab decides
        // the view's size.
        View view = LayoutInflater.from(this).inflate(R.layout.tab_custom_my_bike_put_in, null);
        ViewHelper.inject(view);
        TextView tvTab = (TextView) view.findViewById(R.id.tv_title);
        tvTab.setText(tabTitles[position]);
        // Tab 0 starts enabled to match the pager's initial item 0. Later changes come only from
        // the selected and unselected style methods.
        if (position == 0) {
            tvTab.setEnabled(true);
        } else {
            tvTab.setEnabled(false);
        }
        return view;
    }
}
