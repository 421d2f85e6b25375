/*
 * Screen for picking a city. It shows the current city, a short history, hot cities and a full
 * alphabetical list, and reports a choice by posting a CityEvent on the default EventBus before
 * closing. initView fills the header, wires the cancel, search and side-bar controls, builds the
 * list, then asks the presenter for hot cities, history and the full list. The show methods are
 * the View callbacks that deliver those results. allCities stays empty until showCities runs, and
 * the search and side-bar handlers both check that before acting. A FinishEvent closes the screen
 * without animation.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putin.fragment.sharebike;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.d.dao.zlibrary.util.ScreenAdapter;
import com.d.dao.zlibrary.baserecyclerview.BaseRecyclerAdapter;
import com.google.android.flexbox.FlexboxLayout;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseActivity;
import com.zenlero.gxcx.holder.CityEvent;
import com.zenlero.gxcx.holder.FinishEvent;
import com.zenlero.gxcx.ui.drawer.bikevalue.putin.fragment.CityFilterActivity;
import com.zenlero.gxcx.ui.drawer.bikevalue.putin.fragment.CityListContract;
import com.zenlero.gxcx.ui.drawer.bikevalue.putin.fragment.CityListModel;
import com.zenlero.gxcx.ui.drawer.bikevalue.putin.fragment.CityListPresenter;
import com.zenlero.gxcx.ui.home.HomeActivity;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.zenlero.gxcx.utils.ToastUtils;
import com.zenlero.gxcx.widgets.SideBar;
import com.jakewharton.rxbinding.view.RxView;
import com.lljjcoder.citylist.sortlistview.SortModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class CityListActivity extends BaseActivity<CityListPresenter, CityListModel>
        implements CityListContract.View {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.rl_cancel)
    RelativeLayout rlCancel;
    @BindView(R.id.sidrbar)
    SideBar mSideBar;
    @BindView(R.id.fbl_history)
    FlexboxLayout fblHistory;
    @BindView(R.id.fbl_hot)
    FlexboxLayout fblHot;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_current_city)
    TextView tvCurrentCity;
    private ShareCityAdapter adapter;
    private String currentCity;
    /**
     * Starting list handed to the adapter in initRecyclerView; showCities later passes the full
     * list to setData.
     */
    private List<SortModel> hotCities = new ArrayList<>();
    /**
     * Full sorted list set by showCities; while it is still empty, search and side-bar jumps do
     * nothing useful, so both handlers test its size first.
     */
    private List<SortModel> allCities = new ArrayList<>();
    /**
     * Kept in a field so the side-bar listener can scroll to an exact position with
     * scrollToPositionWithOffset.
     */
    LinearLayoutManager layoutManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_bike_choose_city;
    }


    @Override
    public void initView() {
        // Read before any view is built because both the header text and the first history chip
        // use it.
        currentCity = getCurrentCity();
        tvCurrentCity.setText("当前:" + currentCity);
        RxView.clicks(rlCancel).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onCancelClicked(aVoid);
            }

            public void onCancelClicked(Void aVoid) {
                finish();
                overridePendingTransition(R.anim.origin, R.anim.right_out);
            }
        });

        RxView.clicks(llSearch).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onSearchClicked(aVoid);
            }

            public void onSearchClicked(Void aVoid) {
                // The full list goes to the filter screen as a Serializable extra under the key
                // "args"; an empty list means the data has not arrived yet, so a toast is shown
                // instead.
                if (allCities.size() > 0) {
                    Intent intent = new Intent(context, CityFilterActivity.class);
                    intent.putExtra("args", (Serializable) allCities);
                    startActivity(intent);
                    overridePendingTransition(R.anim.right_in, R.anim.origin);
                } else {
                    ToastUtils.show("数据加载中，请稍后尝试");
                }
            }
        });
        // Touching a letter on the side bar scrolls the list so the adapter's position for that
        // letter's section sits at the top with zero offset; a result of -1 leaves the list where
        // it is.
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (allCities.size() > 0) {
                    int posittion = adapter.getPositionForSection(s.charAt(0));
                    com.socks.library.KLog.a("posittion->" + posittion);
                    if (posittion != -1) {
                        layoutManager.scrollToPositionWithOffset(posittion, 0);
                    }
                }
            }
        });
        // The adapter has to exist before the requests go out, because showCities writes to the
        // adapter that initRecyclerView creates.
        initRecyclerView();
        requestHotCities();
        requestCityHistory();
        requestCities();
    }

    private void requestCities() {
        presenter.loadCities();
    }

    private void requestHotCities() {
        presenter.loadHotCities();
    }

    private void requestCityHistory() {
        presenter.loadCityHistory();
    }

    /**
     * Builds one history chip with an optional icon; tapping it posts the city and closes the
     * screen. All sizes pass through ScreenAdapter, so a 196 by 96 chip with 24 left and top
     * margins scales with the screen.
     */
    private View createCurrentCityView(final String city, boolean displayIcon) {
        View view = ResourceUtils.inflate(R.layout.item_hot_city);
        ImageView iv = (ImageView) view.findViewById(R.id.iv);
        ResourceUtils.setVisible(iv, displayIcon);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        tv.setText(city);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new CityEvent(city));
                finish();
                overridePendingTransition(R.anim.origin, R.anim.right_out);
            }
        });
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ScreenAdapter.scaleWidth(196), ScreenAdapter.scaleHeight(96));

        layoutParams.setMargins(ScreenAdapter.scaleWidth(24), ScreenAdapter.scaleHeight(24), 0, 0);
        view.setLayoutParams(layoutParams);
        ScreenAdapter.scale(iv);
        ScreenAdapter.scale(tv);
        return view;
    }

    /**
     * Same chip without the icon and on a different layout, used for the other history entries and
     * for hot cities.
     */
    private View createHistoryCityView(final String city) {
        View view = ResourceUtils.inflate(R.layout.item_history_position_city);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        tv.setText(city);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new CityEvent(city));
                finish();
                overridePendingTransition(R.anim.origin, R.anim.right_out);
            }
        });
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ScreenAdapter.scaleWidth(196), ScreenAdapter.scaleHeight(96));
        layoutParams.setMargins(ScreenAdapter.scaleWidth(24), ScreenAdapter.scaleHeight(24), 0, 0);
        view.setLayoutParams(layoutParams);
        ScreenAdapter.scale(tv);
        return view;
    }

    /**
     * Taken from the extras of the static location held by HomeActivity, under the key "City".
     */
    private String getCurrentCity() {
        return HomeActivity.currentLocation.getExtras().getString("City");
    }


    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ShareCityAdapter(R.layout.item_share_bike_city, hotCities);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter.setOnRecyclerViewItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter item at the clicked position supplies the name sent in the
                // CityEvent.
                EventBus.getDefault().post(new CityEvent(adapter.getItem(position).getName()));
                finish();
                overridePendingTransition(R.anim.origin, R.anim.right_out);
            }
        });
    }

    @Override
    public void showHotCities(List<String> data) {
        // Clearing first means a repeated call replaces the chips instead of adding more.
        fblHot.removeAllViews();
        for (String hotCity : data) {
            View child = createHistoryCityView(hotCity);
            fblHot.addView(child);
        }
    }

    @Override
    public void showError(String message) {
        presenter.loadHotCities();
    }


    @Override
    public void showCities(List<SortModel> cities) {
        ResourceUtils.setVisible(tvInfo, false);
        // The info text is hidden, the adapter gets the full list, and storing it in allCities
        // enables search and side-bar jumps.
        adapter.setData(cities);
        com.socks.library.KLog.a("madapter");
        allCities = cities;
    }

    @Override
    public void showCityHistory(List<String> data) {
        // The current-city chip, with its icon, is rebuilt first on every call.
        fblHistory.removeAllViews();
        View child = createCurrentCityView(currentCity, true);
        fblHistory.addView(child);

        // the current city comes first, followed by at most two other cities
        if (data.size() > 0) {
            int count = 0;
            int size = data.size();
            for (int i = 0; i < size; i++) {
                String s = data.get(i);
                // Entries equal to the current city are skipped so it is not shown twice; history
                // [A, Cur, B, C] yields Cur, A, B and stops before C.
                if (!s.equals(currentCity)) {
                    View nameView = createHistoryCityView(s);
                    fblHistory.addView(nameView);
                    count++;
                }
                if (count >= 2) {
                    break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the FinishEvent handler stays active
        // for as long as the activity lives.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread and closes the screen with no transition.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishEvent event) {
        finish();
        overridePendingTransition(0, 0);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
