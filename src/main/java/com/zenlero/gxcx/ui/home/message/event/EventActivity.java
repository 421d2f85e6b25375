/*
 * Shows a paged list of activity items with pull-to-refresh, load-more and empty, error and
 * no-network pages. Both gestures end in presenter.loadData(). The presenter answers through
 * showActivities or showError, and these decide which gesture is being answered by asking
 * SmartRefreshLayout whether it is loading or refreshing. The activities list is shared with
 * EventAdapter, and the click handler reads it again to open EventDetailActivity with the item's
 * URL and title. currentPage and pageCount decide whether load-more stays enabled after each
 * response.
 */
package com.zenlero.gxcx.ui.home.message.event;

import android.content.Intent;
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
import com.zenlero.gxcx.bean.ActivityData;
import com.zenlero.gxcx.bean.TActivity;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.zenlero.gxcx.utils.ToastUtils;
import com.zenlero.gxcx.widgets.PageManager;
import com.jakewharton.rxbinding.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class EventActivity extends BaseActivity<EventPresenter, EventModel> implements EventContract.View {

    @BindView(R.id.rl_close)
    RelativeLayout rlClose;

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.pm)
    PageManager pm;

    /**
     * The same list instance is given to the adapter, so it is cleared and refilled in place and
     * positions from item clicks index the same items the adapter shows.
     */
    private List<TActivity> activities = new ArrayList<>();
    private EventAdapter adapter;

    /**
     * Both start at 1, so isLastPage is true and load-more stays disabled until a response
     * supplies a larger pageCount.
     */
    private int currentPage = 1;
    private int pageCount = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_event;
    }

    @Override
    public void initView() {
        // throttleFirst drops repeat taps within 500 ms so finish runs once, and bindUntilDestroy
        // ends the subscription with the activity.
        RxView.clicks(rlClose).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Void>bindUntilDestroy())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                        overridePendingTransition(R.anim.origin, R.anim.right_out);
                    }
                });
        // Listeners and the custom empty and error views are set up first, so the refresh started
        // below reaches the presenter and PageManager already has its pages.
        initRefreshListener();
        initRecycler();
        showEmptyView();
        showErrorView();

        currentPage = 1;

        // With a connection, autoRefresh starts a refresh that fires the refresh listener. Without
        // one, the no-network page's retry checks again and either starts a refresh at once or
        // shows a toast.
        if (NetworkUtils.isNetworkAvailable(context)) {
            smartRefresh.autoRefresh();
        } else {
            pm.showNetEmpty(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        pm.showContent();
                        smartRefresh.autoRefresh(0);
                    } else {
                        ToastUtils.show(ResourceUtils.getString(R.string.requesting_error));
                    }
                }
            });
        }
    }

    /**
     * Registers the error page, built from page_net_error with the loading image. showEmptyView
     * builds the same layout with a different image.
     */
    private void showErrorView() {
        View errorView = ResourceUtils.inflate(R.layout.page_net_error);
        errorView.setBackgroundColor(ResourceUtils.getColor(R.color.colorBg));
        ImageView ivImage = (ImageView) errorView.findViewById(R.id.image);
        ImageLoader.loadAvatarRes(context, ivImage, R.drawable.blank_pic_loding, -1);
        pm.setCustomErrorView(errorView);
    }

    private void showEmptyView() {
        View emptyView = ResourceUtils.inflate(R.layout.page_net_error);
        emptyView.setBackgroundColor(ResourceUtils.getColor(R.color.colorBg));
        ImageView ivImage = (ImageView) emptyView.findViewById(R.id.image);
        ImageLoader.loadAvatarRes(context, ivImage, R.drawable.blank_pic_notaric, -1);
        pm.setCustomEmptyView(emptyView);
    }

    /**
     * Both listeners call presenter.loadData(), which takes no page argument, so each gesture
     * sends the same request. Only the handling in showActivities, chosen by the layout's current
     * state, differs.
     */
    private void initRefreshListener() {
        smartRefresh.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                onRefresh();
            }
        });
        smartRefresh.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                onLoadMore();
            }
        });
    }

    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recycler.setLayoutManager(layoutManager);
        adapter = new EventAdapter(R.layout.item_message_event, activities);
        recycler.setAdapter(adapter);
        recycler.setItemAnimator(new DefaultItemAnimator());
        // position indexes activities directly, which works because the adapter shows this same
        // list.
        adapter.setOnRecyclerViewItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, EventDetailActivity.class);
                intent.putExtra("instruction_url", activities.get(position).getActivityUrl());
                intent.putExtra("instruction_title", activities.get(position).getActivityName());
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.origin);
            }
        });
    }

    private void onRefresh() {
        presenter.loadData();
    }

    private void onLoadMore() {
        presenter.loadData();
    }

    @Override
    public void showLoading() {
        // no op
    }

    @Override
    public void hideLoading() {
        // no op
    }

    /**
     * A non-empty response replaces every listed item and resets currentPage to 1. An empty one
     * keeps the existing items and shows the empty page only when nothing is listed yet.
     */
    private void onRefreshSuccess(ActivityData data) {
        if (data != null && data.getData().getData().size() > 0) {
            smartRefresh.finishRefresh(50, true);
            activities.clear();
            activities.addAll(data.getData().getData());
            adapter.setData(activities);
            pm.showContent();
            currentPage = 1;
        } else {
            smartRefresh.finishRefresh(50, true);
            if (activities.size() <= 0) {
                pm.showEmptyDefault();
            }
        }
        updateLoadState();
    }

    /**
     * A non-empty page is appended and advances currentPage. An empty page ends load-more as
     * unsuccessful after 1000 ms without touching the list.
     */
    private void onLoadMoreSuccess(ActivityData data) {
        if (data != null && data.getData().getData().size() > 0) {
            smartRefresh.finishLoadmore(50, true);
            activities.addAll(data.getData().getData());
            adapter.setData(activities);
            currentPage++;
        } else {
            smartRefresh.finishLoadmore(1000, false);
        }
        updateLoadState();
    }

    /**
     * Example: pageCount 3. After a refresh currentPage is 1, so load-more stays on. Two
     * successful load-mores raise it to 3, and 3 >= 3 turns load-more off.
     */
    private boolean isLastPage() {
        return currentPage >= pageCount;
    }

    private void updateLoadState() {
        if (isLastPage()) {
            smartRefresh.setLoadmoreFinished(true);
        } else {
            smartRefresh.setLoadmoreFinished(false);
        }
    }

    private void onEmptyResult() {
        // no op
    }

    /**
     * pageCount is taken from every response before dispatch, so updateLoadState in either handler
     * sees the new count. If neither gesture is active any more, the data goes to the no-op
     * onEmptyResult and is dropped.
     */
    @Override
    public void showActivities(ActivityData data) {
        pageCount = data.getPageCount();
        if (smartRefresh.isLoading()) {
            onLoadMoreSuccess(data);
        } else if (smartRefresh.isRefreshing()) {
            onRefreshSuccess(data);
        } else {
            onEmptyResult();
        }
    }

    /**
     * A failed load-more ends after 1000 ms. A failed refresh shows the retry error page only when
     * the list is empty, so items already shown stay visible.
     */
    @Override
    public void showError(String error) {
        if (smartRefresh.isLoading()) {
            smartRefresh.finishLoadmore(1000, false);
        } else if (smartRefresh.isRefreshing()) {
            smartRefresh.finishRefresh(50, false);
            if (activities.size() <= 0) {
                pm.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pm.showContent();
                        smartRefresh.autoRefresh(0);
                    }
                });
            }
        }
    }

}
