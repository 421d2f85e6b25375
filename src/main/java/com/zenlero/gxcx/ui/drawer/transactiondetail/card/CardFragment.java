/*
 * Shows the member's card transactions page by page in a pull-to-refresh list, with a page manager
 * for content, empty, error and no-network pages. The first visible lazy load and each pull-down
 * request page 1, and load-more requests currentPage + 1. The presenter answers through
 * showTransactions or showError on the main thread. A result is appended or replaces the list
 * depending on whether the layout is still loading more or refreshing at that moment. pageCount
 * from each response and currentPage decide when load-more is turned off.
 */
package com.zenlero.gxcx.ui.drawer.transactiondetail.card;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.d.dao.zlibrary.baserecyclerview.BaseRecyclerAdapter;
import com.d.dao.zlibrary.util.NetworkUtils;
import com.d.dao.zlibrary.image.ImageLoader;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseLazyFragment;
import com.zenlero.gxcx.bean.TMemberOrder;
import com.zenlero.gxcx.bean.TransactionData;
import com.zenlero.gxcx.ui.drawer.transactiondetail.TransactionDetailActivity;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.zenlero.gxcx.utils.ToastUtils;
import com.zenlero.gxcx.widgets.PageManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class CardFragment extends BaseLazyFragment<CardPresenter, CardModel>
        implements CardTransactionContract.View {

    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    @BindView(R.id.pm)
    PageManager pm;

    private CardAdapter adapter;
    private int pageCount = 1;
    private int currentPage = 1;
    /**
     * Backing list given to the adapter; clicks read from it by position, so the rows and this
     * list must stay in step.
     */
    private List<TMemberOrder> orders = new ArrayList<>();


    @Override
    protected void lazyLoad() {
        KLog.a("lazyLoad");
        // isFirstIn belongs to the base fragment, so only the first visible load auto-refreshes,
        // and later visits keep the list.
        if (isFirstIn) {
            isFirstIn = false;
            currentPage = 1;
            if (NetworkUtils.isNetworkAvailable(context)) {
                smartRefresh.autoRefresh();
            } else {
                // When offline, the retry on the no-network page refreshes only if a network is
                // now available; otherwise it shows a toast.
                pm.showNetEmpty(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            smartRefresh.autoRefresh();
                        } else {
                            ToastUtils.show("网络不可用，请检查网络后重试");
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_transaction_card;
    }

    @Override
    protected void initView() {
        // initErrorView and initPlaceholderView build the same white page with the loading
        // picture, and both pass it to setCustomErrorView.
        initErrorView();
        initEmptyView();
        initPlaceholderView();
        initRefresh();
        initRecycler();
    }

    private void initErrorView() {
        View loadingView = ResourceUtils.inflate(R.layout.page_net_error);
        loadingView.setBackgroundColor(Color.WHITE);
        ImageView image = (ImageView) loadingView.findViewById(R.id.image);
        ImageLoader.loadAvatarRes(context, image, R.drawable.blank_pic_loding, -1);
        pm.setCustomErrorView(loadingView);
    }

    private void initPlaceholderView() {
        View loadingView = ResourceUtils.inflate(R.layout.page_net_error);
        loadingView.setBackgroundColor(Color.WHITE);
        ImageView image = (ImageView) loadingView.findViewById(R.id.image);
        ImageLoader.loadAvatarRes(context, image, R.drawable.blank_pic_loding, -1);
        pm.setCustomErrorView(loadingView);
    }

    private void initEmptyView() {
        View emptyView = ResourceUtils.inflate(R.layout.page_net_error);
        emptyView.setBackgroundColor(Color.WHITE);
        ImageView image = (ImageView) emptyView.findViewById(R.id.image);
        ImageLoader.loadAvatarRes(context, image, R.drawable.blank_pic_detail, -1);
        pm.setCustomEmptyViewSized(emptyView, true);
    }

    private void initRefresh() {
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                requestNextPage();
            }
        });

        smartRefresh.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestFirstPage();
            }
        });
    }

    private void requestNextPage() {
        // currentPage is not advanced here; appendData does that on success, so a failed load-more
        // asks for the same page next time.
        presenter.loadTransactions(currentPage + 1);
    }

    private void requestFirstPage() {
        // Switches the page manager back to content before page 1 is requested.
        pm.showContent();
        presenter.loadTransactions(1);
    }

    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recycler.setLayoutManager(layoutManager);
        adapter = new CardAdapter(R.layout.item_transaction, orders);
        recycler.setAdapter(adapter);
        recycler.setItemAnimator(new DefaultItemAnimator());
        adapter.setOnRecyclerViewItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                TMemberOrder order = orders.get(position);
                openDetail(order);
            }
        });
    }

    private void openDetail(TMemberOrder item) {

        Intent intent = new Intent(context, TransactionDetailActivity.class);
        // putExtra with a bean compiles only because TMemberOrder is Serializable or Parcelable;
        // it is stored under the args key.
        intent.putExtra("args", item);
        startActivity(intent);
        // Must follow startActivity directly for the slide-in animation to apply.
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.origin);
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void showLoadingWithTitle(String title) {

    }

    @Override
    public void hideLoading() {

    }


    @Override
    public void showTransactions(TransactionData data) {

        // Read before branching, so pageCount changes even when neither gesture is active, and in
        // that case the rows are left alone.
        pageCount = data.getData().getPageCount();

        if (smartRefresh.isLoading()) {
            appendData(data);
        } else if (smartRefresh.isRefreshing()) {
            showFirstPage(data);
        }
    }

    private void showFirstPage(TransactionData data) {
        // Restarts paging at 1 and clears the rows before the result is checked.
        currentPage = 1;
        orders.clear();
        // Finishes the header at once, marked successful, for empty and non-empty pages alike.
        smartRefresh.finishRefresh(0, true);
        if (data.getData().getData().size() > 0) {
            orders.addAll(data.getData().getData());
            adapter.setNewData(orders);
            pm.showContent();
        } else if (orders.size() <= 0) {
            pm.showEmptyDefault();
        }
        updateLoadMoreState();
    }

    private void appendData(TransactionData data) {
        // Advances before updateLoadMoreState so that the last-page check sees the page just
        // received. For example, with pageCount 2 and currentPage 1, page 2 arrives, currentPage
        // becomes 2 and load-more is switched off.
        currentPage++;
        smartRefresh.finishLoadmore(500, true);
        orders.addAll(data.getData().getData());
        adapter.setNewData(orders);
        updateLoadMoreState();
    }

    private boolean isLastPage() {
        // An empty result with pageCount 0 counts as the last page, because currentPage starts at
        // 1.
        return currentPage >= pageCount;
    }

    private void updateLoadMoreState() {
        if (isLastPage()) {
            smartRefresh.setLoadmoreFinished(true);
        } else {
            smartRefresh.setLoadmoreFinished(false);
        }
    }

    @Override
    public void showError(String message) {
        ToastUtils.show(message);

        // A failed load-more keeps the existing rows and ends the footer as failed after 500 ms.
        if (smartRefresh.isLoading()) {                    //是否在加载更多
            smartRefresh.finishLoadmore(500, false);
        } else if (smartRefresh.isRefreshing()) {                      //是否在下拉刷新
            // A failed refresh ends the header after 50 ms. The error page with its retry appears
            // only if no rows are loaded; otherwise the old rows stay.
            smartRefresh.finishRefresh(50, false);
            if (orders.size() <= 0) {
                pm.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry starts a refresh immediately, which requests page 1 again.
                        smartRefresh.autoRefresh(0);
                    }
                });
            }
        }
    }


}
