/*
 * Marker interface giving the app's model layer the ZBaseModel contract.
 */
package com.zenlero.gxcx.base;

import com.d.dao.zlibrary.base.ZBaseModel;

public interface BaseModel extends ZBaseModel {
}
