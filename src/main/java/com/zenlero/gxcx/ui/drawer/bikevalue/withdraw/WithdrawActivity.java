/*
 * Runs the withdrawal form, which collects the payee name, account, ID card number, region and
 * amount. Tapping the channel row opens a dialog that switches the form between WeChat and Alipay.
 * The region row opens a city picker that fills in the zone text, and the bank row opens
 * ChooseBankActivity. The withdraw button checks the fields in order and calls
 * presenter.submitWithdraw only when every check passes. The presenter's result comes back through
 * showWithdrawSuccess or showWithdrawFailure as a toast.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.withdraw;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseActivity;
import com.zenlero.gxcx.dialog.DialogFactory;
import com.zenlero.gxcx.ui.drawer.bikevalue.withdraw.choosebank.ChooseBankActivity;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.zenlero.gxcx.utils.ToastUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.lljjcoder.citypickerview.widget.CityPicker;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class WithdrawActivity extends BaseActivity<WithdrawPresenter, WithdrawModel> implements WithdrawContract.View
{
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.rl_contact)
    RelativeLayout rlContact;
    @BindView(R.id.rl_withdraw_way)
    RelativeLayout rlWithdrawWay;
    @BindView(R.id.rl_withdraw_account)
    RelativeLayout rlWithdrawAccount;
    @BindView(R.id.rl_id_card)
    RelativeLayout rlIdCard;
    @BindView(R.id.rl_zone)
    RelativeLayout rlZone;
    @BindView(R.id.rl_choose_bank)
    RelativeLayout rlChooseBank;
    @BindView(R.id.rl_branch_bank)
    RelativeLayout rlBranchBank;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;

    /**
     * Holds the most recently created channel dialog; a new one is built on every tap of the
     * channel row.
     */
    private Dialog channelDialog;

    @BindView(R.id.tv_withdraw_way)
    TextView tvWithdrawWay;
    @BindView(R.id.tv_withdraw_account_tag)
    TextView tvWithdrawAccountTag;
    @BindView(R.id.et_withdraw_account)
    EditText etWithdrawAccount;
    @BindView(R.id.tv_account_info)
    TextView tvAccountInfo;
    @BindView(R.id.ll_bank)
    LinearLayout llBank;
    @BindView(R.id.rl_help)
    RelativeLayout rlHelp;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id_card)
    EditText etIdCard;
    @BindView(R.id.tv_zone)
    TextView tvZone;

    /**
     * Rebuilt from scratch on each tap of the region row, so a picker always opens with the
     * builder's default selection.
     */
    private CityPicker cityPicker;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.et_branch_bank)
    EditText etBranchBank;
    @BindView(R.id.et_money)
    EditText etMoney;

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_withdraw;
    }

    @Override
    public void initView()
    {
        // Each click stream is throttled to one event per second and bound with bindToLifecycle,
        // so the subscriptions end with the matching lifecycle event.
        RxView.clicks(rlClose).throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>()
                {
                    @Override
                    public void call(Void v)
                    {
                        finish();
                        overridePendingTransition(R.anim.origin, R.anim.right_out);
                    }
                });

        RxView.clicks(rlWithdrawWay).throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>()
                {
                    @Override
                    public void call(Void v)
                    {
                        showChannelDialog();
                    }
                });

        RxView.clicks(rlZone).throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>()
                {
                    @Override
                    public void call(Void v)
                    {
                        showCityPicker();
                    }
                });

        RxView.clicks(rlChooseBank).throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>()
                {
                    @Override
                    public void call(Void v)
                    {
                        openChooseBank();
                    }
                });

        RxView.clicks(tvWithdraw).throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>()
                {
                    @Override
                    public void call(Void v)
                    {
                        validateAndSubmit();
                    }
                });
    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast and returns. Text inputs
     * also get focus back, but the zone is picker-filled and gets none.
     */
    private void validateAndSubmit()
    {
        String strName = etName.getText().toString().trim();
        if (strName.length() <= 0) {
            ToastUtils.show("请输入收款人姓名");
            etName.requestFocus();
            return;
        }

        if (tvWithdrawWay.getText().toString().equals("微信")) {

        }

        String strAccount = etWithdrawAccount.getText().toString().trim();
        if (strAccount.length() <= 0) {
            ToastUtils.show("请输入收款人账号");
            etWithdrawAccount.requestFocus();
            return;
        }

        String strIdCard = etIdCard.getText().toString().trim();
        if (strIdCard.length() <= 0) {
            ToastUtils.show("请输入收款人身份证号");
            etIdCard.requestFocus();
            return;
        }

        // The check runs on the trimmed length only, so exactly 18 characters pass whatever they
        // are; 17 or 19 fail.
        if (strIdCard.length() != 18) {
            ToastUtils.show("请输入18位的收款人身份证号");
            etIdCard.requestFocus();
            return;
        }

        String strZone = tvZone.getText().toString();
        if (strZone.length() <= 0) {
            ToastUtils.show("请选择地区");
            return;
        }

        String strMoney = etMoney.getText().toString().trim();
        if (strMoney.length() <= 0) {
            ToastUtils.show("请输入提现金额");
            return;
        }

        // The limit is inclusive: "50000" passes and "50001" shows the toast and refocuses the
        // amount field.
        if (Long.parseLong(strMoney) > 50000) {
            ToastUtils.show("单笔金额不能超过50000");
            etMoney.requestFocus();
            return;
        }

        // Reached only after all checks pass; this call takes no arguments.
        presenter.submitWithdraw();
    }

    private void showCityPicker()
    {
        // Preselects the given province, city and district. Only the province wheel wraps around,
        // and with onlyShowProvinceAndCity false all three columns are shown.
        cityPicker = new CityPicker.Builder(this)
                .textSize(18)
                .backgroundPop(0)
                .titleBackgroundColor("#FFFFFF")
                .titleTextColor("#666666")
                .confirTextColor("#666666")
                .cancelTextColor("#666666")
                .province("江苏省")
                .city("常州市")
                .district("天宁区")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(5)
                .itemPadding(10)
                .onlyShowProvinceAndCity(false)
                .build();

        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener()
        {
            @Override
            public void onCancel()
            {

            }

            @Override
            public void onSelected(String... citySelected)
            {
                // province, city, district, postcode
                String province = citySelected[0];
                String city = citySelected[1];
                String area = citySelected[2];

                String post = citySelected[3];

                // The zone text is built as province-city-district; with the default selection it
                // reads 江苏省-常州市-天宁区, and its emptiness is what validateAndSubmit checks.
                tvZone.setText(province + "-" + city + "-" + area);
            }
        });

        cityPicker.show();
    }

    private void openChooseBank()
    {
        startActivity(new Intent(context, ChooseBankActivity.class));
        overridePendingTransition(R.anim.right_in, R.anim.origin);
    }

    private void showChannelDialog()
    {
        // The factory builds the dialog and the listener forwards each choice to the matching
        // select method; the dialog is shown right after.
        channelDialog = DialogFactory.showWithdrawDialog(this, new DialogFactory.WithdrawListener()
        {
            @Override
            public void onWeChatWithdraw()
            {
                selectWechat();
            }

            @Override
            public void onAlipayWithdraw()
            {
                selectAlipay();
            }
        });
        channelDialog.show();
    }

    private void selectWechat()
    {
        // Choosing WeChat hides the bank section and shows the account info line.
        if (ResourceUtils.isVisible(llBank))
            ResourceUtils.setVisible(llBank, false);

        // The displayed channel text doubles as the selected-channel state, so labels and hint are
        // rewritten only when the channel actually changes.
        if (!tvWithdrawWay.getText().toString().equals("微信")) {
            tvWithdrawWay.setText("微信");
            tvWithdrawAccountTag.setText("微信账号");
            etWithdrawAccount.setHint("请输入微信账号");
        }

        if (!ResourceUtils.isVisible(tvAccountInfo))
            ResourceUtils.setVisible(tvAccountInfo, true);

        // Only an input type of exactly TYPE_CLASS_NUMBER is switched to text, so that a WeChat
        // account may contain letters.
        if (etWithdrawAccount.getInputType() == InputType.TYPE_CLASS_NUMBER) {
            etWithdrawAccount.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    /**
     * Mirrors selectWechat, but for Alipay, with the same bank hiding, info line and input-type
     * switch.
     */
    private void selectAlipay()
    {
        if (ResourceUtils.isVisible(llBank))
            ResourceUtils.setVisible(llBank, false);

        if (!tvWithdrawWay.getText().toString().equals("支付宝")) {
            tvWithdrawWay.setText("支付宝");
            tvWithdrawAccountTag.setText("支付宝账号");
            etWithdrawAccount.setHint("请输入支付宝账号");
        }

        if (!ResourceUtils.isVisible(tvAccountInfo))
            ResourceUtils.setVisible(tvAccountInfo, true);

        if (etWithdrawAccount.getInputType() == InputType.TYPE_CLASS_NUMBER) {
            etWithdrawAccount.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    /**
     * Both loading hooks are empty, so the presenter's loading calls have no visible effect on
     * this screen.
     */
    @Override
    public void showLoading()
    {

    }

    @Override
    public void hideLoading()
    {

    }

    @Override
    public void showWithdrawSuccess()
    {
        ToastUtils.show("提交提现申请成功");
    }

    @Override
    public void showWithdrawFailure()
    {
        ToastUtils.show("提交提现申请失败");
    }
}
