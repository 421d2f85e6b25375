/*
 * Binds each transaction record to one list row: amount, update time, a status label built from
 * the trade type and a payment-method label built from the trade style. The shared base adapter
 * calls convert with the item for each row it binds.
 */
package com.zenlero.gxcx.ui.drawer.transactiondetail.bikevalue;

import com.d.dao.zlibrary.baserecyclerview.BaseRecyclerAdapter;
import com.d.dao.zlibrary.baserecyclerview.BaseViewHolder;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.bean.TMemberOrder;

import java.util.List;

public class BikeValueAdapter extends BaseRecyclerAdapter<TMemberOrder> {
    public BikeValueAdapter(int layoutResId, List<TMemberOrder> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TMemberOrder item) {
        holder.setText(R.id.tv_price, item.getTradeMoney());
        holder.setText(R.id.tv_date, item.getUpdateTime());

        String status = "";
        // Type 1 and any unknown type get the top-up label (充值), and type 2 gets the withdrawal
        // label.
        switch (item.getTradeType()) {
            case 1:
                status = "充值";
                break;
            case 2:
                status = "提现";
                break;
            default:
                status = "充值";
        }
        // Only the top-up label gets the success suffix, so a type-2 row shows the bare withdrawal
        // label.
        if (status.equals("充值")) {
            holder.setText(R.id.tv_status, status + "成功");
        } else {
            holder.setText(R.id.tv_status, status);
        }

        String way = "";
        // Styles 1 to 3 each pick their own method label, and any other style falls back to the
        // same label as style 2.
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
            default:
                way = "支付宝";
        }
        holder.setText(R.id.tv_way, way);
    }
}
