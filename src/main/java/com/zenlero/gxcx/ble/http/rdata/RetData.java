/*
 * Reply type that adds nothing to RData and inherits all its behaviour.
 */
package com.zenlero.gxcx.ble.http.rdata;

public class RetData extends RData {
}
