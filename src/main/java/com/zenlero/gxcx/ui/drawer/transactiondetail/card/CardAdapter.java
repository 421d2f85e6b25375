/*
 * Fills each card-transaction row with the amount, update time, a status label built from the
 * trade type and a payment-method label built from the trade style. The base adapter calls convert
 * once per bound row.
 */
package com.zenlero.gxcx.ui.drawer.transactiondetail.card;

import com.d.dao.zlibrary.baserecyclerview.BaseRecyclerAdapter;
import com.d.dao.zlibrary.baserecyclerview.BaseViewHolder;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.bean.TMemberOrder;

import java.util.List;

public class CardAdapter extends BaseRecyclerAdapter<TMemberOrder> {

    public CardAdapter(int layoutResId, List<TMemberOrder> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TMemberOrder item) {
        holder.setText(R.id.tv_price, item.getTradeMoney());
        holder.setText(R.id.tv_date, item.getUpdateTime());
        String status = "";
        // Here type 2 is shown as a refund, while type 1 and any other type get the top-up label.
        switch (item.getTradeType()) {
            case 1:
                status = "充值";
                break;
            case 2:
                status = "退款";
                break;
            default:
                status = "充值";
        }
        // Only the top-up label gets the success suffix appended.
        if (status.equals("充值")) {
            holder.setText(R.id.tv_status, status + "成功");
        } else {
            holder.setText(R.id.tv_status, status);
        }

        String way = "";
        // Styles 1 and 4 share a label; there is no default, so any other style leaves the method
        // label as an empty string.
        switch (item.getTradeStyle()) {
            case 1:
                way = "微信";
                break;
            case 2:
                way = "支付宝";
                break;
            case 3:
                way = "银行卡";
                break;
            case 4:
                way = "微信";
                break;
        }

        holder.setText(R.id.tv_way, way);
    }
}
