/*
 * Lets the member edit their nickname. The field starts with the stored nickname, and submit is
 * enabled only while the trimmed text is non-empty; a click hands that text to the presenter. When
 * the presenter reports success through onNicknameUpdated, the name is written to App.member and
 * saved through DataManager. A NickNameChangedEvent is then posted, and the screen closes with the
 * right_out animation.
 */
package com.zenlero.gxcx.ui.my.nickname;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseActivity;
import com.zenlero.gxcx.holder.NickNameChangedEvent;
import com.zenlero.gxcx.storage.DataManager;
import com.zenlero.gxcx.utils.ToastUtils;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * 修改昵称
 */
public class ModifyNicknameActivity extends BaseActivity<ModifyNicknamePresenter, ModifyNicknameModel> implements ModifyNicknameContract.View {

    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_modify_nickname;
    }

    @Override
    public void initViews() {
        // TextUtils.isEmpty covers both null and "", so a member without a nickname starts with an
        // empty field, and the check below disables submit.
        if (!TextUtils.isEmpty(App.member.getNickName())) {
            etName.setText(App.member.getNickName());
        }
        tvSubmit.setEnabled(!TextUtils.isEmpty(etName.getText().toString().trim()));

        // throttleFirst takes one click and drops the rest for 500 ms, so a double tap finishes
        // only once; bindToLifecycle ties the subscription to this activity's lifecycle.
        RxView.clicks(rlClose).throttleFirst(500, TimeUnit.MILLISECONDS).compose(this.<Void>bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
                overridePendingTransition(R.anim.origin, R.anim.right_out);
            }
        });

        RxView.clicks(tvSubmit).throttleFirst(500, TimeUnit.MILLISECONDS).compose(this.<Void>bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The text is trimmed before it is sent, so "  Tom " is submitted as "Tom".
                presenter.updateNickname(etName.getText().toString().trim());
            }
        });

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checked again after every edit, so text of only spaces keeps submit disabled.
                tvSubmit.setEnabled(!TextUtils.isEmpty(etName.getText().toString().trim()));
            }
        });
    }

    @Override
    public void onNicknameUpdated() {
        ToastUtils.show("修改昵称成功");
        App.member.setNickName(etName.getText().toString().trim());
        // App.member is updated and saved before the event is posted, so a subscriber that reads
        // App.member on receipt sees the new nickname.
        DataManager.getInstance().saveMember(App.member);
        EventBus.getDefault().post(new NickNameChangedEvent());
        finish();
        overridePendingTransition(R.anim.origin, R.anim.right_out);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onBackPressed() {
        // Back uses the same finish and slide-out transition as the close button, not the default
        // back animation.
        finish();
        overridePendingTransition(R.anim.origin, R.anim.right_out);
    }
}
