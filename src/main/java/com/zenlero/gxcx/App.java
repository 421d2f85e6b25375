/*
 * Holds process-wide state in static fields shared by the rest of the app, such as city
 * selections, card and member data and the current journey record, and exposes the application as
 * a Context. onCreate stores the running instance, and getContext returns it, creating a bare App
 * under a lock if asked before onCreate has run. attachBaseContext installs MultiDex once the base
 * context is attached.
 */
package com.zenlero.gxcx;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.zenlero.gxcx.bean.TMember;
import com.zenlero.gxcx.bean.local.LJourneyRecord;
import com.zenlero.gxcx.bean.net.NHotCityData;
import com.lljjcoder.citylist.sortlistview.SortModel;
import com.mob.MobApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Application基类
 */
public class App extends MobApplication {

    /**
     * These statics live only in memory and start again from their initial values when the process
     * restarts.
     */
    public static NHotCityData hotCityData;
    public static String selectedCityCode = "";
    public static String orderNo;

    public static NHotCityData cityListData;

    public static int appStatus = 0;
    public static Thread.UncaughtExceptionHandler crashHandler;

    public static String currentCity = "";
    public static String currentCityCode = "";

    public static List<SortModel> cityItems = new ArrayList<>();
    public static String selectedCity = "";
    public static String cardNo;
    public static String memberId;
    public static String registrationId;
    public static String cardPrice;
    public static String cardPriceTag;
    public static String UUID;

    public static LJourneyRecord journeyRecord;

    public static TMember member;

    /**
     * False when no journey record is set; otherwise it is whatever the record reports.
     */
    public static boolean isInRide() {
        return journeyRecord != null && journeyRecord.isInRide();
    }

    /**
     * True only with a member whose phone is neither null nor empty.
     */
    public static boolean hasMemberPhone() {
        return member != null && !TextUtils.isEmpty(member.getPhone());
    }

    /**
     * volatile so the double-checked read in getContext sees a fully built instance.
     */
    private static volatile App instance;

    public static Context getContext() {
        if (instance == null) {
            synchronized (App.class) {
                if (instance == null) {
                    instance = new App();
                }
            }
        }
        return instance;
    }

    public App() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Overwrites any instance that getContext created earlier with the one the platform
        // started.
        instance = this;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext, since MultiDex.install needs the attached base
        // context.
        MultiDex.install(this);
    }
}
