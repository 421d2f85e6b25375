/*
 * Runs the settings screen's four actions: close, clear cache, about us and log out. Each row's
 * clicks are throttled to one per 500 ms and bound to the activity lifecycle. Cache clearing and
 * logout first ask for confirmation in a cancel/OK dialog and then hand the work to
 * SettingPresenter. The presenter reports back through onClearSuccess, onClearFailed,
 * onLogoutSuccess and showError, and onLogoutSuccess resets the stored account state before the
 * screen closes.
 */
package com.zenlero.gxcx.ui.drawer.setting;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.storage.DataManager;
import com.zenlero.gxcx.base.BaseActivity;
import com.zenlero.gxcx.holder.AccountEvent;
import com.zenlero.gxcx.ui.drawer.setting.aboutus.AboutUsActivity;
import com.zenlero.gxcx.utils.ToastUtils;
import com.zenlero.gxcx.dialog.DialogFactory;
import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SettingActivity extends BaseActivity<SettingPresenter, SettingModel> implements SettingContract.View {

    @BindView(R.id.rl_close)
    RelativeLayout rlClose;

    @BindView(R.id.rl_clear_cache)
    RelativeLayout rlClearCache;

    @BindView(R.id.rl_about_us)
    RelativeLayout rlAboutUs;

    @BindView(R.id.tv_exit)
    TextView tvExit;

    /**
     * Each holds the most recently shown dialog; every click builds a new dialog and replaces the
     * reference.
     */
    private Dialog clearCacheDialog;
    private Dialog logoutDialog;


    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initViews() {
        // throttleFirst keeps the first click and drops the rest for 500 ms, so a double tap does
        // not finish twice or open two dialogs.
        RxView.clicks(rlClose)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        SettingActivity.this.finish();
                        overridePendingTransition(R.anim.origin, R.anim.right_out);
                    }
                });

        RxView.clicks(rlClearCache)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showClearCacheDialog();
                    }
                });

        RxView.clicks(rlAboutUs)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        openAboutUs();
                    }
                });
        RxView.clicks(tvExit)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        confirmLogout();
                    }
                });
    }

    /**
     * The cache is cleared only from the OK callback; cancelling the dialog does nothing.
     */
    private void showClearCacheDialog() {
        clearCacheDialog = DialogFactory.showCancelOkDialog(this, "确定清理本地缓存数据？", new DialogFactory.ConfirmAction() {
            @Override
            public void onOk() {
                clearCache();
            }
        });

        clearCacheDialog.show();
    }

    private void clearCache() {

        presenter.clearCache();

    }

    private void openAboutUs() {
        startActivity(new Intent(context, AboutUsActivity.class));
        overridePendingTransition(R.anim.right_in, R.anim.origin);
    }

    /**
     * While App.isInRide() reports a ride in progress, only a toast is shown and no dialog is
     * built.
     */
    private void confirmLogout() {

        if (App.isInRide()){
            ToastUtils.show("正在骑车中，请结束行程后重试");
        }else {
            logoutDialog = DialogFactory.showCancelOkDialog(this, "确定退出登陆？", new DialogFactory.ConfirmAction() {
                @Override
                public void onOk() {

                    presenter.logout();
                }
            });

            logoutDialog.show();
        }

    }

    @Override
    public void onClearSuccess() {
        ToastUtils.show("清除成功");
    }

    @Override
    public void onClearFailed() {
        ToastUtils.show("清除失败");
    }

    /**
     * App.member is nulled before saveMember, so the stored member is null as well. The
     * registration id is blanked and flagged for update, and the user guide and delegate agreement
     * flags are reset, so the next login starts from these defaults.
     */
    @Override
    public void onLogoutSuccess() {
        App.member = null;
        DataManager.getInstance().setNeedUpdateRegistrationId(true);
        DataManager.getInstance().saveRegistrationId("");
        DataManager.getInstance().saveMember(App.member);
        DataManager.getInstance().setUserGuideShown(false);
        DataManager.getInstance().setPutInDelegateAgreed(false);

        // AccountEvent(1) tells EventBus subscribers that the account has changed.
        EventBus.getDefault().post(new AccountEvent(1));
        ToastUtils.show("退出成功");
        // The screen closes 300 ms after the toast appears. Binding to DESTROY stops the timer
        // from calling finish on an activity that is already destroyed.
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        SettingActivity.this.finish();
                        overridePendingTransition(R.anim.origin, R.anim.right_out);
                    }
                });
    }

    /**
     * Receives both network failure texts and server messages from the logout request.
     */
    @Override
    public void showError(String err) {
        ToastUtils.show(err);
    }
}
