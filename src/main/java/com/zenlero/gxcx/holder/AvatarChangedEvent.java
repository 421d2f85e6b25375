/*
 * Serializable event holding the new avatar string, set once in the constructor.
 */
package com.zenlero.gxcx.holder;

import java.io.Serializable;

public class AvatarChangedEvent implements Serializable {

    private String avatar;

    public AvatarChangedEvent(String avatar) {
        this.avatar = avatar;
    }

}
