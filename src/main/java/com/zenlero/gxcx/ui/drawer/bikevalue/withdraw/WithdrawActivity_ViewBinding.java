/*
 * Binds WithdrawActivity's withdrawal form into its fields: nine RelativeLayout rows, one
 * LinearLayout bank section, six TextViews and five EditTexts. The constructor resolves all
 * twenty-one views by id from source on the UI thread, and unbind() clears the same twenty-one
 * fields exactly once, after which the activity holds no view references.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.withdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zenlero.gxcx.R;

public class WithdrawActivity_ViewBinding<T extends WithdrawActivity> implements Unbinder {
    protected T target;

    @UiThread
    public WithdrawActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The first eight lookups are RelativeLayout rows; rlHelp, bound further down, is the
        // ninth. Each call throws, naming the field, if the id is missing or the view is of
        // another class.
        target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
        target.rlContact = Utils.findRequiredViewAsType(source, R.id.rl_contact, "field 'rlContact'", RelativeLayout.class);
        target.rlWithdrawWay = Utils.findRequiredViewAsType(source, R.id.rl_withdraw_way, "field 'rlWithdrawWay'", RelativeLayout.class);
        target.rlWithdrawAccount = Utils.findRequiredViewAsType(source, R.id.rl_withdraw_account, "field 'rlWithdrawAccount'", RelativeLayout.class);
        target.rlIdCard = Utils.findRequiredViewAsType(source, R.id.rl_id_card, "field 'rlIdCard'", RelativeLayout.class);
        target.rlZone = Utils.findRequiredViewAsType(source, R.id.rl_zone, "field 'rlZone'", RelativeLayout.class);
        target.rlChooseBank = Utils.findRequiredViewAsType(source, R.id.rl_choose_bank, "field 'rlChooseBank'", RelativeLayout.class);
        target.rlBranchBank = Utils.findRequiredViewAsType(source, R.id.rl_branch_bank, "field 'rlBranchBank'", RelativeLayout.class);
        // tvWithdraw is typed as TextView, so a Button under this id still passes, since Button
        // extends TextView.
        target.tvWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
        target.tvWithdrawWay = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_way, "field 'tvWithdrawWay'", TextView.class);
        target.tvWithdrawAccountTag = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_account_tag, "field 'tvWithdrawAccountTag'", TextView.class);
        // etWithdrawAccount is bound as an EditText, while its tag and the account info beside it
        // are plain TextViews.
        target.etWithdrawAccount = Utils.findRequiredViewAsType(source, R.id.et_withdraw_account, "field 'etWithdrawAccount'", EditText.class);
        target.tvAccountInfo = Utils.findRequiredViewAsType(source, R.id.tv_account_info, "field 'tvAccountInfo'", TextView.class);
        // llBank is the only LinearLayout lookup; tvBank and etBranchBank are bound as separate
        // fields, independent of it.
        target.llBank = Utils.findRequiredViewAsType(source, R.id.ll_bank, "field 'llBank'", LinearLayout.class);
        target.rlHelp = Utils.findRequiredViewAsType(source, R.id.rl_help, "field 'rlHelp'", RelativeLayout.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
        target.tvZone = Utils.findRequiredViewAsType(source, R.id.tv_zone, "field 'tvZone'", TextView.class);
        target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
        target.etBranchBank = Utils.findRequiredViewAsType(source, R.id.et_branch_bank, "field 'etBranchBank'", EditText.class);
        // etMoney is the last lookup, so an exception in any earlier lookup leaves it, like every
        // field after the failing one, unset.
        target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the field resets makes a repeated unbind() throw at the check
        // above instead of running twice.
        this.target = null;

        target.rlClose = null;
        target.rlContact = null;
        target.rlWithdrawWay = null;
        target.rlWithdrawAccount = null;
        target.rlIdCard = null;
        target.rlZone = null;
        target.rlChooseBank = null;
        target.rlBranchBank = null;
        target.tvWithdraw = null;
        target.tvWithdrawWay = null;
        target.tvWithdrawAccountTag = null;
        target.etWithdrawAccount = null;
        target.tvAccountInfo = null;
        target.llBank = null;
        target.rlHelp = null;
        target.etName = null;
        target.etIdCard = null;
        target.tvZone = null;
        target.tvBank = null;
        target.etBranchBank = null;
        // The resets mirror the constructor one for one; a field added to the constructor needs a
        // matching null here, or the activity keeps that view after unbinding.
        target.etMoney = null;
    }
}
