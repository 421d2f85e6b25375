/*
 * Holds one NNewMessage reference in a serializable wrapper; the value passed to the constructor
 * or setter is stored as given and returned by the getter.
 */
package com.zenlero.gxcx.holder;

import com.zenlero.gxcx.bean.net.NNewMessage;

import java.io.Serializable;

public class NewMessageHolder implements Serializable {
    private NNewMessage data;

    public NNewMessage getData() {
        return data;
    }

    public void setData(NNewMessage data) {
        this.data = data;
    }

    public NewMessageHolder(NNewMessage data) {
        this.data = data;
    }
}
