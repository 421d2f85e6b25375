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
import com.zenlero.gxcx.holder.MarkerI;
import com.zenlero.gxcx.ui.drawer.bikevalue.putin.fragment.sharebike.ShareCityAdapter;
import com.lljjcoder.citylist.sortlistview.a;
import com.lljjcoder.citylist.sortlistview.b;
import com.lljjcoder.citylist.sortlistview.d;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.c;

import rx.functions.Action1;

public class CityFilterActivity extends BaseActivity {

    @BindView(R.id.rl_cancel) RelativeLayout rlCancel;
    @BindView(R.id.et_search) EditText etSearch;
    @BindView(R.id.recycler) RecyclerView recyclerView;

    private List<d> cities = new ArrayList<>();
    private List<d> filteredCities = new ArrayList<>();

    private ShareCityAdapter adapter;

    private a pinyinHelper;
    private b cityComparator;

    @Override
    public int getLayoutId10() {
        return R.layout.activity_share_bike_filter_city;
    }

    @Override
    public void init() {

        cities = (List<d>) getIntent().getSerializableExtra("args");

        etSearch.requestFocus();
        showSoftKeyboard();

        setupRecyclerView();

        pinyinHelper = a.a();
        cityComparator = new b();

        com.jakewharton.rxbinding.b.a.a(rlCancel).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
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

        adapter = new ShareCityAdapter(R.layout.item_share_bike_city, filteredCities);
        recyclerView.setAdapter(adapter);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter.setOnRecyclerViewItemClickListener(new BaseRecyclerAdapter.a() {
            @Override
            public void a(View view, int position) {
                c.a().c(new CityEvent(adapter.a(position).getName()));
                c.a().c(new MarkerI());
                finish();
                overridePendingTransition(R.anim.origin, R.anim.right_out);
            }
        });
    }

    private void filterCities(String keyword) {

        List<d> temp = new ArrayList<>();

        if (TextUtils.isEmpty(keyword)) {

            temp = cities;

        } else {

            temp.clear();

            // Match on the Chinese name or on the start of its pinyin
            for (d city : cities) {

                String name = city.getName();

                if (name.contains(keyword) || pinyinHelper.b(name).startsWith(keyword)) {
                    temp.add(city);
                }
            }
        }

        Collections.sort(temp, cityComparator);

        adapter.a(temp);
    }
}
