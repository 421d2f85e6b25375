/*
 * Fills each row of a refund-status list with the item's message. Every row except the last also
 * shows the time and a connector view; on the last row both are hidden.
 */
package com.zenlero.gxcx.ui.drawer.transactiondetail;

import android.view.View;
import android.widget.TextView;

import com.d.dao.zlibrary.baserecyclerview.BaseRecyclerAdapter;
import com.d.dao.zlibrary.baserecyclerview.BaseViewHolder;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.bean.local.LRefundStatus;
import com.zenlero.gxcx.utils.ResourceUtils;

import java.util.List;

public class TransactionAdapter extends BaseRecyclerAdapter<LRefundStatus> {
    public TransactionAdapter(int layoutResId, List<LRefundStatus> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LRefundStatus item) {
        helper.setText(R.id.tv_staff_check, item.getMessage());
        TextView time = helper.getView(R.id.tv_time);
        View view = helper.getView(R.id.view);
        // With 3 items, rows 0 and 1 show the time and connector. Row 2, at size minus one, hides
        // both, so the final status never shows a time.
        if (helper.getAdapterPosition() >= mData.size() - 1) {//size需要减一
            ResourceUtils.setVisible(view, false);
            ResourceUtils.setVisible(time, false);
        } else {
            // Visibility is set in both directions because a recycled holder may still carry the
            // hidden state from a last row.
            ResourceUtils.setVisible(time, true);
            ResourceUtils.setVisible(view, true);
            helper.setText(R.id.tv_time, item.getCreateTime());
        }
    }
}
