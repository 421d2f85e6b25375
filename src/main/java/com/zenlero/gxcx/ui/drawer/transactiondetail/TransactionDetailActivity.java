/*
 * Shows one order passed in the intent as a serializable extra under "args": its amount, its
 * update time, a label built from the payment style and trade type, and a list of status steps.
 * With no intent or no order, the screen finishes at once with the slide-out animation. Trade type
 * 1 hides the status block and the info line; every other type shows them.
 */
package com.zenlero.gxcx.ui.drawer.transactiondetail;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseActivity;
import com.zenlero.gxcx.bean.TMemberOrder;
import com.zenlero.gxcx.bean.local.LRefundStatus;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class TransactionDetailActivity extends BaseActivity{

    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ll_status)
    LinearLayout llStatus;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Replaced by the order's own status list before the adapter is created, so the adapter shows
     * that list.
     */
    private List<LRefundStatus> statusList = new ArrayList<>();
    private TransactionAdapter adapter;
    private TMemberOrder order;

    @Override
    public int getLayoutId() {
        return R.layout.activity_transaction_detail;
    }

    @Override
    public void initViews() {
        // Taps within 500 ms of the last accepted one are ignored. The subscription ends with the
        // activity's lifecycle.
        RxView.clicks(rlClose)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        TransactionDetailActivity.this.finish();
                        overridePendingTransition(R.anim.origin, R.anim.right_out);
                    }
                });
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            overridePendingTransition(R.anim.origin, R.anim.right_out);
        } else {
            order = (TMemberOrder) intent.getSerializableExtra("args");
            // The return stops the method before any field of a missing order is read.
            if (order == null) {
                finish();
                overridePendingTransition(R.anim.origin, R.anim.right_out);
                return;
            }
            // Must be assigned before initRecycler, because the adapter is built from statusList
            // at that moment.
            statusList = order.getMemberOrderStatus();
            initRecycler();
            if (order.getTradeType() == 1) {
                ResourceUtils.setVisible(llStatus, false);
                ResourceUtils.setVisible(tvInfo, false);
            } else {
                ResourceUtils.setVisible(llStatus, true);
                ResourceUtils.setVisible(tvInfo, true);
            }
            String text = "";
            String tradeType = "";
            // Styles 1 and 4 give the same text. Any other style leaves text empty, so the label
            // is only the trade-type part.
            switch (order.getTradeStyle()) {
                case 1:
                    text = "微信";
                    break;
                case 2:
                    text = "支付宝";
                    break;
                case 3:
                    text = "银行卡";
                    break;
                case 4:
                    text = "微信";
                    break;
            }
            String bizType = order.getBizType();
            switch (order.getTradeType()) {
                case 1:
                    tradeType = "充值";
                    break;
                case 2:
                    // Under trade type 2, bizType "1" selects 退款 and any other value selects 提现.
                    if (bizType.equals("1")) {
                        tradeType = "退款";
                    } else {
                        tradeType = "提现";
                    }
                    break;
            }
            String price = order.getTradeMoney();
            String time = order.getUpdateTime();
            tvPrice.setText(price);
            tvTime.setText(time);
            // For example, style 2 with trade type 1 gives 支付宝充值. An unknown trade type leaves
            // only the payment text.
            tvDetail.setText(text + tradeType);
        }
    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recycler.setLayoutManager(manager);
        // The adapter holds the statusList reference taken from the order. LinearLayoutManager
        // lays the rows out vertically by default.
        adapter = new TransactionAdapter(R.layout.item_refund_status, statusList);
        recycler.setAdapter(adapter);
        recycler.setItemAnimator(new DefaultItemAnimator());
    }
}
