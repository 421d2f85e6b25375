/*
 * Recycler adapter for Bank items, constructed from a row layout id and the list of banks that
 * ChooseBankActivity shares with it.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.withdraw.choosebank;

import com.d.dao.zlibrary.baserecyclerview.BaseRecyclerAdapter;
import com.d.dao.zlibrary.baserecyclerview.BaseViewHolder;
import com.zenlero.gxcx.bean.Bank;

import java.util.List;

public class BankAdapter extends BaseRecyclerAdapter<Bank> {
    public BankAdapter(int layoutId, List<Bank> datas) {
        super(layoutId, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, Bank bank) {
    }
}
