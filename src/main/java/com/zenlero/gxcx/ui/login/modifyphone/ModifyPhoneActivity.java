/*
 * Screen that collects a name, ID card number, new phone and old phone, checks them locally and
 * hands them to the presenter to change the account's phone number. Both buttons are throttled
 * click streams bound to the activity lifecycle. The submit click runs validateAndSubmit, which
 * stops at the first failing field and shows a toast for it. On success the presenter calls
 * onModifySuccess, which shows a toast and closes the screen half a second later.
 */
package com.zenlero.gxcx.ui.login.modifyphone;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseActivity;
import com.zenlero.gxcx.utils.ToastUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ModifyPhoneActivity extends BaseActivity<ModifyPhonePresenter, ModifyPhoneModel>
        implements ModifyPhoneContract.View {
    @BindView(R.id.rl_return)
    RelativeLayout rlReturn;
    @BindView(R.id.tv_start)
    TextView tvStart;

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id_card)
    EditText etIdCard;
    @BindView(R.id.et_new_phone)
    EditText etNewPhone;
    @BindView(R.id.et_old_phone)
    EditText etOldPhone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_modify_phone;
    }

    @Override
    public void initViews() {
        // throttleFirst keeps the first tap and drops any others within 500 ms, so a double tap
        // closes the screen once; bindToLifecycle ends the subscription when the activity ends.
        RxView.clicks(rlReturn)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                        overridePendingTransition(R.anim.origin, R.anim.right_out);
                    }
                });
        // The same throttle means a quick double tap on start submits only once.
        RxView.clicks(tvStart)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        validateAndSubmit();
                    }
                });
    }

    /**
     * Fields are trimmed and checked in screen order, so input made only of spaces counts as
     * empty.
     */
    private void validateAndSubmit() {
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("姓名不能为空");
            return;
        }
        String idCard = etIdCard.getText().toString().trim();
        if (TextUtils.isEmpty(idCard)) {
            ToastUtils.show("身份证号不能为空");
            return;
        }
        // Only a minimum length is checked: a 15-character number gets the length toast, while an
        // 18-character one passes.
        if (idCard.length() < 18) {
            ToastUtils.show("身份证号码长度不正确");
            return;
        }
        String newPhone = etNewPhone.getText().toString().trim();
        if (TextUtils.isEmpty(newPhone)) {
            ToastUtils.show("新手机号码不能为空");
            return;
        }
        // Both phone numbers need at least 11 characters after trimming.
        if (newPhone.length() < 11) {
            ToastUtils.show("新手机号码长度不正确");
            return;
        }
        String oldPhone = etOldPhone.getText().toString().trim();
        if (TextUtils.isEmpty(oldPhone)) {
            ToastUtils.show("旧手机号码不能为空");
            return;
        }
        if (oldPhone.length() < 11) {
            ToastUtils.show("旧手机号码长度不正确");
            return;
        }

        // The presenter takes the old phone before the new one, which is the reverse of the order
        // the fields are read above.
        presenter.submitModifyPhone(name, idCard, oldPhone, newPhone);
    }

    @Override
    public void onModifySuccess() {
        ToastUtils.show("更换手机号码成功");
        // The 500 ms delay leaves the success toast on screen before finishing;
        // bindUntilEvent(DESTROY) drops the timer if the activity is destroyed first, and
        // observeOn runs finish on the main thread.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .compose(this.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        finish();
                        overridePendingTransition(R.anim.origin, R.anim.right_out);
                    }
                });
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }
}
