/*
 * Recycler adapter over TCardListData built with layout id 0, no data and an empty convert, so it
 * binds nothing to rows.
 */
package com.zenlero.gxcx.ui.drawer.rechargeablecard.buycard;

import com.d.dao.zlibrary.baserecyclerview.BaseRecyclerAdapter;
import com.d.dao.zlibrary.baserecyclerview.BaseViewHolder;
import com.zenlero.gxcx.bean.TCardListData;

public class BuyCardAdapter extends BaseRecyclerAdapter<TCardListData> {

    @Override
    protected void convert(BaseViewHolder helper, TCardListData item) {

    }

    protected BuyCardAdapter() {
        super(0, null);
    }
}
