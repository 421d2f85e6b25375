/*
 * Hosts two pages, a card page and a bike-value page, in a view pager whose switching is driven by
 * two header labels. A sliding indicator and the label colours follow the selected page. A header
 * tap calls selectTab and then setCurrentItem. The pager's onPageSelected then calls selectTab
 * again with the same index, and the currentPosition check turns that second call into a no-op.
 * The close area finishes the activity with a slide-out animation.
 */
package com.zenlero.gxcx.ui.drawer.transactiondetail;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.d.dao.zlibrary.basefragmenthelper.FragmentAdapter;
import com.github.florent37.viewanimator.ViewAnimator;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseActivity;
import com.zenlero.gxcx.ui.drawer.transactiondetail.bikevalue.BikeValueFragment;
import com.zenlero.gxcx.ui.drawer.transactiondetail.card.CardFragment;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.zenlero.gxcx.utils.ScreenUtils;
import com.zenlero.gxcx.widgets.CustomViewPager;
import com.zenlero.gxcx.widgets.PageManager;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class TransactionActivity extends BaseActivity {
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.tv_rechargeable_card)
    TextView tvRechargeableCard;
    @BindView(R.id.tv_bike_value)
    TextView tvBikeValue;
    @BindView(R.id.indicator)
    View indicator;
    @BindView(R.id.pm)
    PageManager pm;
    @BindView(R.id.viewpager)
    CustomViewPager viewPager;

    /**
     * Index of the tab last styled by selectTab. It starts at 0, so selecting tab 0 at startup
     * changes nothing and the labels keep their look from the layout.
     */
    private int currentPosition = 0;
    private List<Fragment> fragments = new ArrayList<>();
    private String[] titles = new String[]{""};
    private FragmentAdapter pagerAdapter;
    /**
     * Read from ScreenUtils. Half of this value is the indicator's X offset for the second tab.
     */
    private int screenWidth;

    @Override
    public int getLayoutId() {
        return R.layout.activity_transaction;
    }

    @Override
    public void initViews() {
        // The pager is built before screenWidth is read. This works because the first selection is
        // tab 0, which never uses screenWidth.
        initViewPager();
        screenWidth = ScreenUtils.getScreenWidth();
        // Only the first tap in each 1000 ms window closes the screen.
        RxView.clicks(rlClose).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
                overridePendingTransition(R.anim.origin, R.anim.right_out);
            }
        });
        RxView.clicks(tvRechargeableCard).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Styles the tab first and then switches the page. The onPageSelected callback
                // that follows passes the same index and returns early.
                selectTab(0);
                viewPager.setCurrentItem(0);
            }
        });
        RxView.clicks(tvBikeValue).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                selectTab(1);
                viewPager.setCurrentItem(1);
            }
        });
    }

    private void initViewPager() {
        // Clearing first keeps the list at exactly two fragments if this method runs again.
        fragments.clear();
        fragments.add(new CardFragment());
        fragments.add(new BikeValueFragment());
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        // With a limit of 1, the other of the two pages is kept alive beside the current one, so
        // switching tabs does not rebuild its fragment.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCanScroll(false);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Sends page changes made by the pager through the same styling path as header
                // taps.
                selectTab(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(0);
    }

    /**
     * Clamps the index to 0 or 1, so -3 becomes 0 and 5 becomes 1. It restyles only when the index
     * differs from currentPosition. The chosen label gets mainColor and the other gets forthColor.
     * The indicator slides over 300 ms to X 0 or to screenWidth / 2, for example 540 on a screen
     * 1080 wide.
     */
    private void selectTab(int position) {
        if (position <= 0) {
            position = 0;
        } else if (position >= 1) {
            position = 1;
        }
        if (currentPosition != position) {
            currentPosition = position;
            switch (position) {
                case 0:
                    tvBikeValue.setTextColor(ResourceUtils.getColor(R.color.forthColor));
                    tvRechargeableCard.setTextColor(ResourceUtils.getColor(R.color.mainColor));
                    ViewAnimator.animate(indicator).translationX(0).duration(300).start();
                    break;
                case 1:
                    tvRechargeableCard.setTextColor(ResourceUtils.getColor(R.color.forthColor));
                    tvBikeValue.setTextColor(ResourceUtils.getColor(R.color.mainColor));
                    ViewAnimator.animate(indicator).translationX(screenWidth / 2).duration(300).start();
                    break;
            }
        }
    }
}
