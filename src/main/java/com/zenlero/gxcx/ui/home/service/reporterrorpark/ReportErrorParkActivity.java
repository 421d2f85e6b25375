/*
 * Collects a report about a wrongly parked bike and submits it through the presenter. The bike
 * code comes from the scanner screen as a ScanResultEvent over EventBus, not as an activity
 * result. One optional photo, from camera or gallery, comes back in onActivityResult under
 * requestCode 201 and is kept as photoPath. submitReport sends the current location from
 * HomeActivity.currentLatLng, the scanned code, the typed text and photoPath. The presenter
 * answers through onSubmitSuccess or showMessage. EventBus registration in onCreate is paired with
 * unregistration in onDestroy, so events only arrive while the screen exists.
 */
package com.zenlero.gxcx.ui.home.service.reporterrorpark;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.d.dao.zlibrary.image.ImageLoader;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseActivity;
import com.zenlero.gxcx.dialog.DialogFactory;
import com.zenlero.gxcx.holder.ScanResultEvent;
import com.zenlero.gxcx.ui.home.HomeActivity;
import com.zenlero.gxcx.ui.home.openlock.scanopen.ScanOpenLockActivity;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.zenlero.gxcx.utils.ToastUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.socks.library.KLog;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ReportErrorParkActivity extends BaseActivity<ReportErrorParkPresenter, ReportErrorParkModel> implements ReportErrorParkContract.View {


    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.ll_scan_code)
    LinearLayout llScanCode;
    @BindView(R.id.tv_bike_code)
    TextView tvBikeCode;
    @BindView(R.id.et_info)
    EditText etInfo;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.iv_take_photo)
    ImageView ivTakePhoto;
    @BindView(R.id.tv_rescan)
    TextView tvRescan;
    /**
     * Built on the first photo tap and reused afterwards.
     */
    private Dialog dialog;
    /**
     * Shared by both picker calls and must equal the literal 201 matched in onActivityResult.
     */
    private final int requestCode = 201;
    /**
     * Replaced wholesale by each picker result, and only its first entry is used.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Stays null until a photo is picked. The model only adds a file part when this path is
     * non-empty and the file exists.
     */
    private String photoPath;


    @Override
    public int getLayoutId() {
        return R.layout.activity_service_report_park_error;
    }

    @Override
    public void initView() {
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
        // The scanner's result returns through onEventMainThread, not onActivityResult.
        RxView.clicks(llScanCode)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        openScanActivity();
                    }
                });
        RxView.clicks(ivTakePhoto)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showPhotoDialog();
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
        etInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts the trimmed text, so "  ab " shows "2/140".
                String info = etInfo.getText().toString().trim();
                int number = info.length();
                tvInfo.setText(String.format("%d/140", number));
            }
        });
    }

    private void showPhotoDialog() {
        // The listener given here is kept with the dialog, so both choices keep calling the same
        // two methods.
        if (dialog == null) {
            dialog = DialogFactory.showPhotoSourceDialog(this, new DialogFactory.PhotoSourceListener() {
                @Override
                public void onTakePhoto() {
                    openCamera();
                }

                @Override
                public void onChooseFromAlbum() {
                    openGallery();
                }
            });
        }
        dialog.show();
    }

    // 打开图片选择器，结果在onActivityResult中返回
    private void openGallery() {
        // Picks exactly one image, with maxSelectNum and minSelectNum both 1, compressed to at
        // most 1024 KB. The result returns through onActivityResult under requestCode.
        PictureSelector.create(ReportErrorParkActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(1)
                .previewImage(true)
                .previewVideo(false)
                .isCamera(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/CustomPath")
                .enableCrop(false)
                .compress(true)
                .compressMaxKB(1024)
                .glideOverride(200, 200)
                .withAspectRatio(1, 1)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .openClickSound(true)
                .selectionMedia((List<LocalMedia>) null)
                .previewEggs(true)
                .cropCompressQuality(90)
                .cropWH(100, 100)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .forResult(requestCode);
    }


    /**
     * Uses the same request code as the gallery, so both sources share one result branch.
     */
    private void openCamera() {
        PictureSelector.create(ReportErrorParkActivity.this)
                .openCamera(PictureMimeType.ofImage())
                .compress(true)
                .compressMaxKB(1024)
                .selectionMedia((List<LocalMedia>) null)
                .forResult(requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick is ignored, and any earlier photoPath is kept.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 201:
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    // The original path of the first item is what gets uploaded, not its
                    // compressed or cropped path.
                    photoPath = selectedMedia.get(0).getPath();
                    KLog.a(selectedMedia.get(0).getPath());
                    KLog.a(selectedMedia.get(0).getCompressPath());
                    KLog.a(selectedMedia.get(0).getCutPath());
                    KLog.a("path--" + photoPath);
                    try {
                        File file = new File(photoPath);
                        // Shows the chosen file as a preview in the tap target itself. Any
                        // exception is caught and reported with a toast.
                        ImageLoader.loadFile(context, ivTakePhoto, file, 10, -1);
                    } catch (Exception e) {
                        KLog.a(e.toString());
                        e.printStackTrace();

                        ToastUtils.show("发生异常，无法上传头像");
                    }
                    break;
            }
        }

    }

    private void openScanActivity() {
        Intent intent = new Intent(context, ScanOpenLockActivity.class);
        // The scanner screen is started with ARGS set to 1.
        intent.putExtra("ARGS", 1);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.origin);
    }

    private void submitReport() {
        // Location numbers become strings by concatenation, e.g. longitude 113.5 is sent as
        // "113.5". The description is sent untrimmed, unlike the counter.
        presenter.submitReport("" + HomeActivity.currentLatLng.longitude, "" + HomeActivity.currentLatLng.latitude, tvBikeCode.getText().toString(), etInfo.getText().toString(),photoPath);


    }


    @Override
    public void onSubmitSuccess() {
        ToastUtils.show("提交信息成功");
        // Waits 500 ms after the toast, then closes on the main thread. bindUntilEvent(DESTROY)
        // drops the timer if the screen is destroyed first.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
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
        // Registered after super.onCreate, so scan results can update views that are already
        // bound.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScanResultEvent event) {
        String code = event.getCode();
        KLog.a(code);
        // Only codes containing "bicycleNumber" are accepted, and the bike code is the text after
        // the last "=". For example "…bicycleNumber=12345" gives "12345". Success enables submit
        // and shows the rescan label.
        if (code.contains("bicycleNumber")) {
            code = code.substring(code.lastIndexOf("=") + 1);
            KLog.a(code);
            tvBikeCode.setText(code);
            tvSubmit.setEnabled(true);
            ResourceUtils.setVisible(tvRescan, true);
        } else {
            ToastUtils.show("获取车牌失败，请再次扫码");
        }

    }


}
