/*
 * Binds sorted city entries to rows and shows a letter header only on the first row of each letter
 * group; the header test scans the whole list for the first matching letter.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putin.fragment.sharebike;

import android.view.View;
import android.widget.TextView;

import com.d.dao.zlibrary.baserecyclerview.BaseRecyclerAdapter;
import com.d.dao.zlibrary.baserecyclerview.BaseViewHolder;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.lljjcoder.citylist.sortlistview.SortModel;

import java.util.List;

public class ShareCityAdapter extends BaseRecyclerAdapter<SortModel> {

    public ShareCityAdapter(int layoutResId, List<SortModel> dataList) {
        super(layoutResId, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, SortModel item) {
        // 获得ascii值
        char catalog = item.getSortLetters().charAt(0);

        // 如果当前位置等于该分类首字母的char的位置 ，则认为是第一次出现
        TextView catalog_text = (TextView) helper.getView(R.id.catalog);

        // Example: for letters A, A, B, the row at position 2 finds B first at index 2, so its
        // header shows, while position 1 finds A first at 0 and hides its header. An empty
        // sort-letters string throws on charAt(0).
        if (helper.getAdapterPosition() == getPositionForSection(catalog)) {
            ResourceUtils.setVisible(catalog_text, true);
            catalog_text.setText(item.getSortLetters());
        } else {
            catalog_text.setVisibility(View.GONE);
        }

        helper.setText(R.id.title, item.getName());
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // A linear scan, so each bind costs O(n); it returns -1 when no entry's uppercased first
        // letter equals section, which hides the header.
        for (int i = 0; i < mData.size(); i++) {
            int firstLetter = mData.get(i).getSortLetters().toUpperCase().charAt(0);
            if (section == firstLetter) {
                return i;
            }
        }

        return -1;
    }

}
