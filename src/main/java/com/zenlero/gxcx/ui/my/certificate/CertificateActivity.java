/*
 * A real-name verification form. The submit button is enabled only while the name and ID fields
 * are long enough, and a click sends the trimmed values to the presenter. On success, App.member
 * is marked verified and saved through DataManager, a CertificationChangedEvent is posted, and the
 * success screen opens with the args value this screen received.
 */
package com.zenlero.gxcx.ui.my.certificate;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseActivity;
import com.zenlero.gxcx.holder.CertificationChangedEvent;
import com.zenlero.gxcx.storage.DataManager;
import com.zenlero.gxcx.utils.ToastUtils;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * CertificateActivity
 */

public class CertificateActivity extends BaseActivity<CertificatePresenter, CertificateModel> implements CertificateContract.View {

    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id_card)
    EditText etIdCard;
    @BindView(R.id.tv_certificate)
    TextView tvCertificate;

    /**
     * Where this screen was opened from, read from the args extra and defaulting to 0. It is only
     * forwarded to CertificateSuccessActivity, which uses it to choose where to go after closing.
     */
    private int fromType = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_certificate;
    }

    @Override
    public void initViews() {

        Intent intent = getIntent();
        if (intent != null) {
            fromType = intent.getIntExtra("args", 0);
        }

        // throttleFirst ignores further clicks for 500 ms after the first, so a double tap acts
        // once. bindToLifecycle ends the subscription along with the activity.
        RxView.clicks(rlClose).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
                overridePendingTransition(R.anim.origin, R.anim.right_out);
            }
        });

        RxView.clicks(tvCertificate).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                submitCertificate();
            }
        });

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit of either field, so the button state always reflects both
                // fields together.
                tvCertificate.setEnabled(isFormValid());
            }
        });

        etIdCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                tvCertificate.setEnabled(isFormValid());
            }
        });

    }

    private boolean isFormValid() {
        // The name needs at least 2 characters and the ID at least 15, both after trimming. A
        // 15-character ID passes and a 14-character one does not; only length is checked.
        return etName.getText().toString().trim().length() > 1
                && etIdCard.getText().toString().trim().length() > 14;
    }

    /**
     * 提交认证
     */
    private void submitCertificate() {
        // Both values are trimmed the same way as in isFormValid, so what is sent matches what
        // enabled the button.
        String name = etName.getText().toString().trim();
        String idCard = etIdCard.getText().toString().trim();
        presenter.submitCertificate(name, idCard);
    }

    @Override
    public void onCertificateSuccess() {
        // The verified flag is set to 1 and the name and ID are copied from the fields, then the
        // member is handed to DataManager.saveMember.
        App.member.setIsRealName(1);
        App.member.setRealName(etName.getText().toString().trim());
        App.member.setIdCard(etIdCard.getText().toString().trim());
        DataManager.getInstance().saveMember(App.member);

        // Posted after App.member is updated, so any subscriber that reads it sees the verified
        // state.
        EventBus.getDefault().post(new CertificationChangedEvent());

        Intent intent = new Intent(context, CertificateSuccessActivity.class);
        intent.putExtra("args", fromType);
        startActivity(intent);
        // finish comes after startActivity so that leaving the success screen does not return to
        // this form.
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.origin);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.origin, R.anim.right_out);
    }

}
