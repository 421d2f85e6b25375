/*
 * Drives the bike purchase page. It shows a loading page, has the presenter fetch the unit price
 * on the first lazy load, then fills the quantity field with the minimum of 100. A text watcher on
 * that field recomputes the total as unit price times quantity, and enables the minus button only
 * above the minimum. Plus and minus step the quantity by one. The next button checks the minimum
 * before asking the presenter to submit, and on success the confirmation activity opens and the
 * host closes. The price stored by showBikePrice is the state the watcher reads.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putin.fragment.buybike;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.d.dao.zlibrary.image.ImageLoader;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseLazyFragment;
import com.zenlero.gxcx.bean.SimpleData;
import com.zenlero.gxcx.bean.net.NBikePriceData;
import com.zenlero.gxcx.ui.drawer.bikevalue.putin.BuyBikeSubmitSuccessActivity;
import com.zenlero.gxcx.utils.ToastUtils;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.zenlero.gxcx.widgets.PageManager;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 我要买车
 */
public class BuyBikeFragment extends BaseLazyFragment<BuyBikePresenter, BuyBikeModel> implements BuyBikeContract.View {

    @BindView(R.id.iv_reduce)
    ImageView ivReduce;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.et_quantity)
    EditText etQuantity;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.pm)
    PageManager pm;
    @BindView(R.id.tv_unit_price)
    TextView tvUnitPrice;
    @BindView(R.id.rl_add)
    RelativeLayout rlAdd;
    @BindView(R.id.rl_reduce)
    RelativeLayout rlReduce;
    //每辆车的价格
    private NBikePriceData bikePrice;
    //最低车辆购买数量
    private int minQuantity = 100;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_buy_bike;
    }

    @Override
    protected void initView() {
        initPageManager();
        // Moves the cursor after any preset text, so typing appends digits.
        etQuantity.setSelection(etQuantity.getText().toString().length());
        // The loading page stays until showBikePrice or showPriceError switches it.
        pm.showLoading();

        // An empty field jumps straight to the minimum of 100; otherwise the parsed value goes up
        // by one, so "100" becomes "101". The new text fires the watcher, which updates the total
        // and re-enables minus.
        RxView.clicks(rlAdd).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                String quantity = etQuantity.getText().toString();
                if (TextUtils.isEmpty(quantity)) {
                    etQuantity.setText(minQuantity + "");
                } else {
                    long add = Long.parseLong(quantity);
                    add++;
                    etQuantity.setText(add + "");
                }
            }
        });

        // Mirrors the plus button and has no lower bound of its own. It relies on the watcher to
        // disable it at the minimum, so "101" steps to "100" and the button then turns off.
        RxView.clicks(rlReduce).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                String quantity = etQuantity.getText().toString();
                if (TextUtils.isEmpty(quantity)) {
                    etQuantity.setText(minQuantity + "");
                } else {
                    long reduce = Long.parseLong(quantity);
                    reduce--;
                    etQuantity.setText(reduce + "");
                }
            }
        });

        // Only the first click in each 500 ms window passes, so a quick double tap does not submit
        // twice. Empty input, or a value below 100 such as 99, is stopped with a toast before the
        // presenter is called.
        RxView.clicks(tvNext)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        String quantity = etQuantity.getText().toString();
                        if (TextUtils.isEmpty(quantity)) {
                            ToastUtils.show("请输入购买数量", 0, 0.45f);
                        } else {
                            long value = Long.parseLong(quantity);
                            if (value < minQuantity) {
                                ToastUtils.show("购买数量不能小于" + minQuantity + "辆", 0, 0.45f);
                            } else {
                                presenter.submit();
                            }
                        }
                    }
                });

        etQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Moves the cursor to the end after every change, including changes made from
                // code. setSelection does not edit the text, so the watcher does not fire again.
                etQuantity.setSelection(etQuantity.getText().toString().length());
                String q = etQuantity.getText().toString();
                // Empty text leaves the total and the minus button as they were.
                if (!TextUtils.isEmpty(q)) {
                    long value = Long.parseLong(q);
                    // Uses the price stored by showBikePrice. A unit price of 2.5 with quantity
                    // 100 gives 250.0, shown through double-to-string conversion.
                    double totalPrice = bikePrice.getData() * value;
                    tvTotalPrice.setText(totalPrice + "");
                    // The minimum itself is the floor, so at exactly 100 the minus button is
                    // disabled.
                    if (value <= minQuantity) {
                        rlReduce.setEnabled(false);
                    } else {
                        rlReduce.setEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * Installs custom error and loading pages into the PageManager, each block inflating its own
     * layout. The loading icon's rotate animation starts before the view is handed over, and
     * initView calls this before its first pm.showLoading.
     */
    private void initPageManager() {
        {
            View errorView = ResourceUtils.inflate(R.layout.page_net_error);
            errorView.setBackgroundColor(Color.WHITE);
            ImageView image = (ImageView) errorView.findViewById(R.id.image);
            ImageLoader.loadAvatarRes(context, image, R.drawable.blank_pic_loding, -1);
            pm.setCustomErrorView(errorView);
        }

        {
            View loadingView = ResourceUtils.inflate(R.layout.page_load_buy_bike);
            ImageView ivLoading = (ImageView) loadingView.findViewById(R.id.iv_loading);
            ivLoading.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate));
            loadingView.setBackgroundColor(Color.WHITE);
            pm.setCustomLoadingViewSized(loadingView, true);
        }
    }

    @Override
    protected void lazyLoad() {
        // isFirstIn is cleared here, so only the first lazy load fetches the price. Later retries
        // go through the error page's click handler.
        if (isFirstIn) {
            isFirstIn = false;
            pm.showLoading();
            presenter.loadPrice();
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void showLoadingWithTitle(String msg) {
        super.showLoadingWithTitle(msg);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void showBikePrice(NBikePriceData model) {
        pm.showContent();
        // The price is stored before the text is set, because setText fires the watcher, which
        // multiplies by this value. With the default of 100, this also fills the total and
        // disables minus.
        bikePrice = model;
        double price = bikePrice.getData();
        tvUnitPrice.setText(price + "元");
        etQuantity.setText(minQuantity + "");
    }

    @Override
    public void showPriceError(String errMessage) {
        ToastUtils.show(errMessage);
        // Tapping the error page shows loading again and repeats loadPrice, which ends either in
        // showBikePrice or back here.
        pm.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pm.showLoading();
                presenter.loadPrice();
            }
        });
    }

    @Override
    public void showSubmitSuccess(SimpleData model) {
        Intent intent = new Intent(context, BuyBikeSubmitSuccessActivity.class);
        startActivity(intent);
        // Applies the slide-in animation to the new activity. Finishing the host removes this
        // page, so back navigation does not return to it.
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.origin);
        getActivity().finish();
    }

    @Override
    public void showMessage(String msg) {
        // The presenter calls this for submit failures such as timeouts.
        ToastUtils.show(msg);
    }
}
