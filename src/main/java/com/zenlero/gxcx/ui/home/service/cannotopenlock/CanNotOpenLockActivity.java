/*
 * Screen where a rider scans a bike code, types a description and submits it as a report that the
 * lock won't open. The scan happens in another activity, which sends the result back through the
 * EventBus. This activity must be registered with the bus while it lives to receive it. On submit,
 * the current map location, the scanned code and the text go to the presenter, which calls
 * showSuccess or showMessage when the request ends.
 */
package com.zenlero.gxcx.ui.home.service.cannotopenlock;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseActivity;
import com.zenlero.gxcx.holder.ScanResultEvent;
import com.zenlero.gxcx.ui.home.HomeActivity;
import com.zenlero.gxcx.ui.home.openlock.scanopen.ScanOpenLockActivity;
import com.zenlero.gxcx.utils.ToastUtils;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.socks.library.KLog;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 车辆打不开锁
 */
public class CanNotOpenLockActivity
        extends BaseActivity<CanNotOpenLockPresenter, CanNotOpenLockModel>
        implements CanNotOpenLockContract.View {

    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.tv_bike_code)
    TextView tvBikeCode;
    @BindView(R.id.et_info)
    EditText etInfo;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_scan_code)
    LinearLayout llScanCode;
    @BindView(R.id.tv_rescan)
    TextView tvRescan;

    /**
     * The layout must contain every id bound below, or binding fails when the screen opens.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_service_can_not_open_lock;
    }

    /**
     * Each click stream is throttled to its first click per 500 ms window, so a double tap within
     * half a second fires only once. Each stream is tied to the activity lifecycle so it stops
     * when the activity ends.
     */
    @Override
    public void initEvents() {
        RxView.clicks(rlClose)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                        overridePendingTransition(R.anim.origin, R.anim.right_out);
                    }
                });
        RxView.clicks(llScanCode)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        openScanner();
                    }
                });
        RxView.clicks(tvSubmit)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        submitReport();
                    }
                });
        // Keeps the counter label in step with the description as it is typed.
        etInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length is taken after trimming, so "  ab " counts as 2 and whitespace alone
                // counts as 0.
                int number = CanNotOpenLockActivity.this.etInfo.getText().toString().trim().length();
                tvInfo.setText(String.format(ResourceUtils.getString(R.string.extra_info_number), number));
            }
        });
    }

    /**
     * The extra with value 1 is passed to the scanner activity. The scanned code comes back
     * through onEventMainThread, not as an activity result.
     */
    private void openScanner() {
        Intent intent = new Intent(context, ScanOpenLockActivity.class);
        intent.putExtra("ARGS", 1);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.origin);
    }

    private void submitReport() {
        // Coordinates come from the static location on the home screen, longitude first, and are
        // turned into strings. The bike code is whatever the label currently shows. The empty last
        // argument means no photo is attached.
        presenter.submitReport(""+ HomeActivity.currentLatLng.longitude,""+ HomeActivity.currentLatLng.latitude,
                tvBikeCode.getText().toString(), etInfo.getText().toString(), "");
    }

    @Override
    public void showSuccess() {
        ToastUtils.show("提交信息成功，感谢您的支持");
        // Waits 500 ms so the toast can be seen, then closes the screen. The timer is dropped if
        // the activity is destroyed first, so finish never runs on a dead activity.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(com.trello.rxlifecycle.android.ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        finish();
                        overridePendingTransition(R.anim.origin, R.anim.right_out);
                    }
                });

    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must happen here so the scan result posted while the scanner is in front
        // can be delivered on return.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering before the base teardown stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread so the views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScanResultEvent result) {
        String url = result.getCode();
        KLog.a(url);
        // Only a code containing "bicycleNumber" is taken as a bike code. For
        // "…?bicycleNumber=8801" the text after the last '=' gives "8801". Any other code only
        // shows a toast and leaves the label unchanged.
        if (url.contains("bicycleNumber")) {
            String bikeId = url.substring(url.lastIndexOf("=") + 1);
            KLog.a(bikeId);
            tvBikeCode.setText(bikeId);
            // After a valid scan, submit is enabled and the rescan label is shown.
            tvSubmit.setEnabled(true);
            ResourceUtils.setVisible(tvRescan,true);
        } else {
            ToastUtils.show("获取车牌失败，请再次扫码");
        }
    }
}
