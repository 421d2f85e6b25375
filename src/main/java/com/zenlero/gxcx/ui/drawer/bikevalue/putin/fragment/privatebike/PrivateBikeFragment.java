/*
 * Collects a private-bike listing application in a form: contact text fields, four photos (ID card
 * front and back, bike front and back), a brand and a use-years choice, all validated and handed
 * to the presenter on submit. Tapping a photo slot records the slot in currentPhotoType and opens
 * a source dialog. After a permission check, PictureSelector runs, and onActivityResult resolves a
 * local path into imagePath and asks the presenter to upload it. The presenter calls back
 * onPhotoUploaded or onUploadFailure, which read the same two fields. Both must therefore stay
 * unchanged between starting an upload and its callback. The brand text arrives as a
 * BikeBrandHolder EventBus event.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putin.fragment.privatebike;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.d.dao.zlibrary.image.ImageLoader;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseFragment;
import com.zenlero.gxcx.bean.net.NImageData;
import com.zenlero.gxcx.dialog.DialogFactory;
import com.zenlero.gxcx.holder.BikeBrandHolder;
import com.zenlero.gxcx.holder.PutInSuccessEvent;
import com.zenlero.gxcx.ui.drawer.bikevalue.putin.PutInSuccessActivity;
import com.zenlero.gxcx.ui.drawer.bikevalue.putin.choosebikebrand.ChooseBikeBrandActivity;
import com.zenlero.gxcx.ui.drawer.rechargeablecard.buycard.BuyCardActivity;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.zenlero.gxcx.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.socks.library.KLog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

import com.jakewharton.rxbinding.view.RxView;

public class PrivateBikeFragment extends BaseFragment<PrivateBikePresenter, PrivateBikeModel> implements PrivateBikeContract.View {
    /**
     * Both the camera path and the album path check this whole set, so picking from the album also
     * needs camera permission, and taking a photo also needs storage permission.
     */
    public static final String[] requiredPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Labels for one to nine years. submitForm sends only the first character of the chosen label,
     * so "3年" is sent as "3"; this works only because every label starts with a single digit.
     */
    public static String[] pickerItems = {"1年", "2年", "3年", "4年", "5年", "6年", "7年", "8年", "9年"};
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_wx)
    EditText etWx;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.iv_id_card_front)
    ImageView ivIdCardFront;
    @BindView(R.id.iv_id_card_back)
    ImageView ivIdCardBack;
    @BindView(R.id.iv_bike_front)
    ImageView ivBikeFront;
    @BindView(R.id.iv_bike_back)
    ImageView ivBikeBack;
    @BindView(R.id.rl_brand)
    RelativeLayout rlBrand;
    @BindView(R.id.rl_use_years)
    RelativeLayout rlUseYears;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.tv_use_years)
    TextView tvUseYears;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Rebuilt on each open by showUseYearsPicker, so it never keeps state between openings.
     */
    private OptionPicker useYearsPicker;
    /**
     * Created on first use and then reused, so its listener is bound only once.
     */
    private Dialog photoChoiceDialog;
    private Dialog retryDialog;
    private String imagePath;
    /**
     * Slot identifiers kept in currentPhotoType. They are final with constant initializers, so
     * they are compile-time constants that the switch statements can use as case labels. indexNone
     * matches no case, so an upload result or retry before any slot is tapped changes nothing.
     */
    private final int indexNone = 0;
    private final int indexIdCardFront = 1;
    private final int indexIdCardBack = 2;
    private final int indexBikeFront = 3;
    private final int indexBikeBack = 4;
    private int currentPhotoType = indexNone;
    /**
     * A single request code for both camera and gallery results; onActivityResult handles no other
     * code.
     */
    private final int pictureRequestCode = 201;
    /**
     * Replaced by each picker result; only its first element is ever read.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bike_private;
    }

    @Override
    protected void initView() {
        RxView.clicks(tvNext)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        submitForm();
                    }
                });
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the trimmed text, so "  ab " shows 2, and the counter ignores leading and
                // trailing spaces.
                int curLength = etRemark.getText().toString().trim().length();
                tvRemark.setText(String.format(getString(R.string.extra_info_number), curLength));
            }
        });

        RxView.clicks(ivIdCardFront)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The slot must be set before the dialog opens, because the later result
                        // and upload callbacks read currentPhotoType to decide where the image
                        // goes.
                        currentPhotoType = indexIdCardFront;
                        showPhotoChoiceDialog();
                    }
                });
        RxView.clicks(ivIdCardBack)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        currentPhotoType = indexIdCardBack;
                        showPhotoChoiceDialog();
                    }
                });
        RxView.clicks(ivBikeFront)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        currentPhotoType = indexBikeFront;
                        showPhotoChoiceDialog();
                    }
                });
        RxView.clicks(ivBikeBack)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        currentPhotoType = indexBikeBack;
                        showPhotoChoiceDialog();
                    }
                });
        RxView.clicks(rlBrand)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The chosen brand returns through the BikeBrandHolder event handled in
                        // onEventMainThread, not through an activity result.
                        startActivity(new Intent(context, ChooseBikeBrandActivity.class));
                        getActivity().overridePendingTransition(R.anim.right_in, R.anim.origin);
                    }
                });
        RxView.clicks(rlUseYears)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showUseYearsPicker();
                    }
                });
    }

    private void showPhotoChoiceDialog() {
        // The dialog and its listener are built only on the first call; later calls only show it
        // again.
        if (photoChoiceDialog == null) {
            photoChoiceDialog = DialogFactory.showPhotoSourceDialog(getActivity(), new DialogFactory.PhotoSourceListener() {
                @Override
                public void onTakePhoto() {
                    checkCameraPermission();
                }

                @Override
                public void onChooseFromAlbum() {
                    checkImagePickPermission();
                }
            });
        }
        photoChoiceDialog.show();
    }

    private void checkImagePickPermission() {
        // Request code 103 makes permissionCallback open the gallery once permission is granted.
        if (AndPermission.hasPermission(this.context, requiredPermissions)) {
            openImageSelector();
        } else {
            // 申请权限。
            AndPermission.with(this)
                    .requestCode(103)
                    .permission(requiredPermissions)
                    .callback(permissionCallback)
                    .start();
        }
    }

    private void openImageSelector() {
        // Asks for exactly one image (minimum and maximum 1), with compression and cropping turned
        // off. The result returns to onActivityResult under pictureRequestCode.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(1)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/CustomPath")
                .enableCrop(false)
                .compress(false)
                .glideOverride(200, 200)
                .withAspectRatio(1, 1)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .openClickSound(true)
                .selectionMedia(null)
                .previewEggs(true)
                .cropCompressQuality(90)
                .cropWH(100, 100)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .forResult(pictureRequestCode);
    }

    private void showUseYearsPicker() {
        // If the text view already holds a choice, it is preselected; otherwise index 2, "3年", is
        // the default. Picking an option only writes the label into tvUseYears, which submitForm
        // reads later.
        useYearsPicker = new OptionPicker(getActivity(), pickerItems);
        if (!TextUtils.isEmpty(tvUseYears.getText().toString())) {
            useYearsPicker.setSelectedItem(tvUseYears.getText().toString());
        } else {
            useYearsPicker.setSelectedItem(pickerItems[2]);
        }
        useYearsPicker.setOffset(1);
        useYearsPicker.setLineColor(Color.parseColor("#000000"));
        useYearsPicker.setCycleDisable(true);
        useYearsPicker.setTitleText("");
        useYearsPicker.setTitleTextColor(ResourceUtils.getColor(R.color.forthColor));
        useYearsPicker.setLabel("");
        useYearsPicker.setSubmitTextColor(ResourceUtils.getColor(R.color.forthColor));
        useYearsPicker.setTextColor(Color.BLACK, ResourceUtils.getColor(R.color.forthColor));
        useYearsPicker.setLineVisible(false);
        useYearsPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {

            @Override
            public void onOptionPicked(String option) {
                tvUseYears.setText(option);
            }
        });
        useYearsPicker.show();
    }

    private void checkCameraPermission() {
        // Request code 102 makes permissionCallback open the camera once permission is granted.
        if (AndPermission.hasPermission(this.context, requiredPermissions)) {
            openCamera();
        } else {
            // 申请权限。
            AndPermission.with(this)
                    .requestCode(102)
                    .permission(requiredPermissions)
                    .callback(permissionCallback)
                    .start();
        }
    }

    private void openCamera() {
        // Uses the same request code as the gallery, so both sources take the same path in
        // onActivityResult.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .compress(false)
                .selectionMedia(null)
                .forResult(pictureRequestCode);
    }

    /**
     * Routes a granted request back to the action that asked for it, by request code: 102 goes to
     * the camera and 103 to the gallery.
     */
    PermissionListener permissionCallback = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            switch (requestCode) {
                case 102: {
                    openCamera();
                    break;
                }
                case 103: {
                    openImageSelector();
                    break;
                }
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            KLog.a("onFailed");
            switch (requestCode) {
                case 102: {
                    KLog.a("denied->" + deniedPermissions.toString());
                    break;
                }
            }
            // When a permission is marked as always denied, the library's settings dialog opens
            // with request code 300. onActivityResult ignores any code but pictureRequestCode, so
            // returning from settings does not reopen the picker.
            if (AndPermission.hasAlwaysDeniedPermission(PrivateBikeFragment.this, deniedPermissions)) {
                KLog.a("hasAlwaysDeniedPermission");
                // 权限被永久拒绝时弹出对话框
                AndPermission.defaultSettingDialog(PrivateBikeFragment.this, 300)
                        .setNegativeButton("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .show();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or photo is ignored, which leaves the slot's earlier URL and preview
        // untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 图片选择结果回调
                case pictureRequestCode:
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    // The picker is limited to one image, so the first element is the only one.
                    LocalMedia selectedLocalMedia = selectedMedia.get(0);
                    // Path preference runs compressed, then cropped, then original. With
                    // compression and cropping off in both picker calls, this falls through to
                    // getPath.
                    if (selectedLocalMedia.isCompressed()) {
                        imagePath = selectedLocalMedia.getCompressPath();
                    } else if (selectedLocalMedia.isCut()) {
                        imagePath = selectedLocalMedia.getCutPath();
                    } else {
                        imagePath = selectedLocalMedia.getPath();
                    }
                    KLog.a("path--" + imagePath);
                    // The upload runs only when the resolved file exists on disk; otherwise only a
                    // toast is shown.
                    if (!new File(imagePath).exists()) {
                        ToastUtils.show("");
                    } else {
                        uploadSelectedImage();
                    }
                    break;
            }
        }
    }

    private void uploadSelectedImage() {
        // Clears the slot's URL before uploading, so a failed upload leaves that slot empty and
        // submitForm blocks until a later upload succeeds. The retry dialog calls this again with
        // the same imagePath and currentPhotoType.
        switch (currentPhotoType) {
            case indexIdCardFront: {
                idCardFrontUrl = "";
                presenter.uploadPhoto(imagePath);
                break;
            }
            case indexIdCardBack: {
                idCardBackUrl = "";
                presenter.uploadPhoto(imagePath);
                break;
            }
            case indexBikeFront: {
                bikeFrontUrl = "";
                presenter.uploadPhoto(imagePath);
                break;
            }
            case indexBikeBack: {
                bikeBackUrl = "";
                presenter.uploadPhoto(imagePath);
                break;
            }
        }
    }

    private void submitForm() {
        // Checks run in a fixed order: name, phone, WeChat, address, ID card front, ID card back,
        // brand, years, bike front, bike back. Only the first missing item is reported, so one
        // submit shows at most one dialog.
        String contactName = etName.getText().toString().trim();
        String contactPhone = etPhone.getText().toString().trim();
        String contactWx = etWx.getText().toString().trim();
        String contactAddr = etAddress.getText().toString().trim();
        String bikeBrand = tvBrand.getText().toString().trim();
        String bikeUseYears = tvUseYears.getText().toString().trim();

        if (TextUtils.isEmpty(contactName)) {
            showErrorAndFocus(etName, "联系人不能为空");
        } else if (TextUtils.isEmpty(contactPhone)) {
            showErrorAndFocus(etPhone, "联系电话不能为空");
        } else if (TextUtils.isEmpty(contactWx)) {
            showErrorAndFocus(etWx, "微信账号不能为空");
        } else if (TextUtils.isEmpty(contactAddr)) {
            showErrorAndFocus(etAddress, "联系地址不能为空");
        } else if (TextUtils.isEmpty(idCardFrontUrl)) {
            showError("手持身份证(正面)未上传!");
        } else if (TextUtils.isEmpty(idCardBackUrl)) {
            showError("手持身份证(反面)未上传!");
        } else if (TextUtils.isEmpty(bikeBrand)) {
            showError("车辆品牌未选择!");
        } else if (TextUtils.isEmpty(bikeUseYears)) {
            showError("使用年限未选择!");
        } else {
            // Keeps only the leading digit of the label, for example "7年" becomes "7".
            String bikeUseYearsStr = bikeUseYears.substring(0, 1);
            if (TextUtils.isEmpty(bikeFrontUrl)) {
                showError("车辆(正面)未上传!");
            } else if (TextUtils.isEmpty(bikeBackUrl)) {
                showError("车辆(反面)未上传!");
            } else {
                // Launch type "0" is passed first; the values follow in the model's parameter
                // order.
                presenter.submitApplication("0", contactName, contactPhone, contactWx, contactAddr, idCardFrontUrl, idCardBackUrl, bikeBrand, bikeUseYearsStr, bikeFrontUrl, bikeBackUrl);
            }
        }
    }

    private void showErrorAndFocus(final EditText editText, String message) {
        // Because the dialog cannot be cancelled, confirming is the only way to close it, and
        // confirming moves focus to the empty field.
        tipDialog = DialogFactory.showOpenLockFailureRetryDialog(getActivity(), message, "", new DialogFactory.OkCallback() {
            @Override
            public void onConfirm() {
                editText.requestFocus();
            }
        });
        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.setCancelable(false);
        tipDialog.show();
    }

    /**
     * Holds the most recent tip dialog; each error replaces it with a new one.
     */
    private Dialog tipDialog;

    private void showError(String message) {
        tipDialog = DialogFactory.showOpenLockFailureRetryDialog(getActivity(), message, "", new DialogFactory.OkCallback() {
            @Override
            public void onConfirm() {

            }
        });
        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.setCancelable(false);
        tipDialog.show();
    }

    /**
     * These are null until an upload for the slot succeeds and are reset to "" when a new upload
     * starts. submitForm treats both null and "" as not uploaded.
     */
    private String idCardFrontUrl;
    private String idCardBackUrl;
    private String bikeFrontUrl;
    private String bikeBackUrl;

    /**
     * Local files of the uploaded images, kept next to the URLs and used to show the preview from
     * disk.
     */
    private String idCardFrontPath;
    private String idCardBackPath;
    private String bikeFrontPath;
    private String bikeBackPath;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BikeBrandHolder obj) {
        tvBrand.setText(obj.getData().getBrandName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy keeps the subscription alive
        // while the brand screen is in front. That lets the brand event reach this fragment before
        // it resumes.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPhotoUploaded(NImageData nImageData) {
        KLog.a("onUploadPhotoSuccess");
        switch (currentPhotoType) {
            case indexIdCardFront: {
                KLog.a("ID_CARD_FRONT");
                idCardFrontUrl = nImageData.getData();
                idCardFrontPath = imagePath;
                File frontFile = new File(idCardFrontPath);
                if (frontFile.exists()) {
                    ImageLoader.loadFile(context, ivIdCardFront, frontFile, 10, -1);
                } else {
                    ImageLoader.loadUrl(context, ivIdCardFront, idCardFrontUrl, 10, -1);
                }
                break;
            }
            case indexIdCardBack: {
                KLog.a("ID_CARD_BACK");
                idCardBackUrl = nImageData.getData();
                idCardBackPath = imagePath;
                File backFile = new File(idCardBackPath);
                if (backFile.exists()) {
                    ImageLoader.loadFile(context, ivIdCardBack, backFile, 10, -1);
                } else {
                    ImageLoader.loadUrl(context, ivIdCardBack, idCardBackUrl, 10, -1);
                }
                break;
            }
            case indexBikeFront: {
                KLog.a("BIKE_FRONT");
                bikeFrontUrl = nImageData.getData();
                bikeFrontPath = imagePath;
                File frontFile = new File(bikeFrontPath);
                if (frontFile.exists()) {
                    ImageLoader.loadFile(context, ivBikeFront, frontFile, 10, -1);
                } else {
                    ImageLoader.loadUrl(context, ivBikeFront, bikeFrontUrl, 10, -1);
                }
                break;
            }
            case indexBikeBack: {
                KLog.a("BIKE_BACK");
                bikeBackUrl = nImageData.getData();
                bikeBackPath = imagePath;
                File backFile = new File(bikeBackPath);
                if (backFile.exists()) {
                    ImageLoader.loadFile(context, ivBikeBack, backFile, 10, -1);
                } else {
                    ImageLoader.loadUrl(context, ivBikeBack, bikeBackUrl, 10, -1);
                }
                break;
            }
        }
    }

    @Override
    public void onUploadFailure(String message) {
        showRetryDialog();
    }

    // 上传失败后弹出重试对话框
    private void showRetryDialog() {
        // A new dialog is built on each failure. Confirming repeats uploadSelectedImage with the
        // current imagePath and slot.
        retryDialog = DialogFactory.showCancelOkWithTextDialog(getActivity(), "", "", new DialogFactory.ConfirmAction() {
            @Override
            public void onOk() {
                uploadSelectedImage();
            }
        });
        retryDialog.show();
    }

    @Override
    public void onSubmitSuccess() {
        // The event is posted before the success screen starts and the host activity finishes, so
        // subscribers get it while this fragment is still registered.
        EventBus.getDefault().post(new PutInSuccessEvent());
        startActivity(new Intent(context, PutInSuccessActivity.class));
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.origin);
        getActivity().finish();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    /**
     * On confirm, it opens the card purchase screen and finishes the current activity; cancel does
     * nothing. It needs its fragment field set before either callback runs.
     */
    static class BuyCardDialogListener implements DialogFactory.DoubleInputListener {
        PrivateBikeFragment fragment;
        @Override
        public void onOk() {
            fragment.getActivity().startActivity(new Intent(fragment.context, BuyCardActivity.class));
            fragment.getActivity().overridePendingTransition(R.anim.right_in, R.anim.origin);
            fragment.getActivity().finish();
        }

        @Override
        public void onCancel() {
        }
    }
}
