/*
 * Lets the user pick a company from a refreshable list, reusing the brand screen's layout, row
 * adapter and LBikeBrand items. initViews wires the close button, builds the list, sets the
 * refresh listener and then triggers an automatic refresh, which asks the presenter to load
 * companies. The presenter reports back through showData or showError. A tapped row's name is
 * posted on the default EventBus inside a CompanyEvent and the screen closes.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putin.choosecompany;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.d.dao.zlibrary.baserecyclerview.BaseRecyclerAdapter;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseActivity;
import com.zenlero.gxcx.bean.SimpleData;
import com.zenlero.gxcx.bean.local.LBikeBrand;
import com.zenlero.gxcx.holder.CompanyEvent;
import com.zenlero.gxcx.ui.drawer.bikevalue.putin.choosebikebrand.ChooseBikeBrandAdapter;
import com.zenlero.gxcx.utils.ToastUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ChooseCompanyActivity extends BaseActivity<ChooseCompanyPresenter, ChooseCompanyModel> implements ChooseCompanyContract.View {

    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    private ChooseBikeBrandAdapter adapter;
    /**
     * Shared with the adapter and read by the click handler by position.
     */
    private List<LBikeBrand> brands = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_bike_brand;
    }

    @Override
    public void initViews() {
        // Only the first click in each 500 ms window passes, so repeated taps call finish once.
        RxView.clicks(rlClose)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onCloseClicked(aVoid);
                    }

                    public void onCloseClicked(Void aVoid) {
                        finish();
                        overridePendingTransition(R.anim.origin, R.anim.right_out);
                    }
                });

        // The refresh listener is attached before autoRefresh so the automatic refresh reaches
        // requestData and the presenter.
        setupRecycler();
        setupRefresh();
        smartRefresh.autoRefresh();
    }

    private void setupRefresh() {
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestData();
            }
        });
    }

    /**
     * 请求公司列表
     */
    private void requestData() {
        presenter.loadCompanies();
    }

    private void setupRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recycler.setLayoutManager(manager);
        adapter = new ChooseBikeBrandAdapter(R.layout.item_bike_brand, brands);
        recycler.setAdapter(adapter);
        recycler.setItemAnimator(new DefaultItemAnimator());
        // 注册点击事件，发出eventbus
        adapter.setOnRecyclerViewItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the selected item's name travels in the event, not the whole LBikeBrand.
                EventBus.getDefault().post(new CompanyEvent(brands.get(position).getBrandName()));
                finish();
                // Sets the exit animation right after finish, matching the close button.
                overridePendingTransition(R.anim.origin, R.anim.right_out);
            }
        });
    }

    @Override
    public void showData(SimpleData data) {

    }

    @Override
    public void showError(String message) {
        // Marks the refresh as failed after a 50 ms delay, then shows the message as a toast.
        smartRefresh.finishRefresh(50, false);
        ToastUtils.show(message);
    }
}
