/*
 * Empty serializable marker event; its type alone signals the change.
 */
package com.zenlero.gxcx.holder;

import java.io.Serializable;

public class NickNameChangedEvent implements Serializable {
}
