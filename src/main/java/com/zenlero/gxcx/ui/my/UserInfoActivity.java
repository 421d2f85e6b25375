/*
 * Profile screen that shows the logged-in member held in App.member and lets the user change
 * avatar, sex, birthday, region, nickname, phone and real-name certification. Avatar, sex,
 * birthday and region are edited here: a dialog or picker stores the chosen value in a field and
 * asks the presenter to save it. The matching success callback then writes that field to the
 * screen, to App.member and through DataManager. Nickname, phone and certification open other
 * screens, and their changes come back as EventBus events, which is why the activity registers in
 * onCreate and unregisters in onDestroy.
 */
package com.zenlero.gxcx.ui.my;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.d.dao.zlibrary.image.ImageLoader;
import com.zenlero.gxcx.App;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseActivity;
import com.zenlero.gxcx.dialog.DialogFactory;
import com.zenlero.gxcx.holder.AvatarChangedEvent;
import com.zenlero.gxcx.holder.CertificationChangedEvent;
import com.zenlero.gxcx.holder.NickNameChangedEvent;
import com.zenlero.gxcx.holder.PhoneChangedEvent;
import com.zenlero.gxcx.storage.DataManager;
import com.zenlero.gxcx.ui.my.certificate.CertificateActivity;
import com.zenlero.gxcx.ui.my.modifyphone.ModifyPhoneActivity;
import com.zenlero.gxcx.ui.my.nickname.ModifyNicknameActivity;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.zenlero.gxcx.utils.ToastUtils;
import com.zenlero.gxcx.widgets.DateTimePicker;
import com.jakewharton.rxbinding.view.RxView;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.socks.library.KLog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class UserInfoActivity extends BaseActivity<UserInfoPresenter, UserInfoModel>
        implements UserInfoContract.View {
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.rl_avatar)
    RelativeLayout rlAvatar;
    @BindView(R.id.rl_zone)
    RelativeLayout rlZone;
    @BindView(R.id.rl_birthday)
    RelativeLayout rlBirthday;
    @BindView(R.id.rl_certification)
    RelativeLayout rlCertification;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.rl_nickname)
    RelativeLayout rlNickname;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.tv_zone)
    TextView tvZone;
    @BindView(R.id.tv_certification)
    TextView tvCertification;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.iv_next)
    ImageView ivNext;

    /**
     * Created on first use and reused for later taps.
     */
    private Dialog avatarDialog;
    /**
     * Rebuilt on every tap by showSexDialog.
     */
    private Dialog sexDialog;
    /**
     * Request codes for the two PictureSelector launches; onActivityResult handles both the same
     * way.
     */
    private final int REQUEST_ALBUM = 201;
    private final int REQUEST_CROP = 202;
    /**
     * Replaced by the picker result in onActivityResult, where only its first item is used.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Built on the first birthday tap and reused afterwards.
     */
    private DateTimePicker birthdayPicker;
    private CityPicker cityPicker;
    /**
     * Local path of the picked image; showAvatar loads it from disk after a successful upload.
     */
    private String avatarPath;
    /**
     * Pending value chosen in the sex dialog, kept until onSexUpdated confirms the change; a
     * second choice made before then overwrites it.
     */
    private String sex;
    /**
     * Pending region values set by the city picker and written to App.member in onZoneUpdated.
     */
    private String province;
    private String city;
    private String area;
    /**
     * Date part of the picked birthday, applied by onBirthdayUpdated.
     */
    private String birthday;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initViews() {
        bindClickListeners();
        loadUserInfo();
    }

    /**
     * Fills every row from App.member; missing or unrecognised values show as empty text.
     */
    private void loadUserInfo() {
        ImageLoader.loadAvatar(context, ivAvatar, App.member.getAvatar(), R.drawable.sideslip_head);
        showNickname();
        // Sex code 1 shows male and 2 shows female; null or any other number shows blank.
        if (App.member.getSex() != null && App.member.getSex() == 1) {
            tvSex.setText("男");
        } else if (App.member.getSex() != null && App.member.getSex() == 2) {
            tvSex.setText("女");
        } else {
            tvSex.setText("");
        }
        // A birthday is shown only if it contains a dash, so 19900512 shows blank while 1990-05-12
        // is shown.
        if (!TextUtils.isEmpty(App.member.getBirthDay()) && App.member.getBirthDay().contains("-")) {
            tvBirthday.setText(App.member.getBirthDay());
        } else {
            tvBirthday.setText("");
        }
        refreshPhone();
        // Region is shown as province-city-area only when a province is set.
        if (!TextUtils.isEmpty(App.member.getLocationProvince())) {
            tvZone.setText(App.member.getLocationProvince()
                    + "-" + App.member.getLocationCity()
                    + "-" + App.member.getLocationArea());
        } else {
            tvZone.setText("");
        }
        refreshCertificationState();
    }

    /**
     * Also run for PhoneChangedEvent, so it reads App.member again rather than keeping a copy.
     */
    private void refreshPhone() {
        if (!TextUtils.isEmpty(App.member.getPhone())) {
            tvPhone.setText(App.member.getPhone());
        } else {
            tvPhone.setText("");
        }
    }

    /**
     * An isRealName value of 1 means certified: the text and the arrow are disabled, and the
     * certification row's click handler checks the same value, so a certified user cannot open
     * certification again.
     */
    private void refreshCertificationState() {
        if (App.member.getIsRealName() != null && App.member.getIsRealName() == 1) {
            //已通过实名认证
            tvCertification.setText("已认证");
            tvCertification.setEnabled(false);
            ResourceUtils.setEnabled(ivNext, false);
        } else {
            //未认证
            tvCertification.setText("未认证");
            tvCertification.setEnabled(true);
            ResourceUtils.setEnabled(ivNext, true);
        }
    }

    private void bindClickListeners() {
        // Close uses a 1000 ms throttle and the other rows use 500 ms; throttleFirst keeps the
        // first tap of each window, so a double tap opens one dialog or screen.
        RxView.clicks(rlClose)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                        overridePendingTransition(R.anim.origin, R.anim.right_out);
                    }
                });
        RxView.clicks(rlAvatar)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showAvatarDialog();
                    }
                });
        RxView.clicks(rlNickname)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        openNicknameEditor();
                    }
                });
        RxView.clicks(rlSex)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showSexDialog();
                    }
                });
        RxView.clicks(rlPhone)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        openPhoneEditor();
                    }
                });
        RxView.clicks(rlBirthday)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object aVoid) {
                        showBirthdayPicker();
                    }
                });
        RxView.clicks(rlZone)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showCityPicker();
                    }
                });
        RxView.clicks(rlCertification)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Opens certification only for a member who is not yet certified, using
                        // the same test as refreshCertificationState.
                        if (App.member.getIsRealName() == null
                                || App.member.getIsRealName() != 1) {
                            openCertification();
                        }
                    }
                });
    }

    private void showAvatarDialog() {
        if (avatarDialog == null) {
            // The take-photo choice reaches openPicker through onAlbumClick and chooseAlbum, which
            // launches camera capture; the album choice reaches openCamera through onCameraClick,
            // which opens the gallery with cropping.
            avatarDialog = DialogFactory.showPhotoSourceDialog(this, new DialogFactory.PhotoSourceListener() {
                @Override
                public void onTakePhoto() {
                    onAlbumClick();
                }

                @Override
                public void onChooseFromAlbum() {
                    onCameraClick();
                }
            });
        }
        avatarDialog.show();
    }

    private void showNickname() {
        if (!TextUtils.isEmpty(App.member.getNickName())) {
            tvNickname.setText(App.member.getNickName());
        } else {
            tvNickname.setText("");
        }
    }

    private void onAlbumClick() {
        chooseAlbum();
    }

    /**
     * Back leaves with the same slide-out animation as the close row instead of the default
     * transition.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.origin, R.anim.right_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void openPicker() {
        // the selection comes back in onActivityResult under REQUEST_ALBUM
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .compress(true)
                .compressMaxKB(1024)
                .selectionMedia((List<LocalMedia>) null)
                .forResult(REQUEST_ALBUM);
    }

    private void chooseAlbum() {
        openPicker();
    }

    private void onCameraClick() {
        openCamera();
    }

    /**
     * Opens the PictureSelector gallery for exactly one image, with a camera entry, a 1:1 crop and
     * compression enabled.
     */
    private void openCamera() {
        // the selection comes back in onActivityResult under REQUEST_CROP
        PictureSelector.create(this)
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
                .enableCrop(true)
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
                .forResult(REQUEST_CROP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks are ignored, and both request codes take the same path.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ALBUM:
                case REQUEST_CROP:
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    // Expects at least one selected item; only the upload call is inside the try
                    // below.
                    LocalMedia avatar = selectedMedia.get(0);
                    // pick one of the media's stored paths depending on its flags
                    if (avatar.isCut()) {
                        // A cropped image takes precedence over a compressed one, which takes
                        // precedence over the original, so a pick that is both cropped and
                        // compressed uploads its cut path.
                        avatarPath = avatar.getCutPath();
                    } else {
                        if (avatar.isCompressed()) {
                            avatarPath = avatar.getCompressPath();
                        } else {
                            avatarPath = avatar.getPath();
                        }
                    }
                    KLog.a("path--" + avatarPath);
                    // Exceptions thrown while starting the upload are logged and reported with a
                    // toast instead of leaving the result handler.
                    try {
                        uploadAvatar(avatarPath);
                    } catch (Exception e) {
                        KLog.a(e.toString());
                        e.printStackTrace();
                        ToastUtils.show("发生异常，无法上传头像");
                    }
                    break;
            }
        }
    }

    /**
     * Only App.member is read, so the nickname shown is only new if App.member was updated before
     * the event was posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NickNameChangedEvent event) {
        showNickname();
    }

    private void uploadAvatar(String avatarPath) {
        presenter.uploadAvatar(avatarPath);
    }

    private void openNicknameEditor() {
        Intent intent = new Intent(context, ModifyNicknameActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.origin);
    }

    private void showSexDialog() {
        // The chosen sex is stored in the field before the presenter sends its code, 2 for female
        // and 1 for male.
        sexDialog = DialogFactory.showSexDialog(this, new DialogFactory.SexListener() {
            @Override
            public void onFemale() {
                sex = "女";
                presenter.updateSex("2");
            }

            @Override
            public void onMale() {
                sex = "男";
                presenter.updateSex("1");
            }
        });
        sexDialog.show();
    }

    private void openPhoneEditor() {
        Intent intent = new Intent(context, ModifyPhoneActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.origin);
    }

    private void showBirthdayPicker() {
        if (birthdayPicker == null) {
            // The picker's initial value is the current date and time in yyyy-MM-dd HH:mm form.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            String initDateTime = sdf.format(new Date());
            birthdayPicker = new DateTimePicker(context,
                    new DateTimePicker.OnDateTimeSelectListener() {
                        @Override
                        public void onSelected(String added) {
                            // Keeps only the text before the first space: a pick of 1990-05-12
                            // 08:30 saves 1990-05-12.
                            String[] split = added.split(" ");
                            birthday = split[0];
                            presenter.updateBirthday(birthday);
                        }
                    }, "", initDateTime);
            birthdayPicker.setCyclic(false);
            birthdayPicker.setTimeVisible(true);
        }
        // On every tap the picker is reset to the shown birthday, or to an empty date when none is
        // shown.
        String displayDate = tvBirthday.getText().toString();
        if (TextUtils.isEmpty(displayDate)) {
            birthdayPicker.setDate("");
        } else {
            birthdayPicker.setDate(tvBirthday.getText().toString());
        }
    }

    private void showCityPicker() {
        // A new picker is built on every tap with no preselected province, city or district.
        cityPicker = new CityPicker.Builder(this)
                .textSize(18)
                .backgroundPop(0)
                .titleBackgroundColor("#FFFFFF")
                .titleTextColor("#666666")
                .confirTextColor("#666666")
                .cancelTextColor("#666666")
                .province("")
                .city("")
                .district("")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(5)
                .itemPadding(10)
                .onlyShowProvinceAndCity(false)
                .build();
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... objects) {
                // Values are read by position: province, city, district, then a postcode that is
                // not stored.
                String province = objects[0];
                String city = objects[1];
                String district = objects[2];
                String postCode = objects[3];
                // Stored before the request so onZoneUpdated can apply them once the presenter
                // reports success.
                UserInfoActivity.this.province = province;
                UserInfoActivity.this.city = city;
                UserInfoActivity.this.area = district;
                presenter.updateZone(province, city, district);
            }

            @Override
            public void onCancel() {
            }
        });
        cityPicker.show();
    }

    private void openCertification() {
        Intent intent = new Intent(context, CertificateActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.origin);
    }

    @Override
    public void onAvatarUploaded(String avatarUrl) {
        ToastUtils.show("上传头像成功");
        App.member.setAvatar(avatarUrl);
        DataManager.getInstance().saveMember(App.member);
        showAvatar();
        EventBus.getDefault().post(new AvatarChangedEvent(avatarUrl));
    }

    private void showAvatar() {
        // Loads the local avatarPath file with Glide rather than the returned URL.
        File file = new File(avatarPath);
        Glide.with(this).load(file).into(ivAvatar);
    }

    @Override
    public void showAvatarError(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onBirthdayUpdated() {
        ToastUtils.show("修改生日成功");
        tvBirthday.setText(birthday);
        App.member.setBirthDay(birthday);
        DataManager.getInstance().saveMember(App.member);
    }

    @Override
    public void showBirthdayError(String msg) {
        ToastUtils.show(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CertificationChangedEvent event) {
        refreshCertificationState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhoneChangedEvent event) {
        refreshPhone();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregister in onDestroy, so events stop reaching the
        // screen once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onSexUpdated() {
        ToastUtils.show("修改性别成功");
        tvSex.setText(sex);
        if (sex.equals("男")) {
            App.member.setSex(1);
        } else {
            App.member.setSex(2);
        }
        DataManager.getInstance().saveMember(App.member);
    }

    @Override
    public void showSexError(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onZoneUpdated() {
        ToastUtils.show("修改地区成功");
        tvZone.setText(province + "-" + city + "-" + area);
        App.member.setLocationProvince(province);
        App.member.setLocationCity(city);
        App.member.setLocationArea(area);
        DataManager.getInstance().saveMember(App.member);
    }

    @Override
    public void showZoneError(String msg) {
        ToastUtils.show(msg);
    }
}
