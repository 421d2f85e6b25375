/*
 * Declares an empty serializable class; instances have no fields and no behaviour.
 */
package com.zenlero.gxcx.holder;

import java.io.Serializable;

public class PushMessageEvent implements Serializable {
}
