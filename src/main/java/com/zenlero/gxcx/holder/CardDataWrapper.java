/*
 * Carries one MyCardData reference in a serializable class, set by the constructor, replaceable by
 * the setter and returned by the getter.
 */
package com.zenlero.gxcx.holder;

import com.zenlero.gxcx.bean.MyCardData;

import java.io.Serializable;

public class CardDataWrapper implements Serializable{

    private MyCardData data;

    public CardDataWrapper(MyCardData data) {
        this.data = data;
    }

    public MyCardData getData() {
        return data;
    }

    public void setData(MyCardData data) {
        this.data = data;
    }
}
