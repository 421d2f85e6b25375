/*
 * Declares the bank picker's model and view roles on the shared base model and loading-view
 * interfaces.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.withdraw.choosebank;

import com.zenlero.gxcx.base.BaseModel;
import com.zenlero.gxcx.base.LoadingView;

public interface ChooseBankContract {
    interface Model extends BaseModel {

    }

    interface View extends LoadingView {

    }
}
