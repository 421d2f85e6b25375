/*
 * Screen for picking a bank from a vertical list, with a search field and a close button.
 * initViews wires the close button first and then builds the recycler, whose adapter is created
 * over the banks list, so that list is the data the rows are drawn from.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.withdraw.choosebank;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.d.dao.zlibrary.baserecyclerview.BaseRecyclerAdapter;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseActivity;
import com.zenlero.gxcx.bean.Bank;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ChooseBankActivity extends BaseActivity {

    /**
     * The same list object is handed to BankAdapter in initRecycler, so this field and the adapter
     * work on one shared list.
     */
    private List<Bank> banks = new ArrayList<>();
    private List<Bank> filteredBanks = new ArrayList<>();

    private BankAdapter adapter;
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.tv_search_tag)
    TextView tvSearchTag;
    @BindView(R.id.ll_search_tag)
    LinearLayout llSearchTag;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_bank;
    }

    @Override
    public void initViews() {
        // Taps within 500 ms of the last accepted one are dropped, and the subscription follows
        // the activity lifecycle. Closing is delivered on the main thread and plays the
        // slide-out-to-the-right animation.
        RxView.clicks(rlClose).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Void>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                        overridePendingTransition(R.anim.origin, R.anim.right_out);
                    }
                });
        setupListeners();
        initRecycler();

    }

    private void setupListeners() {

    }

    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recycler.setLayoutManager(linearLayoutManager);
        // The adapter is built from the row layout and the banks field itself, so the list must
        // exist before this call.
        adapter = new BankAdapter(R.layout.item_choose_bank, banks);
        recycler.setAdapter(adapter);
        recycler.setItemAnimator(new DefaultItemAnimator());
        adapter.setOnRecyclerViewItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
    }
}
