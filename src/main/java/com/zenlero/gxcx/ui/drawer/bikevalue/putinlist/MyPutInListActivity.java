/*
 * Shows the member's own put-in list as a paged, pull-to-refresh list. Pull-to-refresh asks the
 * presenter for page 1, and load-more asks for the page after currentPage. The presenter answers
 * through showPutInList or showError, and the refresh layout's own state (refreshing or loading)
 * decides which handler applies. The response's page count and currentPage decide whether
 * load-more stays enabled. An EventBus event only sets a flag, and the next onResume turns that
 * flag into a refresh.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putinlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.d.dao.zlibrary.image.ImageLoader;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseActivity;
import com.zenlero.gxcx.bean.local.LPutInListData;
import com.zenlero.gxcx.bean.net.NPutInListData;
import com.zenlero.gxcx.holder.PutInListRefreshEvent;
import com.zenlero.gxcx.ui.drawer.bikevalue.putin.BikeAddPutInActivity2;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.zenlero.gxcx.widgets.PageManager;
import com.jakewharton.rxbinding.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class MyPutInListActivity extends BaseActivity<MyPutInListPresenter, MyPutInListModel> implements PutInListContract.View {

    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.tv_add_put_in)
    TextView tvAddPutIn;
    @BindView(R.id.iv_put_in)
    ImageView ivPutIn;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.pm)
    PageManager pm;

    private PutInListAdapter adapter;

    /**
     * Page count from the latest response; isLastPage compares it with currentPage.
     */
    private int pageCount = 1;
    /**
     * The last page shown successfully. It advances only when a load-more result arrives, so a
     * failed load-more retries the same page number.
     */
    private int currentPage = 1;
    /**
     * Set by PutInListRefreshEvent and cleared by the next refresh result; only onResume reads it.
     */
    private boolean needRefresh = false;

    /**
     * Shared with the adapter, which is handed this same list on every setData call.
     */
    private List<LPutInListData> dataList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_put_in_list;
    }

    @Override
    public void initData() {
        setupListeners();
    }

    private void setupListeners() {
        // throttleFirst passes the first click and drops further clicks within 500 ms, so a double
        // tap cannot start two transitions.
        RxView.clicks(rlClose)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void v) {
                        finish();
                        overridePendingTransition(R.anim.origin, R.anim.right_out);
                    }
                });

        RxView.clicks(tvAddPutIn)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void v) {
                        goAddPutIn();
                    }
                });

        RxView.clicks(ivPutIn)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void v) {
                        goAddPutIn();
                    }
                });


        // The page views and refresh listeners are set up before autoRefresh, so the first refresh
        // already has its listener and error view in place.
        setupErrorView();
        setupEmptyView();
        setupLoadingView();
        initRefresh();
        initRecycler();
        smartRefresh.autoRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A refresh starts here only when an event has arrived since the last refresh result; the
        // initial load comes from initData instead.
        if (needRefresh) {
            smartRefresh.autoRefresh();
        }
    }

    /**
     * The error, loading and empty pages inflate the same layout and differ only in the drawable
     * placed in its image view; the empty page uses a different drawable from the other two.
     */
    private void setupErrorView() {
        View pageView = ResourceUtils.inflate(R.layout.page_net_error);
        pageView.setBackgroundColor(ResourceUtils.getColor(R.color.colorBg));
        ImageView imageView = (ImageView) pageView.findViewById(R.id.image);
        ImageLoader.loadAvatarRes(context, imageView, R.drawable.blank_pic_loding, -1);
        pm.setCustomErrorView(pageView);
    }

    private void setupLoadingView() {
        View pageView = ResourceUtils.inflate(R.layout.page_net_error);
        pageView.setBackgroundColor(ResourceUtils.getColor(R.color.colorBg));
        ImageView imageView = (ImageView) pageView.findViewById(R.id.image);
        ImageLoader.loadAvatarRes(context, imageView, R.drawable.blank_pic_loding, -1);
        pm.setCustomLoadingView(pageView);
    }

    private void setupEmptyView() {
        View pageView = ResourceUtils.inflate(R.layout.page_net_error);
        pageView.setBackgroundColor(ResourceUtils.getColor(R.color.colorBg));
        ImageView imageView = (ImageView) pageView.findViewById(R.id.image);
        ImageLoader.loadAvatarRes(context, imageView, R.drawable.blank_pic_detail, -1);
        pm.setCustomEmptyView(pageView);
    }

    private void initRefresh() {
        smartRefresh.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                loadNextPage();
            }
        });
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }
        });
    }

    private void loadNextPage() {
        presenter.loadPutInList(currentPage + 1);
    }

    /**
     * Hides the add image and returns to content before requesting page 1, so an earlier empty or
     * error state is cleared as soon as a refresh starts.
     */
    private void refreshData() {
        ResourceUtils.setVisible(ivPutIn, false);
        pm.showContent();
        presenter.loadPutInList(1);
    }

    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recycler.setLayoutManager(layoutManager);

        adapter = new PutInListAdapter(R.layout.item_put_in_list, dataList);
        recycler.setAdapter(adapter);

        recycler.setItemAnimator(new DefaultItemAnimator());
    }

    private void goAddPutIn() {
        startActivity(new Intent(context, BikeAddPutInActivity2.class));
        overridePendingTransition(R.anim.right_in, R.anim.origin);
    }

    /**
     * Dispatches on the layout's state. A result that arrives while the layout is neither loading
     * nor refreshing only updates pageCount and is not otherwise shown.
     */
    @Override
    public void showPutInList(NPutInListData data) {
        pageCount = data.getData().getPageCount();
        if (smartRefresh.isLoading()) {
            handleLoadMoreResult(data);
        } else if (smartRefresh.isRefreshing()) {
            handleRefreshResult(data);
        }
    }

    private void handleRefreshResult(NPutInListData data) {
        if (needRefresh) {
            needRefresh = false;
        }
        // The page is reset and the list cleared before the new rows are added, so a refresh
        // replaces the rows rather than appending to them.
        currentPage = 1;
        dataList.clear();
        smartRefresh.finishRefresh(0, true);

        if (data.getData().getData().size() > 0) {
            dataList.addAll(data.getData().getData());
            adapter.setData(dataList);
            pm.showContent();
            ResourceUtils.setVisible(ivPutIn, false);
        } else {
            // When the refreshed page is empty, the list is shown empty and the add image appears
            // as the prompt.
            if (dataList.size() <= 0) {
                adapter.setData(dataList);
                pm.showContent();
                ResourceUtils.setVisible(ivPutIn, true);
            }
        }

        updateLoadState();
    }

    private void handleLoadMoreResult(NPutInListData data) {
        // Incremented before appending. For pageCount 3, a refresh sets currentPage to 1, and two
        // load-mores take it to 3, at which point isLastPage turns load-more off.
        currentPage ++;
        smartRefresh.finishLoadmore(500, true);
        dataList.addAll(data.getData().getData());
        adapter.setData(dataList);
        updateLoadState();
    }

    private boolean isLastPage() {
        return currentPage >= pageCount;
    }

    private void updateLoadState() {
        if (isLastPage()) {
            KLog.a("isLastPage");
            smartRefresh.setLoadmoreFinished(true);
        } else {
            KLog.a("isnotLastPage");
            smartRefresh.setLoadmoreFinished(false);
        }
    }

    @Override
    public void showError(String message) {
        // A failed load-more keeps the rows already shown. A failed refresh shows the error page
        // only when nothing is listed, and tapping that page refreshes again.
        if (smartRefresh.isLoading()) {
            smartRefresh.finishLoadmore(500, false);
        } else if (smartRefresh.isRefreshing()) {
            smartRefresh.finishRefresh(50, false);
            if (dataList.size() <= 0) {
                pm.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        smartRefresh.autoRefresh(0);
                    }
                });
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PutInListRefreshEvent event) {
        // Runs on the main thread and only marks the list as stale, so the reload waits until this
        // activity resumes.
        needRefresh = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events also arrive while the
        // activity is in the background, which lets needRefresh be set before it resumes.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
