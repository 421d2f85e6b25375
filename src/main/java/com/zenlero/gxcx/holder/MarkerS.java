/*
 * Declares an empty serializable class whose instances hold no data at all.
 */
package com.zenlero.gxcx.holder;

import java.io.Serializable;

public class MarkerS implements Serializable {
}
