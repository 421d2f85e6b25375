/*
 * Shows the member's credit-score history as a paged list with pull-to-refresh and load-more, plus
 * a header with the latest score and its date. A refresh asks the presenter for page 1, and
 * load-more asks for currentPage + 1. Both results come back through showCredits, which checks
 * which indicator of the refresh layout is active to decide between replacing and appending.
 * currentPage, totalPages and the credits list are state shared with the adapter, and errors end
 * both indicators as failed.
 */
package com.zenlero.gxcx.ui.drawer.credit;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenlero.gxcx.R;
import com.zenlero.gxcx.api.BaseUrl;
import com.zenlero.gxcx.base.BaseActivity;
import com.zenlero.gxcx.bean.CreditData;
import com.zenlero.gxcx.bean.TCredit;
import com.zenlero.gxcx.ui.drawer.userguide.InstructionActivity;
import com.zenlero.gxcx.utils.ToastUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class CreditActivity extends BaseActivity<CreditPresenter, CreditModel> implements CreditContract.View {

    /**
     * The page count reported by the last response; together with currentPage it decides whether
     * load-more stays enabled.
     */
    private int totalPages = 1;
    private int currentPage = 1;
    private List<TCredit> credits = new ArrayList<>();
    private CreditAdapter adapter;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.tv_credit_number)
    TextView tvCreditNumber;
    @BindView(R.id.tv_evaluate_date)
    TextView tvEvaluateDate;
    @BindView(R.id.tv_credit_rule)
    TextView tvCreditRule;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_credit;
    }

    @Override
    public void initViews() {
        RxView.clicks(rlClose).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                        overridePendingTransition(R.anim.origin, R.anim.right_out);
                    }
                });
        // Opens the credit rule page in InstructionActivity, passing a URL under the base web
        // address and a title as extras.
        RxView.clicks(tvCreditRule).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // ignored while a refresh is running
                        if (!smartRefreshLayout.isRefreshing()) {
                            Intent intent = new Intent(context, InstructionActivity.class);
                            intent.putExtra("instruction_url", BaseUrl.webUrl + "main/html/app/creditrule.html");
                            intent.putExtra("instruction_title", "信用分规则");
                            startActivity(intent);
                            overridePendingTransition(R.anim.right_in, R.anim.origin);
                        }
                    }
                });
        // Recycler and listeners are set up before autoRefresh, because autoRefresh fires the
        // refresh listener that requests page 1.
        initRecycler();
        initRefresh();
        smartRefreshLayout.autoRefresh();
    }

    private void initRefresh() {
        smartRefreshLayout.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                loadNextPage();
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadCredits(1);
            }
        });
    }

    /**
     * Requests the page after the last one appended. currentPage only advances once that page
     * arrives in appendCredits, so a failed load leaves it unchanged.
     */
    private void loadNextPage() {
        presenter.loadCredits(currentPage + 1);
    }

    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recycler.setLayoutManager(linearLayoutManager);
        adapter = new CreditAdapter(R.layout.item_credit, credits);
        recycler.setAdapter(adapter);
        recycler.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showCredits(CreditData creditData) {
        // Stored before dispatch so isLastPage sees the newest count. When neither indicator is
        // active, the response is dropped.
        totalPages = creditData.getData().getPageCount();
        // loading more appends the page, refreshing replaces the list
        if (smartRefreshLayout.isLoading()) {
            appendCredits(creditData);
        } else if (smartRefreshLayout.isRefreshing()) {
            replaceCredits(creditData);
        }
    }

    private void appendCredits(CreditData creditData) {
        // Ends the load-more animation as successful after 500 ms.
        smartRefreshLayout.finishLoadmore(500, true);
        credits.addAll(creditData.getData().getData());
        adapter.setNewData(credits);
        // Example: with pageCount 3 and currentPage 1 after a refresh, appending page 2 makes
        // currentPage 2. Page 3 then makes it 3, and 3 >= 3 marks load-more finished.
        currentPage++;
        updateLoadMoreState();
    }

    private void replaceCredits(CreditData creditData) {
        // A refresh always restarts paging at page 1, even when the response list is empty.
        currentPage = 1;
        smartRefreshLayout.finishRefresh(0, true);
        // The header and list change only when the page has items. On an empty page they keep
        // their previous contents and load-more state.
        if (creditData.getData().getData().size() > 0) {
            // The first item's changeScore is shown as the current score, truncated toward zero,
            // so "87.6" becomes 87.
            int creditNumber = (int) Double.parseDouble(creditData.getData().getData().get(0).getChangeScore());
            tvCreditNumber.setText("" + creditNumber);
            // Keeps the first ten characters of the first item's creation time as the evaluation
            // date.
            tvEvaluateDate.setText(String.format("评估于 %s", creditData.getData().getData().get(0).getCreateTime().substring(0, 10)));
            credits.clear();
            credits.addAll(creditData.getData().getData());
            adapter.setNewData(credits);
            updateLoadMoreState();
        }

    }

    /**
     * Turns load-more off on the last page and back on otherwise, so a refresh re-enables it after
     * an earlier end.
     */
    private void updateLoadMoreState() {
        if (isLastPage()) {
            smartRefreshLayout.setLoadmoreFinished(true);
        } else {
            smartRefreshLayout.setLoadmoreFinished(false);
        }
    }

    private boolean isLastPage() {
        return currentPage >= totalPages;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String error) {
        // Ends both indicators as failed after 50 ms, because the failed request may have come
        // from either one.
        ToastUtils.show(error);
        smartRefreshLayout.finishRefresh(50, false);
        smartRefreshLayout.finishLoadmore(50, false);
    }
}
