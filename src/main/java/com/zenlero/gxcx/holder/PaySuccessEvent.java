/*
 * Empty serializable marker event; its type alone carries the signal.
 */
package com.zenlero.gxcx.holder;

import java.io.Serializable;

public class PaySuccessEvent implements Serializable {
}
