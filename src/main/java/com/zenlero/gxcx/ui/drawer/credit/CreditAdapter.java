/*
 * Renders one credit history row: the title, the raw creation time and the score change.
 */
package com.zenlero.gxcx.ui.drawer.credit;

import com.d.dao.zlibrary.baserecyclerview.BaseRecyclerAdapter;
import com.d.dao.zlibrary.baserecyclerview.BaseViewHolder;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.bean.TCredit;

import java.util.List;

public class CreditAdapter extends BaseRecyclerAdapter<TCredit> {
    public CreditAdapter(int layoutId, List<TCredit> datas) {
        super(layoutId, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, TCredit tCredit) {
        holder.setText(R.id.tv_title, tCredit.getOptionText());
        holder.setText(R.id.tv_time, tCredit.getCreateTime());
        String changeScore = tCredit.getChangeScore();
        String creditScore = tCredit.getCreditScore();
        // The difference of the two parsed scores is cast to int, which truncates it. For example,
        // changeScore "95" and creditScore "100" give -5.
        int operation = (int) (Double.parseDouble(changeScore) - Double.parseDouble(creditScore));
        // Math.abs leaves the sign to the prefix, so -5 is shown as 信用分-5 rather than with a
        // doubled minus.
        holder.setText(R.id.tv_operation, operation < 0 ? ("信用分-" + Math.abs(operation)) : ("信用分+" + Math.abs(operation)));
    }
}
