/*
 * Collects an application to put a shared bike in: contact fields, five photos, a company and a
 * city, then submits it through the presenter. Each photo goes through the same flow. A tap
 * records the slot in pickType, the photo-source dialog leads to a permission check,
 * PictureSelector returns the image to onActivityResult, the presenter uploads it, and
 * onImageUploaded stores the returned URL for that slot. pickType and mediaPath are shared state
 * linking one pick to its upload callback. The company and city choices come back over EventBus,
 * which is registered in onCreate and unregistered in onDestroy.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putin.fragment.sharebike;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.d.dao.zlibrary.image.ImageLoader;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseFragment;
import com.zenlero.gxcx.bean.SimpleData;
import com.zenlero.gxcx.bean.net.NImageData;
import com.zenlero.gxcx.dialog.DialogFactory;
import com.zenlero.gxcx.holder.CityEvent;
import com.zenlero.gxcx.holder.CompanyEvent;
import com.zenlero.gxcx.holder.PutInSuccessEvent;
import com.zenlero.gxcx.storage.DataManager;
import com.zenlero.gxcx.ui.drawer.bikevalue.putin.PutInSuccessActivity;
import com.zenlero.gxcx.ui.drawer.bikevalue.putin.choosecompany.ChooseCompanyActivity;
import com.zenlero.gxcx.ui.home.HomeActivity;
import com.zenlero.gxcx.utils.ToastUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.socks.library.KLog;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Acts as the contract's View, so the presenter reports hot cities, upload results and the submit
 * result through the overrides near the end.
 */
