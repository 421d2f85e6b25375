/*
 * Lazily created singleton whose clear() drops the city data cached in App's static fields; the
 * instance itself holds no state.
 */
package com.zenlero.gxcx.storage;

import com.zenlero.gxcx.App;

/**
 * 内存中的缓存（城市数据）
 */
public class CacheManager {

    private static volatile CacheManager sInstance;

    public static synchronized CacheManager getInstance() {
        if (sInstance == null) {
            sInstance = new CacheManager();
        }
        return sInstance;
    }

    public void clear() {
        App.hotCityData = null;
        App.cityListData = null;
        // Emptied in place rather than set to null, so App.cityItems must already be non-null when
        // clear() runs.
        App.cityItems.clear();
    }
}
