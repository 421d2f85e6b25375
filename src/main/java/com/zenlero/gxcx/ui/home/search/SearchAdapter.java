/*
 * Binds each SearchData row to a search list item. The icon is chosen by type, the keyword becomes
 * the title, and the result text fills an address line that is hidden when empty.
 */
package com.zenlero.gxcx.ui.home.search;

import android.text.TextUtils;
import android.widget.ImageView;

import com.d.dao.zlibrary.baserecyclerview.BaseRecyclerAdapter;
import com.d.dao.zlibrary.baserecyclerview.BaseViewHolder;
import com.d.dao.zlibrary.image.ImageLoader;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.bean.SearchData;

import java.util.List;

public class SearchAdapter extends BaseRecyclerAdapter<SearchData> {

    public SearchAdapter(int layoutResId, List<SearchData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchData item) {
        ImageView view = (ImageView) holder.getView(R.id.iv_image);
        // Type 2, given to results saved into history, shows the clock icon; type 1 and any other
        // value show the place icon.
        switch (item.getType()) {
            case 1:
                ImageLoader.loadAvatarRes(context, view, R.drawable.search_icon_place, -1);
                break;
            case 2:
                ImageLoader.loadAvatarRes(context, view, R.drawable.search_icon_time, -1);
                break;
            default:
                ImageLoader.loadAvatarRes(context, view, R.drawable.search_icon_place, -1);
                break;
        }
        holder.setText(R.id.tv_title, item.getKeyword());
        // TextUtils.isEmpty treats null and "" alike, so a row without result text shows only its
        // title.
        if (TextUtils.isEmpty(item.getResult())) {
            holder.setVisible(R.id.tv_address, false);
        } else {
            holder.setVisible(R.id.tv_address, true);
            holder.setText(R.id.tv_address, item.getResult());
        }
    }
}
