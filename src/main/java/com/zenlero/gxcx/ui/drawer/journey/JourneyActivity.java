/*
 * Shows the signed-in member's trip history as a paged, pull-to-refresh list and opens a detail
 * screen for a tapped trip. Pull-to-refresh asks the presenter for page 1, and load-more asks for
 * currentPage + 1. Results come back through showJourneyData or showError, which tell the two
 * cases apart by whether the SmartRefreshLayout is currently loading or refreshing. journeyList is
 * the backing list shared with the adapter, and currentPage and totalPages decide when load-more
 * is switched off. A PageManager swaps the list for the custom empty, error and no-network pages
 * prepared in init.
 */
package com.zenlero.gxcx.ui.drawer.journey;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.d.dao.zlibrary.util.NetworkUtils;
import com.d.dao.zlibrary.baserecyclerview.BaseRecyclerAdapter;
import com.d.dao.zlibrary.image.ImageLoader;
import com.zenlero.gxcx.App;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseActivity;
import com.zenlero.gxcx.bean.TMemberItinerary;
import com.zenlero.gxcx.bean.local.LJourneyData;
import com.zenlero.gxcx.ui.drawer.journey.detail.JourneyDetailActivity;
import com.zenlero.gxcx.utils.DateUtils;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.zenlero.gxcx.utils.ToastUtils;
import com.zenlero.gxcx.widgets.PageManager;
import com.jakewharton.rxbinding.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.socks.library.KLog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 我的行程
 *
 */
