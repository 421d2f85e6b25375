package com.zenlero.gxcx.utils;

import com.zenlero.gxcx.App;
import com.galtavia.blelocker.library.a_2;

public class BleManager {

    private static volatile com.galtavia.blelocker.library.g instance;

    public static com.galtavia.blelocker.library.g getLocker() {
        if (instance == null) {
            synchronized (BleManager.class) {
                if (instance == null)
                    instance = new a_2(App.getContext());
            }
        }
        return instance;
    }
}
