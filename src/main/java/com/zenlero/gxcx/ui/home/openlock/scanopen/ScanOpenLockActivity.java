/*
 * Scans a QR code with the camera and turns it into either a scan-result event or an unlock
 * request. A scan must contain "http" and "=" and end in a nine-character code; only then does
 * detection stop. With openType 1 the whole text is posted on EventBus. Otherwise the code goes to
 * the presenter, which answers through onOpenSuccess (MAC and key posted as a ScanUnlockEvent) or
 * showError (message shown, detection restarted). The camera starts on first window focus and on
 * later resumes and stops in onStop, and a camera error hides the preview and offers the app
 * settings.
 */
package com.zenlero.gxcx.ui.home.openlock.scanopen;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.core.ScanBoxView;

import com.d.dao.zlibrary.util.ScreenAdapter;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseActivity;
import com.zenlero.gxcx.dialog.DialogFactory;
import com.zenlero.gxcx.holder.ScanUnlockEvent;
import com.zenlero.gxcx.holder.ScanResultEvent;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.zenlero.gxcx.utils.ToastUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.socks.library.KLog;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ScanOpenLockActivity extends BaseActivity<ScanPresenter, ScanModel> implements QRCodeView.Delegate, ScanContract.View {


    @BindView(R.id.zxingview)
    QRCodeView mQRCodeView;
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.ll_open_flashlight)
    LinearLayout llOpenFlashlight;
    @BindView(R.id.iv_bike)
    ImageView ivBike;
    /**
     * Kept so showPermissionDialog can tell whether a dialog is already up, and so the button
     * handlers can dismiss it.
     */
    Dialog permissionDialog;
    /**
     * A value of 1 makes the scan only hand its text to ScanResultEvent listeners; any other
     * value, including the default 0, opens the lock.
     */
    private int openType = 0;
    private ScanBoxView scanBoxView;
    /**
     * The toggle and onDestroy read this flag to decide whether the torch must be opened or
     * closed.
     */
    private boolean flashlightOn = false;
    /**
     * Holds the code cut from the last scan; it is reset to empty when its length is not 9.
     */
    private String bikeNumber;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_open_lock;
    }

    @Override
    public void initView() {
        scanBoxView = mQRCodeView.getScanBoxView();
        // Both sides are scaled by screen width, so the 540 by 540 box stays square on any aspect
        // ratio, while the 400 top offset is scaled by screen height.
        scanBoxView.setRectWidth(ScreenAdapter.scaleWidth(540));
        scanBoxView.setRectHeight(ScreenAdapter.scaleWidth(540));
        scanBoxView.setTopOffset(ScreenAdapter.scaleHeight(400));
        mQRCodeView.setDelegate(this);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing "ARGS" extra yields 0, so the screen unlocks by default.
            openType = intent.getIntExtra("ARGS", 0);
        }
        bindClickEvents();
    }

    // The camera is started on the first window focus, later on every resume
    private boolean firstFocus = true;

    private void bindClickEvents() {
        // throttleFirst passes the first click and drops others for 500 ms, so a double tap cannot
        // finish twice, and bindToLifecycle ends the subscription with the activity.
        RxView.clicks(rlClose).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onCloseClick(aVoid);
                    }

                    public void onCloseClick(Void aVoid) {
                        finishActivity();
                    }
                });
        RxView.clicks(llOpenFlashlight).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onFlashlightClick(aVoid);
                    }

                    public void onFlashlightClick(Void aVoid) {
                        toggleFlashlight();
                    }
                });
    }

    /**
     * The flag is flipped together with the hardware call so that the two stay in step.
     */
    private void toggleFlashlight() {
        if (!flashlightOn) {
            mQRCodeView.openFlashlight();
            flashlightOn = true;
        } else {
            mQRCodeView.closeFlashlight();
            flashlightOn = false;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only the first gain of focus starts the camera; after firstFocus turns false, onResume
        // takes over restarting it.
        if (hasFocus && firstFocus) {
            KLog.a("onWindowFocusChanged");
            firstFocus = false;
            startCamera();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume firstFocus is still true, so the camera waits for focus; every later
        // resume restarts it, which is needed because onStop stopped it.
        if (!firstFocus) {
            KLog.a("onreusme");
            startCamera();
        }
    }

    private void startCamera() {
        KLog.a("startCamera");
        ResourceUtils.setVisible(ivBike, true);
        // Both views are shown again in case a camera error hid them before detection restarts.
        ResourceUtils.setVisible(mQRCodeView, true);
        mQRCodeView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the camera whenever the screen leaves view; onResume starts it again.
        mQRCodeView.stopCamera();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Example: a result containing "http" and ending in "=123456789" yields bikeNumber
        // "123456789" with length 9 and is accepted; one ending in "=12345" yields "12345", which
        // is cleared and ignored.
        if (result.contains("http") && result.contains("=")) {
            // The lock code is the part after the last '=' and must have 9 characters
            int i = result.lastIndexOf("=");
            bikeNumber = result.substring(i + 1);
            if (bikeNumber.length() == 9) {
                // Detection stops so the same code is not reported again while the event or
                // request is in progress; showError starts it again.
                mQRCodeView.stopSpot();
                if (openType == 1) {
                    // The listener receives the whole scanned text, not only the nine-character
                    // code.
                    EventBus.getDefault().post(new ScanResultEvent(result));
                    finishActivity();
                } else {
                    openLock();
                }
            } else {
                bikeNumber = "";
            }
        }
    }

    private void openLock() {
        // The presenter requests MAC data for the code and answers through onOpenSuccess or
        // showError.
        presenter.fetchMacData(bikeNumber);
    }

    private boolean isPermissionDialogShowing() {
        return permissionDialog != null && permissionDialog.isShowing();
    }

    private void showPermissionDialog(String permission) {
        // Returning early keeps repeated camera errors from stacking dialogs.
        if (isPermissionDialogShowing()) {
            return;
        }
        // The prompt embeds the permission name passed in by the caller.
        final String text = "示例应用需要" + permission + "权限,是否去设置";
        permissionDialog = DialogFactory.showPermissionDialog(this);
        TextView tvTitle = (TextView) permissionDialog.findViewById(R.id.tv_title);
        TextView tvCancel = (TextView) permissionDialog.findViewById(R.id.tv_cancel);
        TextView tvOk = (TextView) permissionDialog.findViewById(R.id.tv_ok);
        tvTitle.setText(text);
        tvOk.setText("确定");
        tvCancel.setText("取消");
        // Each button dismisses the dialog and finishes the screen with the origin animation; OK
        // opens the app settings first.
        RxView.clicks(tvCancel).throttleFirst(1L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onCancelClick(aVoid);
            }

            public void onCancelClick(Void aVoid) {
                permissionDialog.dismiss();
                finish();
                overridePendingTransition(R.anim.origin, R.anim.origin);
            }
        });
        RxView.clicks(tvOk).throttleFirst(1L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onOkClick(aVoid);
            }

            public void onOkClick(Void aVoid) {
                permissionDialog.dismiss();
                goToSettings();
                finish();
                overridePendingTransition(R.anim.origin, R.anim.origin);
            }
        });
        // The dialog cannot be dismissed by touching outside or pressing back, so the user must
        // pick one of the two buttons.
        permissionDialog.setCanceledOnTouchOutside(false);
        permissionDialog.setCancelable(false);
        permissionDialog.show();
    }

    private void goToSettings() {
        super.openAppSettings();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        KLog.a("onScanQRCodeOpenCameraError");
        // The preview and bike image are hidden before the permission prompt appears.
        ResourceUtils.setVisible(ivBike, false);
        ResourceUtils.setVisible(mQRCodeView, false);
        showPermissionDialog("相机");
    }

    @Override
    public void showLoading() {
        showProgressDialog("请求中");
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void onOpenSuccess(final String macAddress, final String macKey) {
        // Waits 200 ms, then posts the MAC address and key and finishes. bindUntilEvent(DESTROY)
        // drops the timer if the activity is destroyed first, and observeOn delivers the post on
        // the main thread.
        Observable.timer(200L, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        onTimer(aLong);
                    }

                    public void onTimer(Long aLong) {
                        EventBus.getDefault().post(new ScanUnlockEvent(macAddress, macKey));
                        finishActivity();
                    }
                });

    }

    @Override
    public void showError(String message) {
        ToastUtils.show(message);
        // Restarts the detection that onScanQRCodeSuccess stopped, so the user can scan again
        // after an error.
        mQRCodeView.startSpot();
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected int getStatusBarAlpha() {
        return 155;
    }

    @Override
    protected int getStatusBarColor() {
        return ResourceUtils.getColor(R.color.actualColorPrimary);
    }

    @Override
    public void onDestroy() {
        if (mQRCodeView != null) {
            // Releases the scanner view, then turns the torch off if the flag says it is on.
            mQRCodeView.onDestroy();
            if (flashlightOn) {
                mQRCodeView.closeFlashlight();
                flashlightOn = false;
            }
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back goes through finishActivity so it uses the same right_out exit animation as the
        // close button.
        finishActivity();
    }

    private void finishActivity() {
        finish();
        // overridePendingTransition must follow finish for this exit animation to replace the
        // default one.
        overridePendingTransition(R.anim.origin, R.anim.right_out);
    }
}
