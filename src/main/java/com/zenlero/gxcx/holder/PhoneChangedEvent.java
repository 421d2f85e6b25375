/*
 * Empty serializable marker event with no fields; receiving it is the whole message.
 */
package com.zenlero.gxcx.holder;

import java.io.Serializable;

public class PhoneChangedEvent implements Serializable {
}
