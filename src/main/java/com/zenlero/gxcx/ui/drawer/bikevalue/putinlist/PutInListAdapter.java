/*
 * Fills a put-in list row with a status label and background, the bicycle count, and a creation
 * time cut to at most its first ten characters.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putinlist;

import android.text.TextUtils;
import android.widget.TextView;

import com.d.dao.zlibrary.baserecyclerview.BaseRecyclerAdapter;
import com.d.dao.zlibrary.baserecyclerview.BaseViewHolder;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.bean.local.LPutInListData;

import java.util.List;

public class PutInListAdapter extends BaseRecyclerAdapter<LPutInListData> {


    public PutInListAdapter(int layoutResId, List<LPutInListData> dataList) {
        super(layoutResId, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, LPutInListData item) {
        TextView status = (TextView) helper.getView(R.id.tv_status);
        //status
        String statusStr;
        // Codes 0, 1, 2 and 10 each have their own label. Code 0 and any unknown code share both
        // label and background, and code 2 shares that background with a different label. A null
        // status throws NullPointerException in the switch.
        switch (item.getStatus()) {
            case "0":
                status.setBackgroundResource(R.drawable.shape_put_in_item_text_check);
                statusStr = "审核中";
                break;
            case "1":
                status.setBackgroundResource(R.drawable.shape_put_in_item_text_put_in);
                statusStr = "投放中";
                break;
            case "2":
                status.setBackgroundResource(R.drawable.shape_put_in_item_text_check);
                statusStr = "已拒绝";
                break;
            case "10":
                status.setBackgroundResource(R.drawable.shape_put_in_item_text_redeem);
                statusStr = "赎回中";
                break;
            default:
                status.setBackgroundResource(R.drawable.shape_put_in_item_text_check);
                statusStr = "审核中";
                break;

        }
        if (!TextUtils.isEmpty(statusStr)) {
            helper.setText(R.id.tv_status, statusStr);
        }
        //content
        if (!TextUtils.isEmpty(item.getBicycleCount())) {
            helper.setText(R.id.tv_third_content, item.getBicycleCount());
        }

        //time
        String time = item.getCreateTime();
        if (!TextUtils.isEmpty(time)) {
            // A value longer than ten characters keeps only its first ten, so a 19-character
            // timestamp shows its leading ten characters; shorter values are shown whole.
            if(item.getCreateTime().length() > 10) {
                helper.setText(R.id.tv_time, time.substring(0, 10));
            } else {
                helper.setText(R.id.tv_time, time);
            }

        } else {
            // Cleared explicitly so that a recycled row does not keep the previous item's time.
            helper.setText(R.id.tv_time, "");
        }
    }
}
