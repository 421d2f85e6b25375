/*
 * Gates app start on Bluetooth LE support and four runtime permissions, then loads stored state,
 * shows an optional ad and routes to login or home. The first window focus starts the check.
 * Permissions are checked both by AndPermission and by AppOps through hasPermission, and any that
 * are still blocked are named in a dialog that either closes the app or opens its settings. Once
 * all pass, loadDataAndRoute reads the journey record, member and ad info on an IO thread and
 * shows the ad on the main thread. It then waits three seconds if an ad file exists and starts
 * Login when no member phone is stored, Home otherwise. Tapping a matched ad sets isJumped so that
 * this route is skipped.
 */
package com.zenlero.gxcx.ui.splash;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.AppOpsManagerCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.d.dao.zlibrary.base.activity.ZBaseWelcomeActivity;
import com.zenlero.gxcx.App;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.bean.local.LAdImageData;
import com.zenlero.gxcx.dialog.DialogFactory;
import com.zenlero.gxcx.storage.DataManager;
import com.zenlero.gxcx.ui.drawer.userguide.InstructionActivity;
import com.zenlero.gxcx.ui.home.HomeActivity;
import com.zenlero.gxcx.ui.login.LoginActivity;
import com.zenlero.gxcx.utils.ACacheUtil;
import com.zenlero.gxcx.utils.AppUtils;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.zenlero.gxcx.utils.ToastUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.socks.library.KLog;
import com.galtavia.blelocker.library.BluetoothContext;
import com.galtavia.blelocker.library.utils.BluetoothUtils;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SplashActivity extends ZBaseWelcomeActivity {
    @BindView(R.id.iv)
    ImageView iv;
    Dialog permissionDialog;
    /**
     * The index order matters, because hasPermission maps entries 0 to 3 to fallback AppOps names
     * by position. Reordering the array would mismatch them.
     */
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
    };
    private List<String> requestedPermissions = new ArrayList<>();//当前申请的6.0后的权限
    /**
     * Focus returns after each permission prompt or dialog, so this flag keeps the startup check
     * from running more than once.
     */
    private boolean isFirstFocus = true;//第一次视图获取焦点
    /**
     * Receives AndPermission results for request code 102. A grant is rechecked through AppOps,
     * because a runtime grant can still be blocked there. A refusal shows the dialog listing every
     * missing permission.
     */
    PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            KLog.a("请求 权限 成功onSucceed");
            switch (requestCode) {
                // Only request code 102, the one used in requestPermissionsWithDialog, is handled;
                // other codes do nothing.
                case 102:
                    String s = getDeniedPermissions();
                    if (TextUtils.isEmpty(s)) {
                        dismissPermissionDialog();
                        proceedAfterPermissions();
                    } else {
                        showPermissionDialog(s);
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            KLog.a(deniedPermissions.toString());
            showPermissionDialog(getMissingPermissionNames());
        }
    };
    private LAdImageData adImage;
    /**
     * Set once the ad is tapped; the delayed routing checks it so the splash does not also start
     * Login or Home.
     */
    private boolean isJumped = false;

    @Override
    protected int getLayoutId() {
        return ResourceUtils.getColor(R.color.actualColorPrimary);
    }

    @Override
    protected int getLogoId() {
        return 255;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData() {
        App.appStatus = 1;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && isFirstFocus) {
            isFirstFocus = false;//到这里就不再获取焦点了
            // The Bluetooth library is given the application context before isBleSupported is
            // asked.
            BluetoothContext.set(App.getContext());
            if (BluetoothUtils.isBleSupported()) {
                Collections.addAll(requestedPermissions, PERMISSIONS);
                requestPermissions();
            } else {
                ToastUtils.show("本App不支持您的手机机型，即将退出App");
                // On unsupported devices the toast stays up for 500 ms before the activity
                // finishes. Binding until DESTROY drops the timer if the activity is already gone.
                Observable.timer(500, TimeUnit.MILLISECONDS)
                        .compose(this.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                finish();
                            }
                        });
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 获取被拒绝的权限的名称
     */
    private String getDeniedPermissions() {
        // Uses AppOps results only, in the fixed order location, storage, camera, phone. The 、
        // separator is added only when something precedes it, so with storage and phone blocked
        // the result is 储存、电话. With nothing blocked the result is empty, which callers treat as
        // all granted.
        StringBuilder s = new StringBuilder();
        Boolean hasLocationPermission = hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        boolean hasStoragePermission = hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean hasCameraPermission = hasPermission(Manifest.permission.CAMERA);
        boolean hasPhoneStatePermission = hasPermission(Manifest.permission.READ_PHONE_STATE);

        KLog.a(hasLocationPermission);
        KLog.a(hasStoragePermission);
        KLog.a(hasCameraPermission);
        KLog.a(hasPhoneStatePermission);

        if (!hasLocationPermission) {
            s.append("定位");
        }

        if (!hasStoragePermission) {
            if (!TextUtils.isEmpty(s.toString())) {
                s.append("、");
            }
            s.append("储存");
        }

        if (!hasCameraPermission) {
            if (!TextUtils.isEmpty(s.toString())) {
                s.append("、");
            }
            s.append("相机");
        }

        if (!hasPhoneStatePermission) {
            if (!TextUtils.isEmpty(s.toString())) {
                s.append("、");
            }
            s.append("电话");
        }
        return s.toString();
    }

    /**
     * 申请权限处理
     */
    private void requestPermissions() {
        // There are three outcomes. If everything is runtime-granted but AppOps blocks some
        // permissions, the dialog is shown; if everything is clear, routing proceeds. If runtime
        // grants are missing, the system prompt is used on API 23 and later, and the dialog is
        // shown directly below that.
        if (AndPermission.hasPermission(context, PERMISSIONS)) {
            String s = getDeniedPermissions();
            KLog.a("s->" + s);
            if (TextUtils.isEmpty(s)) {
                dismissPermissionDialog();
                proceedAfterPermissions();
            } else {
                showPermissionDialog(s);
            }
        } else {
            if (isMarshmallowOrLater()) {
                requestPermissionsWithDialog();
            } else {//如果是6.0以下
                // 直接显示提示框
                showPermissionDialog(getMissingPermissionNames());
            }
        }
    }


    private void dismissPermissionDialog() {
        if (isPermissionDialogShowing()) {
            permissionDialog.dismiss();
        }
    }

    //获得原生状态下的权限名字
    private String getMissingPermissionNames() {
        // Unlike getDeniedPermissions, this names a permission when either AppOps or AndPermission
        // reports it missing. A permission refused in the system prompt therefore appears even
        // when AppOps allows it.
        StringBuilder s = new StringBuilder();
        Boolean hasLocationPermission = hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        boolean hasStoragePermission = hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean hasCameraPermission = hasPermission(Manifest.permission.CAMERA);
        boolean hasPhoneStatePermission = hasPermission(Manifest.permission.READ_PHONE_STATE);

        if (!hasLocationPermission || !AndPermission.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            s.append("定位");
        }

        if (!hasStoragePermission || !AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (!TextUtils.isEmpty(s.toString())) {
                s.append("、");
            }
            s.append("储存");
        }

        if (!hasCameraPermission || !AndPermission.hasPermission(this, Manifest.permission.CAMERA)) {
            if (!TextUtils.isEmpty(s.toString())) {
                s.append("、");
            }
            s.append("相机");
        }

        if (!hasPhoneStatePermission || !AndPermission.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            if (!TextUtils.isEmpty(s.toString())) {
                s.append("、");
            }
            s.append("电话");
        }

        return s.toString();
    }

    private void requestPermissionsWithDialog() {//真正申请权限的地方
        // The result arrives on permissionListener with request code 102, which onSucceed matches.
        AndPermission.with(SplashActivity.this).requestCode(102)
                .permission(PERMISSIONS)
                .callback(permissionListener)
                .start();
    }

    //权限提示 dialog
    private boolean isPermissionDialogShowing() {
        return permissionDialog != null && permissionDialog.isShowing();
    }

    private void showPermissionDialog(String s) {
        // Only one dialog is shown at a time, and a call made while one is showing does nothing,
        // even with a different list.
        if (!isPermissionDialogShowing()) {
            String tips = "云途需要" + s + "权限,是否去设置";
            permissionDialog = DialogFactory.showPermissionDialog(this);
            TextView tvTitle = (TextView) permissionDialog.findViewById(R.id.tv_title);
            TextView tvCancel = (TextView) permissionDialog.findViewById(R.id.tv_cancel);
            TextView tvOk = (TextView) permissionDialog.findViewById(R.id.tv_ok);

            tvTitle.setText(tips);
            tvOk.setText("确定");
            tvCancel.setText("取消");
            // Both buttons finish the splash, and throttleFirst drops repeat clicks within 1 ms.
            // The dialog cannot be cancelled by back or an outside touch, so these two buttons are
            // the only way out of it.
            RxView.clicks(tvCancel)
                    .throttleFirst(1, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            permissionDialog.dismiss();
                            finish();
                            overridePendingTransition(R.anim.origin, R.anim.origin);
                        }
                    });
            RxView.clicks(tvOk)
                    .throttleFirst(1, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            permissionDialog.dismiss();
                            // The splash finishes right after opening settings, so nothing here
                            // reacts when the user returns.
                            goToSettings();
                            finish();
                            overridePendingTransition(R.anim.origin, R.anim.origin);
                        }
                    });

            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.setCancelable(false);
            permissionDialog.show();
        }
    }


    private void goToSettings() {//去设置
        super.openAppSettings();
    }

    private void proceedAfterPermissions() {//在获取到权限之后处理接下来的逻辑
        loadDataAndRoute();
    }

    /**
     * 通过 AppOps 检查权限是否被禁用
     */
    private boolean hasPermission(String permission) {
        // Below KitKat there is no AppOps check and every permission counts as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager appOpsManager = (AppOpsManager) this.getSystemService(APP_OPS_SERVICE);
            String op = AppOpsManagerCompat.permissionToOp(permission);
            KLog.a("op->" + op);
            // When the compat lookup gives no op, a hard-coded op is used for location on any
            // level and for the other three only on API 23 and later. Otherwise op stays empty and
            // the permission counts as granted.
            if (TextUtils.isEmpty(op)) {//为空说明并没有可以配置的权限了
                if (permission.equals(PERMISSIONS[0])) {
                    op = "android:fine_location";
                } else if (permission.equals(PERMISSIONS[1])) {
                    if (isMarshmallowOrLater()) {
                        op = "android:write_external_storage";
                    }
                } else if (permission.equals(PERMISSIONS[2])) {
                    if (isMarshmallowOrLater()) {
                        op = "android:read_phone_state";
                    }
                } else if (permission.equals(PERMISSIONS[3])) {
                    if (isMarshmallowOrLater()) {
                        op = "android:camera";
                    }
                }
            }
            if (!TextUtils.isEmpty(op)) {
                //该值返回0时效验通过
                int result = appOpsManager.checkOp(op, android.os.Binder.getCallingUid(), getPackageName());
                if (result != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 是否是6.0以上
     */
    private boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= 23;
    }

    private void loadDataAndRoute() {
        // The chain runs in four hops. It loads stored data and finds the ad file on IO, shows the
        // ad on the main thread, possibly waits and decides on login on IO, then routes on the
        // main thread. Both bindUntilEvent(DESTROY) calls stop the chain if the activity is
        // destroyed first, so no route fires after it is gone.
        Observable.just(this).map(new Func1<SplashActivity, File>() {
            @Override
            public File call(SplashActivity splashActivity) {
                return loadLocalData(splashActivity);
            }

            public File loadLocalData(SplashActivity context) {
                App.journeyRecord = DataManager.getInstance().getLocalJourneyRecord();
                App.member = DataManager.getInstance().getMember();
                // adImage is written here on an IO thread and read later on the main thread by
                // isAdImageMatched and the ad click handler.
                adImage = ACacheUtil.getInstance().loadAdImageInfo();

                return findAdImageFile();
            }
        }).compose(this.<File>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<File, File>() {
                    @Override
                    public File call(File file) {
                        showAdImage(file);
                        return file;
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Func1<File, Boolean>() {
                    @Override
                    public Boolean call(File file) {
                        return needsLogin(file);
                    }

                    public Boolean needsLogin(File file) {
                        // The three-second sleep runs on an IO thread, which keeps the ad on
                        // screen without blocking the UI. Without an ad file, routing follows
                        // immediately.
                        if (file != null) {//页面有广告，去睡三秒
                            try {
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // Login is needed when no member is stored or the stored member has no
                        // phone.
                        return App.member == null || TextUtils.isEmpty(App.member.getPhone());
                    }
                })
                .compose(this.<Boolean>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean needLogin) {
                        onDataReady(needLogin);
                    }

                    public void onDataReady(Boolean needLogin) {
                        //如果已经点击的广告，就不再route进入相关页面了
                        if (!isJumped) {
                            if (needLogin) {
                                startLogin();
                            } else {
                                startHome();
                            }
                        }
                    }
                });


    }

    /**
     * 判断广告是否存在
     */
    private File findAdImageFile() {
        // Returns the first entry ending in .jpg or .png, in the order listFiles gives. The suffix
        // test is case-sensitive, so a .JPG file is not found. A missing path or one that is not a
        // directory yields null.
        File file = new File(AppUtils.getAdImageDir());
        if (file.exists() && file.isDirectory()) {//如果有广告图片
            File[] files = file.listFiles();
            if (files.length > 0) {//图片不为空
                for (File file1 : files) {
                    String name = file1.getName();
                    if (name.endsWith(".jpg") || name.endsWith(".png")) {
                        return file1;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 显示广告图片
     *
     * @param file
     */
    private void showAdImage(File file) {
        if (file != null && file.exists()) {
            ResourceUtils.setVisible(iv, true);
            RequestOptions options = new RequestOptions().centerCrop()
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context)
                    .load(file)
                    .apply(options)
                    .into(iv);

            // The image is shown for any found file, but the click handler is attached only when
            // the file matches the stored ad info.
            if (isAdImageMatched(file)) {
                setAdClickListener();
            }
        }
    }

    private boolean isAdImageMatched(File file) {
        if (!TextUtils.isEmpty(adImage.getAdvertisingUri())) {//如果广告链接不为空
            String advertisingImg = adImage.getAdvertisingImg();
            // Keeps the part after the last slash, so img/ad1.png gives ad1.png. With no slash,
            // lastIndexOf returns -1 and the whole string is kept.
            String adImageName = advertisingImg.substring(advertisingImg.lastIndexOf("/") + 1);
            if (adImageName.equals(file.getName())
                    && !TextUtils.isEmpty(adImage.getAdvertisingTitle())
                    && !TextUtils.isEmpty(adImage.getAdvertisingUri())) {//如果广告图片已经下载  并且 图片中的文字已经加载出来
                return true;
            }
        }
        return false;
    }

    /**
     * 设置广告点击监听事件
     */
    private void setAdClickListener() {
        RxView.clicks(iv)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        isJumped = true;
                        //判断当前会员的登陆信息
                        if (App.member != null && !TextUtils.isEmpty(App.member.getPhone())) {//已经登陆
                            // startActivities stacks the two pages so InstructionActivity shows
                            // the ad link on top, and back leads to Home, or to Login when no
                            // member phone is stored.
                            Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                            Intent intent2 = new Intent(context, InstructionActivity.class);
                            //为intent带上参数
                            intent2.putExtra("instruction_url", adImage.getAdvertisingUri());
                            intent2.putExtra("instruction_title", adImage.getAdvertisingTitle());
                            Intent[] intents = new Intent[]{intent, intent2};
                            startActivities(intents);
                            finish();
                            overridePendingTransition(R.anim.origin, R.anim.origin);

                        } else {//否则需要进行登陆操作
                            Intent i = new Intent(SplashActivity.this, LoginActivity.class);
                            Intent intent2 = new Intent(context, InstructionActivity.class);
                            //为intent带上参数
                            intent2.putExtra("instruction_url", adImage.getAdvertisingUri());
                            intent2.putExtra("instruction_title", adImage.getAdvertisingTitle());
                            Intent[] intents = new Intent[]{i, intent2};
                            startActivities(intents);
                            finish();
                            overridePendingTransition(R.anim.origin, R.anim.origin);

                        }
                        // Disabling the image stops a second tap from launching the pages again
                        // before the splash is gone.
                        iv.setEnabled(false);//防止可以通过点击二次进入指定的页面
                        iv.setClickable(false);
                    }
                });
    }


    private void startHome() {
        Intent i = new Intent(context, HomeActivity.class);
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.origin, R.anim.origin);
    }


    private void startLogin() {
        Intent i = new Intent(context, LoginActivity.class);
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.origin, R.anim.origin);
    }

    @Override
    public void onBackPressed() {
        // Back just finishes the activity, and the routing chain bound to DESTROY is then dropped,
        // so neither Login nor Home opens.
        finish();
    }
}
