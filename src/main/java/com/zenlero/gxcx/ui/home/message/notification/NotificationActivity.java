/*
 * Shows the current member's notifications in a list with pull-to-refresh and load-more. init
 * wires the close button, the refresh listeners and the list, and gives the PageManager its custom
 * empty and error pages. It then starts an automatic refresh, or shows a retry page when there is
 * no network. Each gesture asks the presenter for notifications, and the answer returns through
 * showNotifications or showError, which choose refresh or load-more handling by the gesture the
 * refresh layout still reports as running. The notifications list is shared with the adapter, and
 * page with pageCount decides whether loading more stays enabled.
 */
package com.zenlero.gxcx.ui.home.message.notification;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.d.dao.zlibrary.baserecyclerview.BaseRecyclerAdapter;
import com.d.dao.zlibrary.util.NetworkUtils;
import com.d.dao.zlibrary.image.ImageLoader;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseActivity;
import com.zenlero.gxcx.bean.NotifyData;
import com.zenlero.gxcx.bean.TNotifyData;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.zenlero.gxcx.utils.ToastUtils;
import com.zenlero.gxcx.widgets.PageManager;
import com.jakewharton.rxbinding.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class NotificationActivity extends BaseActivity<NotificationPresenter, NotificationModel> implements NotificationContract.View {

    /**
     * These views are assigned by NotificationActivity_ViewBinding when the layout is bound, and
     * are set back to null on unbind.
     */
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.pm)
    PageManager pm;

    private NotificationAdapter adapter;
    /**
     * The same list object is handed to the adapter in initRecycler, so clearing or adding here
     * changes what the adapter holds.
     */
    private List<TNotifyData> notifications = new ArrayList<>();

    /**
     * Number of pages currently shown; a non-empty refresh resets it to 1 and each non-empty
     * load-more raises it by one.
     */
    private int page = 1;
    /**
     * Total pages; it starts at 3 and is replaced by the server's count on every refresh result.
     */
    private int pageCount = 3;


    @Override
    public int getLayoutId() {
        return R.layout.activity_message_notification;
    }

    @Override
    public void init() {
        // 关闭按钮，500ms 内只响应一次点击
        RxView.clicks(rlClose).throttleFirst(500, TimeUnit.MILLISECONDS).compose(this.<Void>bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Overriding the transition right after finishing makes the exit use the right-out
                // animation instead of the default.
                finish();
                overridePendingTransition(R.anim.origin, R.anim.right_out);
            }
        });
        initRefresh();
        initRecycler();
        //加载页面的初始化
        page = 1;
        // Both custom pages are handed to the PageManager before anything can trigger an empty or
        // error state.
        showEmptyView();
        showNetError();
        // autoRefresh fires the refresh listener set in initRefresh, and that listener issues the
        // first request.
        if (NetworkUtils.isNetworkAvailable(context)) {
            smartRefresh.autoRefresh();
            pm.showContent();
        } else {
            pm.showNetEmpty(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The network is checked again on each tap, so the retry page stays until a
                    // connection exists.
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        pm.showContent();
                        smartRefresh.autoRefresh();
                    } else {
                        ToastUtils.show("网络不可用，请检查网络后重试");
                    }
                }
            });
        }
    }


    private void showNetError() {
        View netErrorView = ResourceUtils.inflate(R.layout.page_net_error);
        netErrorView.setBackgroundColor(ResourceUtils.getColor(R.color.colorBg));
        ImageView imageView1 = (ImageView) netErrorView.findViewById(R.id.image);
        ImageLoader.loadAvatarRes(context, imageView1, R.drawable.blank_pic_loding, -1);

        pm.setCustomErrorView(netErrorView);
    }

    private void showEmptyView() {
        View emptyView = ResourceUtils.inflate(R.layout.page_net_error);
        emptyView.setBackgroundColor(ResourceUtils.getColor(R.color.colorBg));
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.image);
        ImageLoader.loadAvatarRes(context, imageView, R.drawable.blank_pic_notice, -1);
        pm.setCustomEmptyView(emptyView);
    }


    /**
     * Both listeners end in the same presenter call; showNotifications later picks the result
     * handler from the layout's current state.
     */
    private void initRefresh() {
        smartRefresh.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                refreshData();
            }
        });

        smartRefresh.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadMoreData();
            }
        });
    }

    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recycler.setLayoutManager(layoutManager);

        adapter = new NotificationAdapter(R.layout.item_message_notification, notifications);
        recycler.setAdapter(adapter);
        recycler.setItemAnimator(new DefaultItemAnimator());

        // The click position is ignored and forwarded to onItemClick, which has an empty body.
        adapter.setOnRecyclerViewItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                NotificationActivity.this.onItemClick();
            }
        });
    }


    private void refreshData() {
        presenter.loadNotifications();
    }

    private void onItemClick() {

    }

    private void loadMoreData() {
        presenter.loadNotifications();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNotifications(NotifyData data) {
        // Load-more is checked before refresh. If neither is still running, for example when the
        // result arrives after the gesture has already been finished, the data is dropped.
        if (smartRefresh.isLoading()) {
            handleLoadMoreData(data);
        } else if (smartRefresh.isRefreshing()) {
            handleRefreshData(data);
        } else {
            doNothing();
        }
    }

    @Override
    public void showError(String msg) {
        if (smartRefresh.isLoading()) {
            // A failed load-more is finished as unsuccessful after 1000 ms and leaves the list as
            // it is.
            smartRefresh.finishLoadmore(1000, false);
        } else if (smartRefresh.isRefreshing()) {
            smartRefresh.finishRefresh(50, false);
            // The error page with its retry action replaces the list only when nothing was loaded,
            // so a failed refresh over existing items leaves them visible.
            if (notifications.size()<=0){
                pm.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 在这里进行错误后的点击刷新的事件操作
                        pm.showLoading();
                        // autoRefresh(0) restarts a refresh at once, so its result goes through
                        // the refresh branch again.
                        smartRefresh.autoRefresh(0);
                    }
                });
            }
        }
    }

    private void handleRefreshData(NotifyData data) {
        // pageCount is updated even when the page is empty, before the load-more state is
        // recomputed.
        pageCount = data.getData().getPageCount();
        // A non-empty result replaces the whole list and resets page to 1. An empty one keeps any
        // earlier items and shows the empty page only when there are none.
        if (data.getData().getData().size() > 0) {
            smartRefresh.finishRefresh(50, true);
            notifications.clear();
            notifications.addAll(data.getData().getData());
            adapter.setNewData(notifications);
            pm.showContent();
            page = 1;
        } else {
            smartRefresh.finishRefresh(50, true);
            if (notifications.size() <= 0) {
                pm.showEmptyDefault();
            }
        }
        updateLoadMoreState();
    }

    private void handleLoadMoreData(NotifyData data) {
        // Only a non-empty page advances page; a null or empty result finishes load-more as failed
        // without touching the list.
        if (data != null && data.getData().getData().size() > 0) {
            smartRefresh.finishLoadmore(50, true);
            notifications.addAll(data.getData().getData());
            adapter.setNewData(notifications);
            page++;
        } else {
            smartRefresh.finishLoadmore(1000, false);
        }
        updateLoadMoreState();
    }

    /**
     * With pageCount 3, pages 1 and 2 allow more loading; after two successful load-mores page is
     * 3 and this returns true.
     */
    private boolean isLastPage() {
        return page >= pageCount;
    }

    /**
     * Called after every refresh or load-more result, so the layout's no-more-data flag follows
     * the current page and pageCount.
     */
    private void updateLoadMoreState() {
        if (isLastPage()) {
            smartRefresh.setLoadmoreFinished(true);
        } else {
            smartRefresh.setLoadmoreFinished(false);
        }
    }

    private void doNothing() {

    }
}