public class ShareBikeFragment extends BaseFragment<ShareBikePresenter, ShareBikeModel> implements ShareBikeContract.View {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_wx)
    EditText etWx;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.iv_id_card_front)
    ImageView ivIdCardFront;
    @BindView(R.id.iv_id_card_back)
    ImageView ivIdCardBack;
    @BindView(R.id.iv_security)
    ImageView ivSecurity;
    @BindView(R.id.iv_bike_front)
    ImageView ivBikeFront;
    @BindView(R.id.iv_bike_back)
    ImageView ivBikeBack;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.rl_company)
    RelativeLayout rlCompany;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.ll_city)
    LinearLayout llCity;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_open_status)
    TextView tvOpenStatus;

    /**
     * Holds the latest validation dialog; each call to showErrorFocus or showErrorMessage replaces
     * it.
     */
    private Dialog tipDialog;

    /**
     * Local files of the images whose uploads succeeded, one per slot, set only in
     * onImageUploaded.
     */
    private String idCardFrontPath;
    private String idCardBackPath;
    private String securityPath;
    private String bikeFrontPath;
    private String bikeBackPath;

    /**
     * Server URLs returned by each upload; submit refuses to proceed until all five are non-empty.
     */
    private String idCardFrontUrl;
    private String idCardBackUrl;
    private String securityUrl;
    private String bikeFrontUrl;
    private String bikeBackUrl;

    /**
     * Slot codes stored in pickType; TYPE_NONE matches no case in uploadPickedImage or
     * onImageUploaded, so nothing is uploaded or stored for it.
     */
    private final int TYPE_NONE = 0;
    private final int TYPE_ID_CARD_FRONT = 1;
    private final int TYPE_ID_CARD_BACK = 2;
    private final int TYPE_BIKE_FRONT = 3;
    private final int TYPE_BIKE_BACK = 4;
    private final int TYPE_SECURITY = 5;

    /**
     * Set by an image tap before the dialog opens, and read twice later: when the picked file is
     * uploaded and when the upload callback arrives. Both reads must still see the same slot.
     */
    private int pickType = TYPE_NONE;

    /**
     * Passed by both the gallery and camera launchers, so one case in onActivityResult handles
     * either source.
     */
    private final int REQUEST_PICK = 201;

    private List<LocalMedia> selectedMedia = new ArrayList<>();

    /**
     * File from the last pick result; it is uploaded, re-uploaded on retry, and copied into the
     * slot's path field on success.
     */
    private String mediaPath;

    /**
     * The camera and gallery requests both ask for this whole set, so either source needs storage
     * and camera access granted.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * Request codes 102 and 103 match requestCameraPermission and requestGalleryPermission; on a
     * grant the callback resumes the action that was asked for.
     */
    PermissionListener permissionCallback = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
            switch (requestCode) {
                case 102:
                    openCamera();
                    break;
                case 103:
                    openGallery();
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {

            KLog.a("onFailed");

            switch (requestCode) {
                case 102:
                    KLog.a("denied->" + deniedPermissions.toString());
                    break;

            }

            // When the user has denied a permission for good, the system prompt no longer appears,
            // so the library's settings dialog is offered instead.
            if (AndPermission.hasAlwaysDeniedPermission(ShareBikeFragment.this, deniedPermissions)) {
                KLog.a("hasAlwaysDeniedPermission");

                AndPermission.defaultSettingDialog(ShareBikeFragment.this, 300)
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
    public int getLayoutId() {
        return R.layout.fragment_bike_share;
    }

    @Override
    protected void initView() {

        // throttleFirst keeps the first tap in each 500 ms window and drops the rest, so a double
        // tap submits only once.
        RxView.clicks(tvNext).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                submit();
            }
        });

        // The location is read from a static field on HomeActivity; while it is absent, a
        // placeholder is shown and locateCity polls for it.
        if (HomeActivity.currentLocation == null) {
            tvCity.setText("定位中");
            locateCity();
        } else {
            tvCity.setText(getCity());
        }

        // Loads the open cities once at start; showHotCities stores them for updateOpenStatus.
        presenter.loadHotCities();

        RxView.clicks(llCity).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                // The city list stays closed while the locating placeholder is still shown.
                if (tvCity.getText().toString().contains("定位中")) {
                    ToastUtils.show("定位中，请稍后尝试");
                } else {
                    Intent intent = new Intent(context, CityListActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.origin);
                }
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
                // Counts the trimmed text, so surrounding spaces don't count: "  ab " shows 2.
                int length = etRemark.getText().toString().trim().length();

                tvRemark.setText(String.format(getString(R.string.extra_info_number), length));
            }
        });

        RxView.clicks(ivIdCardFront).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                // The slot is recorded before the dialog so the later result and upload are routed
                // to the ID front.
                pickType = TYPE_ID_CARD_FRONT;
                showPhotoDialog();
            }
        });
        RxView.clicks(ivIdCardBack).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                pickType = TYPE_ID_CARD_BACK;
                showPhotoDialog();
            }
        });
        RxView.clicks(ivSecurity).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                pickType = TYPE_SECURITY;
                showPhotoDialog();
            }
        });
        RxView.clicks(ivBikeFront).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                pickType = TYPE_BIKE_FRONT;
                showPhotoDialog();
            }
        });
        RxView.clicks(ivBikeBack).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                pickType = TYPE_BIKE_BACK;
                showPhotoDialog();
            }
        });

        RxView.clicks(rlCompany).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                // The chosen company comes back as a CompanyEvent, not as an activity result.
                startActivity(new Intent(context, ChooseCompanyActivity.class));
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.origin);
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets CityEvent and CompanyEvent posts from the picker screens reach
        // this fragment while those screens cover it.
        EventBus.getDefault().register(this);
    }

    /**
     * Built lazily once and reused for all five slots; the slot being filled is known only through
     * pickType.
     */
    private Dialog photoDialog;

    /**
     * Opens the camera at once if every permission is held; otherwise it asks with code 102, and
     * permissionCallback opens the camera after a grant.
     */
    private void requestCameraPermission() {
        if (AndPermission.hasPermission(context, PERMISSIONS)) {
            openCamera();
        } else {
            AndPermission.with(this)
                    .requestCode(102)
                    .permission(PERMISSIONS)
                    .callback(permissionCallback)
                    .start();
        }
    }

    private void showPhotoDialog() {
        if (photoDialog == null) {
            photoDialog = DialogFactory.showPhotoSourceDialog(getActivity(), new DialogFactory.PhotoSourceListener() {
                @Override
                public void onTakePhoto() {
                    requestCameraPermission();
                }

                @Override
                public void onChooseFromAlbum() {
                    requestGalleryPermission();
                }
            });
        }
        photoDialog.show();
    }

    /**
     * Same as requestCameraPermission but with code 103, leading to openGallery.
     */
    private void requestGalleryPermission() {
        if (AndPermission.hasPermission(context, PERMISSIONS)) {
            openGallery();
        } else {
            AndPermission.with(this)
                    .requestCode(103)
                    .permission(PERMISSIONS)
                    .callback(permissionCallback)
                    .start();
        }
    }

    /**
     * Images only, exactly one selection, no crop and no compression; the result comes back to
     * onActivityResult under REQUEST_PICK.
     */
    private void openGallery() {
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
                .forResult(REQUEST_PICK);
    }

    /**
     * Captures one photo uncompressed; the result uses the same request code as the gallery, so
     * both share one handler.
     */
    private void openCamera() {

        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .compress(false)
                .selectionMedia(null)
                .forResult(REQUEST_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks are ignored, leaving the slot's previous URL and preview
        // untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK:
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    // Index 0 is enough because both launchers limit the selection to one image.
                    LocalMedia media = selectedMedia.get(0);
                    // Prefers the compressed file, then the cropped one, then the original path.
                    if (media.isCompressed()) {
                        mediaPath = media.getCompressPath();
                    } else {
                        if (media.isCut()) {
                            mediaPath = media.getCutPath();
                        } else {
                            mediaPath = media.getPath();
                        }
                    }

                    KLog.a("path--" + mediaPath);

                    // Stops before uploading when the chosen path has no file, so the slot's
                    // previous URL is kept.
                    File file = new File(mediaPath);
                    if (!file.exists()) {
                        ToastUtils.show("");
                        return;
                    }

                    uploadPickedImage();

                    break;
            }
        }
    }

    /**
     * Clears the slot's URL first, so submit rejects that slot until this upload succeeds. The
     * retry dialog calls this again with the same pickType and mediaPath.
     */
    private void uploadPickedImage() {
        switch (pickType) {
            case TYPE_ID_CARD_FRONT:
                this.idCardFrontUrl = "";
                presenter.uploadImage(mediaPath);
                break;
            case TYPE_ID_CARD_BACK:
                this.idCardBackUrl = "";
                presenter.uploadImage(mediaPath);
                break;
            case TYPE_BIKE_FRONT:
                this.bikeFrontUrl = "";
                presenter.uploadImage(mediaPath);
                break;
            case TYPE_BIKE_BACK:
                this.bikeBackUrl = "";
                presenter.uploadImage(mediaPath);
                break;
            case TYPE_SECURITY:
                this.securityUrl = "";
                presenter.uploadImage(mediaPath);
                break;
        }
    }

    /**
     * The dialog can't be dismissed by tapping outside or pressing back; only its confirm button
     * closes it and moves focus to the empty field.
     */
    private void showErrorFocus(final EditText editText, String message) {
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
     * Same non-cancelable dialog as showErrorFocus, but for image slots, which have no field to
     * focus.
     */
    private void showErrorMessage(String message) {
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
     * Checks in a fixed order and reports only the first failure. Trimmed text fields come first
     * (name, phone, WeChat, address), then uploads in order: ID front, ID back, security, bike
     * front, bike back. Remark, city and company are not checked before the presenter submits.
     */
    private void submit() {
        String contact = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String wx = etWx.getText().toString().trim();
        String address = etAddress.getText().toString().trim();

        if (TextUtils.isEmpty(contact)) {
            showErrorFocus(etName, "联系人不能为空");

        } else if (TextUtils.isEmpty(phone)) {
            showErrorFocus(etPhone, "联系电话不能为空");

        } else if (TextUtils.isEmpty(wx)) {
            showErrorFocus(etWx, "微信账号不能为空");

        } else if (TextUtils.isEmpty(address)) {
            showErrorFocus(etAddress, "联系地址不能为空");

        } else if (TextUtils.isEmpty(idCardFrontUrl)) {
            showErrorMessage("手持身份证(正面)未上传!");

        } else if (TextUtils.isEmpty(idCardBackUrl)) {
            showErrorMessage("手持身份证(反面)未上传!");

        } else if (TextUtils.isEmpty(securityUrl)) {
            showErrorMessage("押金截图未上传!");

        } else if (TextUtils.isEmpty(bikeFrontUrl)) {
            showErrorMessage("车辆(正面)未上传!");

        } else if (TextUtils.isEmpty(bikeBackUrl)) {
            showErrorMessage("车辆(反面)未上传!");

        } else {
            presenter.submitApplication();
        }

    }

    /**
     * Kept so the poll can stop itself once a location appears, and so onDestroy can stop it.
     */
    private Subscription locateSubscription;

    // polls every second until the home screen has a location
    private void locateCity() {
        // The first check runs one second after subscribing. Results come back on the main thread
        // because the subscriber writes to tvCity.
        locateSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .map(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long aLong) {
                        KLog.a("call");
                        return HomeActivity.currentLocation != null;
                    }
                })
                .compose(this.<Boolean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean loaded) {
                        if (loaded) {
                            // Stops polling on the first hit, so the label is set once rather than
                            // every second.
                            locateSubscription.unsubscribe();
                            tvCity.setText(getCity());
                        }
                    }
                });
    }

    private String getCity() {
        // Reads the "City" extra of the location; callers reach it only after seeing
        // currentLocation non-null.
        return HomeActivity.currentLocation.getExtras().getString("City");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The subscription is null when a location was already known at start, or already
        // unsubscribed once the poll found one.
        if (locateSubscription != null && !locateSubscription.isUnsubscribed()) {
            locateSubscription.unsubscribe();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CompanyEvent event) {
        tvCompany.setText(event.getData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CityEvent event) {
        // Sets the label first, because updateOpenStatus reads the city back from tvCity.
        tvCity.setText(event.getCityName());
        updateOpenStatus();
        saveCityHistory(event.getCityName());
    }

    private void updateOpenStatus() {
        String city = tvCity.getText().toString();
        // Only judges once locating has finished and the open-city list has loaded; the text is
        // cleared when the city is not in the list.
        if (!city.contains("定位中") && openCities.size() > 0) {
            if (!openCities.contains(city)) {
                tvOpenStatus.setText("");
            }
        }
    }

    // keeps at most three recently chosen cities, newest first
    private void saveCityHistory(final String cityName) {
        // Observable.just(this) on the io scheduler moves the DataManager reads and writes off the
        // main thread, and bindUntilEvent drops the work once the fragment is destroyed.
        Observable.just(this).map(new Func1<ShareBikeFragment, Object>() {
            @Override
            public Object call(ShareBikeFragment shareBikeFragment) {
                List<String> cities = DataManager.getInstance().getCityHistory();
                KLog.a(cities);
                // A city already in the history is moved to the front and the size stays the same:
                // [A, B, C] with B gives [B, A, C].
                if (cities.contains(cityName)) {
                    cities.remove(cityName);
                    cities.add(0, cityName);
                    DataManager.getInstance().saveCityHistory(cities);
                } else {
                    cities.add(0, cityName);
                    // The new city is put first and the list is cut to three: [A, B, C] with D
                    // becomes [D, A, B, C], and [D, A, B] is saved.
                    if (cities.size() > 3) {
                        List<String> list = new ArrayList<>();
                        list.add(cities.get(0));
                        list.add(cities.get(1));
                        list.add(cities.get(2));
                        DataManager.getInstance().saveCityHistory(list);
                        KLog.a(DataManager.getInstance().getCityHistory());

                        cities.clear();
                        list.clear();
                    } else {
                        DataManager.getInstance().saveCityHistory(cities);
                    }
                }
                return 1;
            }
        })
                .compose(this.<Object>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .subscribe();

    }

    /**
     * Empty until showHotCities runs; while empty, updateOpenStatus changes nothing.
     */
    private List<String> openCities = new ArrayList<>();

    /**
     * Reads pickType and mediaPath as they are when the callback arrives, stores the returned URL
     * and local path for that slot, and refreshes its preview.
     */
    @Override
    public void onImageUploaded(NImageData data) {
        KLog.a("onUploadPhotoSuccess");
        switch (pickType) {
            case TYPE_ID_CARD_FRONT:
                KLog.a("ID_CARD_FRONT");
                this.idCardFrontUrl = data.getData();
                this.idCardFrontPath = mediaPath;

                // Shows the local file when it still exists and falls back to the uploaded URL
                // otherwise; the other four slots follow the same pattern.
                File fileFront = new File(idCardFrontPath);
                if (fileFront.exists()) {
                    ImageLoader.loadFile(context, ivIdCardFront, fileFront, 10, -1);
                } else {
                    ImageLoader.loadUrl(context, ivIdCardFront, idCardFrontUrl, 10, -1);

                }
                break;
            case TYPE_ID_CARD_BACK:
                KLog.a("ID_CARD_BACK");
                this.idCardBackUrl = data.getData();
                this.idCardBackPath = mediaPath;

                File fileBack = new File(idCardBackPath);
                if (fileBack.exists()) {
                    ImageLoader.loadFile(context, ivIdCardBack, fileBack, 10, -1);
                } else {
                    ImageLoader.loadUrl(context, ivIdCardBack, idCardBackUrl, 10, -1);

                }
                break;
            case TYPE_BIKE_FRONT:
                KLog.a("BIKE_FRONT");
                this.bikeFrontUrl = data.getData();
                this.bikeFrontPath = mediaPath;

                File fileBikeFront = new File(bikeFrontPath);
                if (fileBikeFront.exists()) {
                    ImageLoader.loadFile(context, ivBikeFront, fileBikeFront, 10, -1);
                } else {
                    ImageLoader.loadUrl(context, ivBikeFront, bikeFrontUrl, 10, -1);

                }
                break;
            case TYPE_BIKE_BACK:
                KLog.a("BIKE_BACK");
                this.bikeBackUrl = data.getData();
                this.bikeBackPath = mediaPath;

                File fileBikeBack = new File(bikeBackPath);
                if (fileBikeBack.exists()) {
                    ImageLoader.loadFile(context, ivBikeBack, fileBikeBack, 10, -1);
                } else {
                    ImageLoader.loadUrl(context, ivBikeBack, bikeBackUrl, 10, -1);

                }
                break;
            case TYPE_SECURITY:
                KLog.a("BIKE_SECURITY");
                this.securityUrl = data.getData();
                this.securityPath = mediaPath;

                File fileSecurity = new File(securityPath);
                if (fileSecurity.exists()) {
                    ImageLoader.loadFile(context, ivSecurity, fileSecurity, 10, -1);
                } else {
                    ImageLoader.loadUrl(context, ivSecurity, securityUrl, 10, -1);

                }
                break;
        }
    }

    /**
     * The dialog's OK button calls uploadPickedImage again, which re-uploads mediaPath for the
     * current pickType.
     */
    @Override
    public void onUploadFailure(String message) {
        showUploadNotice();
    }

    private Dialog noticeDialog;

    private void showUploadNotice() {
        noticeDialog = DialogFactory.showCancelOkWithTextDialog(getActivity(), "", "", new DialogFactory.ConfirmAction() {
            @Override
            public void onOk() {
                uploadPickedImage();
            }
        });

        noticeDialog.show();

    }

    @Override
    public void showHotCities(List<String> data) {
        // Replaces the list, then re-checks the label, since the city may have been set before the
        // list arrived.
        this.openCities = data;

        updateOpenStatus();
    }

    @Override
    public void onHotCitiesFailed(String message) {
        // Asks again right away, so loading repeats until a call succeeds.
        presenter.loadHotCities();
    }

    @Override
    public void onSubmitSuccess(SimpleData data) {
        // Posts PutInSuccessEvent before leaving, then opens the success screen and finishes the
        // host activity, so back does not return to the filled form.
        EventBus.getDefault().post(new PutInSuccessEvent());
        startActivity(new Intent(context, PutInSuccessActivity.class));
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.origin);
        getActivity().finish();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }
}
