/*
 * Drives a screen where the user types a code of at least 15 characters and submits it for
 * registration. initListeners wires three throttled click streams and one text watcher: the close
 * area leaves with a slide-out animation, the delegate row opens the agreement page in
 * InstructionActivity, and the start button stores the trimmed input in App.memberId and hands
 * App.orderNo, App.cardNo and that value to the presenter. The presenter reports back through
 * onRegisterSuccess or showMessage, and both only show a toast.
 */
package com.zenlero.gxcx.ui.register.idcard;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.api.BaseUrl;
import com.zenlero.gxcx.base.BaseActivity;
import com.zenlero.gxcx.bean.LoginData;
import com.zenlero.gxcx.ui.drawer.userguide.InstructionActivity;
import com.zenlero.gxcx.utils.ToastUtils;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class IdCardActivity extends BaseActivity<IdCardPresenter, IdCardModel> implements IdCardContract.View{
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.ll_delegate)
    LinearLayout llDelegate;
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.tv_start)
    TextView tvStart;

    @Override
    public int getContentLayout() {
        return R.layout.activity_id_card;
    }

    @Override
    public void initListeners() {
        // throttleFirst keeps only the first click in each 500 ms window, so a double tap cannot
        // finish twice. bindToLifecycle ends the subscription along with the activity.
        RxView.clicks(rlClose)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                        overridePendingTransition(R.anim.origin,R.anim.right_out);
                    }
                });
        RxView.clicks(llDelegate)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent intent = new Intent(context, InstructionActivity.class);
                        // The page URL is the shared web base plus a fixed relative path, and the
                        // title goes under the instruction_title key.
                        intent.putExtra("instruction_url",BaseUrl.webUrl + "main/html/app/agreement.html");
                        intent.putExtra("instruction_title","使用协议");
                        startActivity(intent);
                        overridePendingTransition(R.anim.right_in,R.anim.origin);
                    }
                });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The start button is enabled only while the trimmed text has 15 or more
                // characters. Fourteen characters plus trailing spaces stay disabled, while 15
                // characters enable it. The check runs after every edit, so deleting back below 15
                // disables the button again.
                if (etPhone.getText().toString().trim().length()>=15){
                    tvStart.setEnabled(true);
                }else {
                    tvStart.setEnabled(false);
                }
            }
        });
        RxView.clicks(tvStart)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The value is written to the shared App field before the call, so it
                        // stays set even if registration fails. The three arguments fill the
                        // presenter's account, password and idCard parameters in that order.
                        App.memberId = etPhone.getText().toString().trim();
                        presenter.registerIdCard(App.orderNo,App.cardNo,App.memberId);
                    }
                });
    }

    @Override
    public void onRegisterSuccess(LoginData data) {
        ToastUtils.show("注册成功");
    }


    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }
}