public class JourneyActivity extends BaseActivity<JourneyPresenter, JourneyModel>
 implements JourneyContract.View {

    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Overlays the list with an empty, error or no-network page in place of the content.
     */
    @BindView(R.id.pm)
    PageManager pm;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    /**
     * Handed to the adapter by reference; a refresh clears it and a load-more appends to it, and
     * setNewData passes it back to the adapter each time.
     */
    private List<LJourneyData> journeyList = new ArrayList<>();
    private JourneyAdapter adapter;
    /**
     * 1-based number of the last page held in journeyList; it moves forward only when a load-more
     * result is handled.
     */
    private int currentPage = 1;
    /**
     * Page count from the latest response; it is set to 0 when the response had no data, which
     * makes hasMorePages false.
     */
    private int totalPages = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_journey;
    }

    @Override
    public void init() {
        // throttleFirst drops repeat taps within 500 ms, so finish and the exit animation run
        // once; bindToLifecycle ends the subscription together with the screen.
        RxView.clicks(rlClose).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void avoid) {
                finish();
                overridePendingTransition(R.anim.origin, R.anim.right_out);
            }
        });
        // The listeners, adapter and custom pages are set up before the first load, because
        // autoRefresh below calls onRefresh, which relies on them.
        initRefresh();
        initRecycler();
        initLoadingErrorView();
        initTripEmptyView();
        initErrorView();

        currentPage = 1;
        // With a network, the first page loads through the normal refresh path. Without one, the
        // no-network page is shown, and its button only starts a refresh once a connection is
        // available.
        if (NetworkUtils.isNetworkAvailable(context)){
            smartRefresh.autoRefresh();
        }else{
            pm.showNetEmpty(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils.isNetworkAvailable(context)){
                        smartRefresh.autoRefresh();
                    }else{
                        ToastUtils.show("网络不可用，请检查网络后重试");
                    }
                }
            });
        }
    }

    /**
     * Builds the page_net_error layout on the background colour with the loading image and
     * registers it as PageManager's error page.
     */
    private void initLoadingErrorView() {
        View view = ResourceUtils.inflate(R.layout.page_net_error);
        view.setBackgroundColor(ResourceUtils.getColor(R.color.colorBg));
        ImageView image = (ImageView) view.findViewById(R.id.image);
        ImageLoader.loadAvatarRes(context, image, R.drawable.blank_pic_loding, -1);
        pm.setCustomErrorView(view);
    }

    private void initErrorView() {
        View view = ResourceUtils.inflate(R.layout.page_net_error);
        view.setBackgroundColor(ResourceUtils.getColor(R.color.colorBg));
        ImageView image = (ImageView) view.findViewById(R.id.image);
        ImageLoader.loadAvatarRes(context, image, R.drawable.blank_pic_loding, -1);
        pm.setCustomErrorView(view);
    }

    /**
     * Uses the same layout as the error pages but with the trip image, and registers it as the
     * empty page.
     */
    private void initTripEmptyView() {
        View view = ResourceUtils.inflate(R.layout.page_net_error);
        view.setBackgroundColor(ResourceUtils.getColor(R.color.colorBg));
        ImageView image = (ImageView) view.findViewById(R.id.image);
        ImageLoader.loadAvatarRes(context, image, R.drawable.blank_pic_trip, -1);
        pm.setCustomEmptyViewSized(view, true);
    }

    private void initRefresh() {
        smartRefresh.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                onLoadMore();
            }
        });
        smartRefresh.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                JourneyActivity.this.onRefresh();
            }
        });
    }

    /**
     * Requests the page after the last one held. currentPage only advances when a result is
     * handled, so a failed load-more asks for the same page again next time.
     */
    private void onLoadMore() {
        presenter.loadJourneys(currentPage+1);
    }

    /**
     * Clears any empty or error page, then always restarts from page 1; currentPage is reset to 1
     * when the result arrives.
     */
    private void onRefresh() {
        pm.showContent();
        presenter.loadJourneys(1);
    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recycler.setLayoutManager(manager);
        adapter = new JourneyAdapter(R.layout.item_journey_record, journeyList);
        recycler.setAdapter(adapter);
        recycler.setItemAnimator(new DefaultItemAnimator());

        adapter.setOnRecyclerViewItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes journeyList directly, because that list is the one the
                // adapter displays.
                LJourneyData data = journeyList.get(position);

                String endTime = data.getEndTime();
                String beginTime = data.getStartTime();
                // Duration is in whole minutes plus one. For example, begin 10:00:00 and end
                // 10:05:30 give 330000 ms, which is 5 minutes, plus 1 = 6. It stays 30 when either
                // time is missing or cannot be parsed.
                long duration = 30;
                if (endTime != null && beginTime != null) {
                    try {
                        long endTimeMillis = DateUtils.parseMillis(endTime, "yyyy-MM-dd HH:mm:ss");
                        long beginTimeMillis = DateUtils.parseMillis(beginTime, "yyyy-MM-dd HH:mm:ss");
                        duration = (endTimeMillis - beginTimeMillis) / 1000 / 60 + 1;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                // Values above 10000 become 9999; values of zero or below are sent unchanged here,
                // whereas the adapter raises them to 1.
                if (duration > 10000) {
                    duration = 9999;
                }



                Intent intent = new Intent(context, JourneyDetailActivity.class);
                // Duration and the member's avatar are appended to the item's URL as extra
                // parameters joined with &, and the whole string goes to the detail screen as the
                // args extra.
                String s = data.getUrl() + "&duration=" + duration + "&avatar=" + App.member.getAvatar();
                KLog.a("s->" + s);
                intent.putExtra("args", s);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.origin);
            }
        });
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Replaces the list with page 1. finishRefresh(0, true) ends the refresh with no delay, and a
     * null or empty page shows the default empty page.
     */
    private void handleRefreshData(TMemberItinerary.InnerJourneyData data) {
        journeyList.clear();
        currentPage = 1;
        smartRefresh.finishRefresh(0, true);
        if (data != null && data.getData().size() > 0) {
            journeyList.addAll(data.getData());
            adapter.setNewData(journeyList);
            pm.showContent();
        } else {
            if (journeyList.size() <= 0)
                pm.showEmptyDefault();
        }
        updateLoadMoreState();
    }

    /**
     * Appends the next page and advances currentPage by one even when data is null, then decides
     * again whether load-more stays enabled.
     */
    private void handleLoadMoreData(TMemberItinerary.InnerJourneyData data) {
        smartRefresh.finishLoadmore(500, true);
        if (data != null) {
            journeyList.addAll(data.getData());
        }
        adapter.setNewData(journeyList);
        currentPage += 1;
        updateLoadMoreState();
    }

    /**
     * For example, with currentPage 2 and totalPages 3 another load-more is allowed; at 3 of 3 it
     * is not.
     */
    private boolean hasMorePages() {
        return currentPage < totalPages? true:false;
    }

    /**
     * Marking load-more finished tells the layout that no more data is available, so it stops
     * asking for further pages until it is set back to false.
     */
    private void updateLoadMoreState() {
        if (!hasMorePages()) {
            smartRefresh.setLoadmoreFinished(true);
        } else {
            smartRefresh.setLoadmoreFinished(false);
        }
    }

    @Override
    public void showJourneyData(TMemberItinerary.InnerJourneyData data) {
        // totalPages is updated before dispatch so that updateLoadMoreState in either handler sees
        // the new count. If the layout is neither loading nor refreshing, the result is not
        // applied.
        totalPages = data != null ? data.getPageCount() : 0;
        if (smartRefresh.isLoading()) {
            handleLoadMoreData(data);
        } else if (smartRefresh.isRefreshing()) {
            handleRefreshData(data);
        }
    }

    /**
     * Ends whichever gesture is running as failed. On a failed refresh with nothing listed yet,
     * the error page's button starts a new refresh straight away.
     */
    @Override
    public void showError(String message) {
        ToastUtils.show(message);
        if (smartRefresh.isLoading()) {
            smartRefresh.finishLoadmore(500, false);
        } else if (smartRefresh.isRefreshing()) {
            smartRefresh.finishRefresh(500, false);
            if (journeyList.size() <= 0) {
                pm.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        smartRefresh.autoRefresh(0);
                    }
                });
            }
        }
    }

}
