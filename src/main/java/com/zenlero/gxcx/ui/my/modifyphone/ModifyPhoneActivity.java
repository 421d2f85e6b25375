/*
 * Runs the screen for changing the account phone number: the user enters a new number, asks for a
 * verification code, then submits the number with the code. Click streams and text watchers only
 * collect input and switch buttons on or off. The presenter does the network work and reports back
 * through onCodeSent, onCodeError or onChangeSuccess. After a code is requested, the phone field
 * and the get-code button stay locked until an error comes back or a 60-second MyCountDownTimer
 * ends. On success the new number is saved, a PhoneChangedEvent is posted, and the success screen
 * replaces this one.
 */
package com.zenlero.gxcx.ui.my.modifyphone;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseActivity;
import com.zenlero.gxcx.holder.PhoneChangedEvent;
import com.zenlero.gxcx.storage.DataManager;
import com.zenlero.gxcx.utils.ToastUtils;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * 修改手机号
 */
public class ModifyPhoneActivity extends BaseActivity<ModifyPhonePresenter, ModifyPhoneModel> implements ModifyPhoneContract.View {

    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_start)
    TextView tvStart;
    /**
     * Created in startCountdown and cancelled and cleared in onDestroy. It is null before the
     * first code is sent.
     */
    private MyCountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_modify_phone;
    }

    @Override
    public void initViews() {
        // throttleFirst lets the first click through and drops any further clicks for the next 500
        // ms. bindToLifecycle ends the subscription together with the activity.
        RxView.clicks(rlClose).throttleFirst(500, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
                ModifyPhoneActivity.this.overridePendingTransition(R.anim.origin, R.anim.right_out);
            }
        });

        RxView.clicks(tvGetCode).throttleFirst(500, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                sendCode();
            }
        });

        RxView.clicks(tvStart).throttleFirst(500, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                submitChange();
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
                // The count is taken after trimming, so only spaces at the ends are ignored.
                // Eleven characters enable the get-code button, and ten or twelve disable it
                // again.
                if (etPhone.getText().toString().trim().length() == 11) {
                    tvGetCode.setEnabled(true);
                } else {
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
                // Submitting is possible only with exactly six characters in the code field.
                // Typing a seventh character disables the submit button again.
                if (etCode.getText().toString().trim().length() == 6) {
                    tvStart.setEnabled(true);
                } else {
                    tvStart.setEnabled(false);
                }
            }
        });
    }

    /**
     * 提交修改请求
     */
    private void submitChange() {
        // Only the trimmed number and code are passed on. The presenter adds the member id before
        // calling the model.
        this.presenter.changePhone(etPhone.getText().toString().trim(), etCode.getText().toString().trim());
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        // Both controls are locked before the request goes out, so the button cannot fire twice
        // while a request is pending. They are unlocked again by onCodeError or when the countdown
        // finishes.
        etPhone.setEnabled(false);
        tvGetCode.setEnabled(false);
        this.presenter.sendCode(etPhone.getText().toString().trim());
    }

    @Override
    public void onCodeSent() {
        ToastUtils.show("验证码已发出，请注意查收");
        tvGetCode.setEnabled(false);
        etPhone.setEnabled(false);
        startCountdown();
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // 建议判断为空
        countDownTimer = new MyCountDownTimer(60 * 1000, 1000);
        // The timer runs for 60000 ms in all and calls onTick about once every 1000 ms.
        countDownTimer.start();
    }

    @Override
    public void onCodeError(String msg) {
        ToastUtils.show(msg);
        etPhone.setEnabled(true);
        tvGetCode.setEnabled(true);
        // Shows the retry label, so the user can request a new code with the same button.
        tvGetCode.setText("重新获取");
    }

    @Override
    public void onChangeSuccess() {
        // The member's phone is set from the field text, then the member is saved through
        // DataManager. The event is posted afterwards so that subscribers read the updated value.
        App.member.setPhone(etPhone.getText().toString().trim());
        DataManager.getInstance().saveMember(App.member);
        EventBus.getDefault().post(new PhoneChangedEvent());

        Intent intent = new Intent(context, ModifyPhoneSuccessActivity.class);
        this.startActivity(intent);

        ModifyPhoneActivity.this.finish();
        ModifyPhoneActivity.this.overridePendingTransition(R.anim.right_in, R.anim.origin);
    }

    /**
     * 通过mvp中的view中转吐司消息
     *
     * @param msg 消息
     */
    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * 创建CountDownTimer类
     *
     * 参数依次为:总时长，每间隔多少时间后执行onTick()方法，单位为毫秒
     */

    private class MyCountDownTimer extends CountDownTimer {

        private MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down, so 42999 ms shows "42秒". The null check keeps ticks
            // from touching a view that is gone.
            if (tvGetCode != null) {
                tvGetCode.setText((millisUntilFinished / 1000) + "秒");
                tvGetCode.setEnabled(false);
            }
        }

        @Override
        public void onFinish() {
            if (tvGetCode != null) {
                // Undoes the lock set in sendCode, so the user can edit the number and ask for a
                // new code.
                etPhone.setEnabled(true);
                tvGetCode.setText("重新获取");
                tvGetCode.setEnabled(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        // cancel stops any further ticks. onFinish is then called directly so the field and button
        // are left unlocked, as at the normal end of a countdown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Uses the same exit animation as the close button.
        finish();
        this.overridePendingTransition(R.anim.origin, R.anim.right_out);
    }
}
