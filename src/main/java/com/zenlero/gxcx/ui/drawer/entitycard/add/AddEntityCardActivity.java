/*
 * Screen that takes a card number and password, passes them to the presenter to bind the card, and
 * reacts to the result. Text watchers on both fields keep the activate button enabled only while
 * both trimmed values are non-empty. Clicks on activate and close are throttled. The presenter
 * answers through onCardBound, which toasts, waits briefly, posts a CardDataWrapper on the default
 * EventBus and closes, or through showMessage, which toasts request errors and opens an
 * input-error dialog for anything else.
 */
package com.zenlero.gxcx.ui.drawer.entitycard.add;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseActivity;
import com.zenlero.gxcx.bean.MyCardData;
import com.zenlero.gxcx.dialog.DialogFactory;
import com.zenlero.gxcx.holder.CardDataWrapper;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.zenlero.gxcx.utils.ToastUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AddEntityCardActivity extends BaseActivity<AddEntityCardPresenter, AddEntityCardModel> implements AddEntityCardContract.View {
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.et_pass)
    EditText etPass;
    @BindView(R.id.tv_activate)
    TextView tvActivate;
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;

    /**
     * Holds the last input-error dialog; each non-request-error message creates and shows a new
     * one here.
     */
    private Dialog dialog;

    @Override
    public int getLayout() {
        return R.layout.activity_add_entity_card;
    }

    @Override
    public void initListeners() {
        // throttleFirst keeps only the first click in each 500 ms window, so a double tap runs
        // finish once.
        RxView.clicks(rlClose)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                        overridePendingTransition(R.anim.origin, R.anim.right_out);
                    }
                });

        RxView.clicks(tvActivate)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Both values are trimmed before they are sent, which matches the check in
                        // updateButtonState, so " 123 " goes out as "123".
                        presenter.activateCard(etNumber.getText().toString().trim(),etPass.getText().toString().trim());
                    }
                });
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A change in either field re-checks both, because the button depends on the pair.
                updateButtonState();
            }
        });

        etPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateButtonState();
            }
        });
    }

    /**
     * Enables activate only when both trimmed fields have at least one character; for example,
     * number "123" with password "   " keeps it disabled.
     */
    private void updateButtonState(){
        if (etNumber.getText().toString().trim().length() > 0 && etPass.getText().toString().trim().length() > 0){
            tvActivate.setEnabled(true);
        }else {
            tvActivate.setEnabled(false);
        }
    }
    @Override
    public void onBackPressed() {
        // Uses the same exit as the close button, so back and close leave with the same animation.
        finish();
        overridePendingTransition(R.anim.origin, R.anim.right_out);
    }

    @Override
    public void onCardBound(final MyCardData card) {
        // The "bound successfully" toast shows at once; the rest waits for the timer below.
        ToastUtils.show("绑定成功");
        // A 200 ms timer delays the event post and finish. bindUntilEvent(DESTROY) drops the
        // pending action if the activity is destroyed first, and observeOn puts finish on the main
        // thread.
        Observable.timer(200,TimeUnit.MILLISECONDS)
                .compose(AddEntityCardActivity.this.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // The bound card goes to any EventBus subscriber for CardDataWrapper
                        // before this screen finishes.
                        EventBus.getDefault().post(new CardDataWrapper(card));
                        finish();
                        overridePendingTransition(R.anim.origin, R.anim.right_out);
                    }
                });
    }

    @Override
    public void showMessage(final String message) {
        // A message that contains the shared request-error string is toasted; every other message
        // goes to the input-error dialog.
        if (message.contains(ResourceUtils.getString(R.string.requesting_error))){
            ToastUtils.show(message);
        }else {
            dialog = DialogFactory.showInputErrorDialog(this, message, new DialogFactory.InputErrorListener(){

                @Override
                public void onInputError() {
                    // When the dialog reports an input error, a message mentioning "卡号" (card
                    // number) focuses the number field, else one mentioning "密码" (password)
                    // focuses the password field; otherwise focus stays where it is.
                    if (message.contains("卡号")) {
                        etNumber.requestFocus();
                    } else if (message.contains("密码")) {
                        etPass.requestFocus();
                    }
                }
            });
            dialog.show();
        }

    }


}
