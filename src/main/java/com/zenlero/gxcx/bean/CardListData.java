/*
 * Paged response of card list entries.
 */
package com.zenlero.gxcx.bean;

/**
 * 会员卡列表
 */
public class CardListData extends BaseData {

    private PageData<TCardListData> data;

    public PageData<TCardListData> getData() {
        return data;
    }

    public void setData(PageData<TCardListData> data) {
        this.data = data;
    }
}
