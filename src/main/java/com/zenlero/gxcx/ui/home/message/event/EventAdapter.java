/*
 * Binds each TActivity row by loading the item's image URL into the row's ImageView through
 * ImageLoader. The item layout and the backing list come from the caller; EventActivity passes its
 * own activities list.
 */
package com.zenlero.gxcx.ui.home.message.event;

import android.widget.ImageView;

import com.d.dao.zlibrary.baserecyclerview.BaseRecyclerAdapter;
import com.d.dao.zlibrary.baserecyclerview.BaseViewHolder;
import com.d.dao.zlibrary.image.ImageLoader;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.bean.TActivity;

import java.util.List;

public class EventAdapter extends BaseRecyclerAdapter<TActivity> {

    public EventAdapter(int layoutResId, List<TActivity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TActivity item) {
        ImageView iv = (ImageView) helper.getView(R.id.iv);
        ImageLoader.loadAvatar(context, iv, item.getActivityImg(), -1);
    }
}
