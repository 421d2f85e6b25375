/*
 * Runs a phone-number login screen. The user types an 11-character number, asks for an SMS or
 * voice code, types a 6-character code and starts login. Clicks pass through throttled RxView
 * streams into presenter calls, and the presenter answers through the LoginContract.View callbacks
 * here, which show toasts and switch the phone field, code button and voice link on or off. Those
 * three views share one enabled state: disableInputs locks them before each code request, and the
 * countdown, enableInputs or a delayed timer unlock them. Closing, pressing back and a successful
 * login all open HomeActivity and finish this screen.
 */
package com.zenlero.gxcx.ui.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenlero.gxcx.R;
import com.zenlero.gxcx.api.BaseUrl;
import com.zenlero.gxcx.base.BaseActivity;
import com.zenlero.gxcx.holder.AccountEvent;
import com.zenlero.gxcx.ui.drawer.userguide.InstructionActivity;
import com.zenlero.gxcx.ui.home.HomeActivity;
import com.zenlero.gxcx.ui.login.modifyphone.ModifyPhoneActivity;
import com.zenlero.gxcx.utils.ToastUtils;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity<LoginPresenter,LoginModel> implements LoginContract.View {
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.ll_voice_msg)
    LinearLayout llVoiceMsg;
    @BindView(R.id.ll_delegate)
    LinearLayout llDelegate;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_change_phone)
    TextView tvChangePhone;

    /**
     * Created by startCountDown after each successful SMS request; only onDestroy cancels it and
     * clears the reference.
     */
    private MyCountDownTimer countDownTimer;

    /**
     * The presenter calls this after a 200 reply to an SMS request; the countdown keeps the three
     * request views locked for 60 seconds and then unlocks them.
     */
    @Override
    public void onCodeSent() {
        startCountDown();
        etCode.requestFocus();
        ToastUtils.show("验证码已发出，请注意查收");
    }

    /**
     * Reached on a network failure of the SMS request. requestCode locked the inputs, so they are
     * unlocked here, and the button label is reset to its retry text.
     */
    @Override
    public void onCodeError(String msg) {
        ToastUtils.show(msg);
        enableInputs();
        tvGetCode.setText("重新获取");
    }

    /**
     * No countdown runs for a voice code: the inputs stay locked, as requestVoiceCode left them,
     * until the one-minute timer below fires.
     */
    @Override
    public void onVoiceCodeSent() {
        etCode.requestFocus();
        ToastUtils.show("语音验证码即将发出，请注意来电");

        // re-enable the inputs once a minute has passed
        Observable
                .timer(1 * 60 * 1000, TimeUnit.MILLISECONDS)
                .compose(bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        enableInputs();
                    }
                });

    }

    /**
     * Used for non-200 replies to either code request and for voice-request network errors; it
     * unlocks the inputs but, unlike onCodeError, leaves the button label as it is.
     */
    @Override
    public void showError(String msg) {
        ToastUtils.show(msg);
        enableInputs();
    }

    /**
     * Android's CountDownTimer posts its callbacks to the looper that created it, which here is
     * the main thread, because onCodeSent is observed there.
     */
    private class MyCountDownTimer extends CountDownTimer {
        private MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * l is the remaining milliseconds, and integer division shows whole seconds: 59400 ms
         * shows 59. The disabled state is set again on every tick, so anything that re-enables
         * these views during the countdown is undone within a second.
         */
        @Override
        public void onTick(long l) {
            if (tvGetCode != null) {
                tvGetCode.setText((l / 1000) + "秒");
                tvGetCode.setEnabled(false);
                etPhone.setEnabled(false);

                llVoiceMsg.setEnabled(false);

            }
        }

        /**
         * Restores the three views and the retry label. onDestroy also calls this directly, after
         * cancel.
         */
        @Override
        public void onFinish() {
            if (tvGetCode != null) {
                etPhone.setEnabled(true);

                tvGetCode.setText("重新获取");
                tvGetCode.setEnabled(true);

                llVoiceMsg.setEnabled(true);
            }
        }
    }

    /**
     * Locks every view that can start a code request, so a second request can't begin while one is
     * pending.
     */
    private void disableInputs(){
        llVoiceMsg.setEnabled(false);
        tvGetCode.setEnabled(false);
        etPhone.setEnabled(false);
    }

    /**
     * Sets all three views enabled without checking the phone length, unlike the etPhone watcher.
     */
    private void enableInputs(){
        llVoiceMsg.setEnabled(true);
        tvGetCode.setEnabled(true);
        etPhone.setEnabled(true);
    }

    /**
     * The presenter has already stored the member before this runs. The AccountEvent goes out on
     * the default EventBus first, and the move home waits 300 ms.
     */
    @Override
    public void onLoginSuccess() {
        ToastUtils.show("登录成功");
        EventBus.getDefault().post(new AccountEvent(0));
        Observable
                .timer(300, TimeUnit.MILLISECONDS)
                .compose(bindLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                goHome();
            }
        });
    }

    /**
     * Back does not simply pop this screen; it opens HomeActivity and finishes, the same as the
     * close button.
     */
    @Override
    public void onBackPressed() {
        goHome();
    }

    /**
     * Only the phone field is unlocked here; the code button and voice link keep whatever state
     * they had.
     */
    @Override
    public void onLoginError(String msg) {
        ToastUtils.show(msg);
        etPhone.setEnabled(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * The code button and voice link start disabled until the phone watcher sees 11 characters.
     */
    @Override
    public void initView() {
        tvGetCode.setEnabled(false);
        llVoiceMsg.setEnabled(false);
        setupListeners();
    }

    /**
     * Each click stream uses throttleFirst(500 ms): after one click, any further clicks in the
     * next 500 ms are dropped, so a double tap sends one request.
     */
    private void setupListeners() {
        RxView.clicks(rlClose)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .compose(bindLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        goHome();
                    }
                });

        RxView.clicks(tvGetCode)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .compose(bindLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void o) {
                        requestCode(etPhone.getText().toString().trim());
                    }
                });

        RxView.clicks(llVoiceMsg)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .compose(bindLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        requestVoiceCode();
                    }
                });

        RxView.clicks(tvChangePhone)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .compose(bindLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        openModifyPhone();
                    }
                });

        RxView.clicks(llDelegate)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .compose(bindLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Opens the agreement page in InstructionActivity, passing its URL
                        // (BaseUrl.webUrl plus the page path) and title as extras.
                        Intent intent = new Intent(context, InstructionActivity.class);
                        intent.putExtra("instruction_url", BaseUrl.webUrl + "main/html/app/agreement.html");
                        intent.putExtra("instruction_title", "使用协议");

                        startActivity(intent);

                        overridePendingTransition(R.anim.right_in, R.anim.origin);

                    }
                });

        RxView.clicks(tvStart)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .compose(bindLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        String phoneNumber = etPhone.getText().toString().trim();
                        String code = etCode.getText().toString().trim();
                        // The loading view is started here, not in the presenter; every reply and
                        // error path in LoginPresenter.login hides it.
                        showLoading();
                        presenter.login(phoneNumber, code);
                    }
                });



        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
               // Only the trimmed length is checked. Exactly 11 characters enables both request
               // views, and any other length, such as 10, disables them.
               if (etPhone.getText().toString().trim().length()==11){
                   llVoiceMsg.setEnabled(true);
                   tvGetCode.setEnabled(true);

               }else {
                   llVoiceMsg.setEnabled(false);
                   tvGetCode.setEnabled(false);
               }
            }
        });

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
               // Six trimmed characters hide the keyboard and enable the start button; any other
               // length disables it again.
               if (etCode.getText().toString().trim().length()==6){
                   hideSoftKeyboard();
                   tvStart.setEnabled(true);
               }else {
                   tvStart.setEnabled(false);
               }
            }
        });
    }

    /**
     * Locks the inputs before the presenter call; a View callback or the one-minute timer in
     * onVoiceCodeSent unlocks them later.
     */
    private void requestVoiceCode() {
        disableInputs();
        presenter.requestVoiceCode(etPhone.getText().toString().trim());
    }


    /**
     * Same locking as requestVoiceCode; here the countdown, onCodeError or showError unlocks the
     * inputs.
     */
    private void requestCode(String phone) {
        disableInputs();
        presenter.requestCode(phone);
    }


    /**
     * 60000 ms in 1000 ms steps gives about 60 ticks, shown as seconds on tvGetCode.
     */
    private void startCountDown() {
        countDownTimer = new MyCountDownTimer(60000, 1000);
        countDownTimer.start();
    }

    private void goHome() {
        startActivity(new Intent(context, HomeActivity.class));
        finish();
        overridePendingTransition(R.anim.origin, R.anim.origin);
    }

    private void openModifyPhone() {
        startActivity(new Intent(context, ModifyPhoneActivity.class));
        overridePendingTransition(R.anim.right_in, R.anim.origin);
    }


    /**
     * cancel stops further ticks, and the direct onFinish call then puts the views and label back
     * to their idle state before the reference is dropped.
     */
    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
