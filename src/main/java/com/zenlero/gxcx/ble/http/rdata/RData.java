package com.zenlero.gxcx.ble.http.rdata;

/**
 * 返回包体
 */
public class RData {
}
