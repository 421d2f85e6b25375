/*
 * Adapts the list of notification records to rows of the layout passed in, writing each item's
 * creation time, title and content into three text views.
 */
package com.zenlero.gxcx.ui.home.message.notification;

import com.d.dao.zlibrary.baserecyclerview.BaseRecyclerAdapter;
import com.d.dao.zlibrary.baserecyclerview.BaseViewHolder;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.bean.TNotifyData;

import java.util.List;

public class NotificationAdapter extends BaseRecyclerAdapter<TNotifyData> {

    public NotificationAdapter(int layoutResId, List<TNotifyData> datas) {
        super(layoutResId, datas);
    }

    /**
     * Called for each bound row; the strings are shown as returned, with no formatting.
     */
    @Override
    protected void convert(BaseViewHolder holder, TNotifyData item) {
        holder.setText(R.id.tv_time, item.getCreateTime());
        holder.setText(R.id.tv_title, item.getNotificationTitle());
        holder.setText(R.id.tv_content, item.getNotificationContent());
    }
}
