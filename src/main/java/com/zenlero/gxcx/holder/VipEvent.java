/*
 * Empty serializable marker event; only its type conveys meaning.
 */
package com.zenlero.gxcx.holder;

import java.io.Serializable;

public class VipEvent implements Serializable {
}
