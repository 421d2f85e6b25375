/*
 * A search screen that filters a city list passed in through the intent. Each text change
 * re-filters the full list and sorts the result with PinyinComparator before handing it to the
 * adapter. Tapping a row posts a CityEvent carrying that city's name, then a FinishEvent, and
 * closes the screen with a slide-out animation. The cancel area closes the screen the same way
 * without posting anything.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putin.fragment;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.d.dao.zlibrary.baserecyclerview.BaseRecyclerAdapter;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseActivity;
import com.zenlero.gxcx.holder.CityEvent;
import com.zenlero.gxcx.holder.FinishEvent;
import com.zenlero.gxcx.ui.drawer.bikevalue.putin.fragment.sharebike.ShareCityAdapter;
import com.lljjcoder.citylist.sortlistview.CharacterParser;
import com.lljjcoder.citylist.sortlistview.PinyinComparator;
import com.lljjcoder.citylist.sortlistview.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class CityFilterActivity extends BaseActivity {

    @BindView(R.id.rl_cancel) RelativeLayout rlCancel;
    @BindView(R.id.et_search) EditText etSearch;
    @BindView(R.id.recycler) RecyclerView recyclerView;

    /**
     * cities is the unfiltered source for every search. filteredCities is only the adapter's
     * first, empty backing list, and each filter pass replaces it through setNewData.
     */
    private List<SortModel> cities = new ArrayList<>();
    private List<SortModel> filteredCities = new ArrayList<>();

    private ShareCityAdapter adapter;

    private CharacterParser pinyinHelper;
    private PinyinComparator cityComparator;

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_bike_filter_city;
    }

    @Override
    public void init() {

        // This is an unchecked cast. The "args" extra must hold a serializable List<SortModel>,
        // because every later filter pass reads from it.
        cities = (List<SortModel>) getIntent().getSerializableExtra("args");

        // Focus and the soft keyboard are requested up front so the user can type straight away.
        etSearch.requestFocus();
        showSoftKeyboard();

        // The adapter must exist before the text watcher is added, because filterCities calls
        // adapter.setNewData on the first keystroke.
        setupRecyclerView();

        pinyinHelper = CharacterParser.getInstance();
        cityComparator = new PinyinComparator();

        // throttleFirst passes the first click and drops further clicks for one second, so quick
        // repeated taps do not run finish and the transition again.
        com.jakewharton.rxbinding.view.RxView.clicks(rlCancel).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
                overridePendingTransition(R.anim.origin, R.anim.right_out);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change filters from the full cities list rather than from the previous
                // result, so deleting characters widens the matches again.
                filterCities(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // The list stays blank until the first text change, because the adapter starts on the
        // empty filteredCities list.
        adapter = new ShareCityAdapter(R.layout.item_share_bike_city, filteredCities);
        recyclerView.setAdapter(adapter);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter.setOnRecyclerViewItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the adapter's current data, which is the list from the
                // latest filter pass. CityEvent is posted before FinishEvent.
                EventBus.getDefault().post(new CityEvent(adapter.getItem(position).getName()));
                EventBus.getDefault().post(new FinishEvent());
                finish();
                overridePendingTransition(R.anim.origin, R.anim.right_out);
            }
        });
    }

    /**
     * Builds the visible list for a keyword, and an empty keyword shows every city. For example,
     * with keyword "sh" a city is kept if its name contains "sh" or if its getSelling result
     * starts with "sh".
     */
    private void filterCities(String keyword) {

        List<SortModel> temp = new ArrayList<>();

        if (TextUtils.isEmpty(keyword)) {

            // temp now refers to the same list as cities, so the sort below reorders cities
            // itself, and the adapter then holds that shared list.
            temp = cities;

        } else {

            temp.clear();

            // Match on the Chinese name or on the start of its pinyin
            for (SortModel city : cities) {

                String name = city.getName();

                if (name.contains(keyword) || pinyinHelper.getSelling(name).startsWith(keyword)) {
                    temp.add(city);
                }
            }
        }

        // Sorting on every pass makes the displayed order independent of the order of the incoming
        // list.
        Collections.sort(temp, cityComparator);

        adapter.setNewData(temp);
    }
}
