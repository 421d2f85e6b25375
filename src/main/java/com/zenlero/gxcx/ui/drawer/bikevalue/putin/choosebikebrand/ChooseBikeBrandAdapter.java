/*
 * Binds each LBikeBrand to one row of the given layout by writing its brand name into the tv_title
 * text view; rows are drawn from the list passed to the constructor.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putin.choosebikebrand;

import com.d.dao.zlibrary.baserecyclerview.BaseRecyclerAdapter;
import com.d.dao.zlibrary.baserecyclerview.BaseViewHolder;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.bean.local.LBikeBrand;

import java.util.List;

public class ChooseBikeBrandAdapter extends BaseRecyclerAdapter<LBikeBrand> {

    public ChooseBikeBrandAdapter(int layoutId, List<LBikeBrand> mObjects) {
        super(layoutId, mObjects);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LBikeBrand brand) {
        baseViewHolder.setText(R.id.tv_title, brand.getBrandName());
    }
}
