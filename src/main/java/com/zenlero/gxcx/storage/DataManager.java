/*
 * Process-wide singleton over local storage. The login member, registration id and the one-time
 * guide and agreement flags go to AppSettings, while search, journey and city lists go to
 * ACacheUtil. Apart from getInstance and getDeviceId, each method forwards exactly one call, so
 * storage rules live in those two classes. getDeviceId also keeps the device identifier in the
 * static App.UUID field.
 */
package com.zenlero.gxcx.storage;

import android.text.TextUtils;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.bean.SearchData;
import com.zenlero.gxcx.bean.TMember;
import com.zenlero.gxcx.bean.local.LJourneyRecord;
import com.zenlero.gxcx.utils.ACacheUtil;
import com.zenlero.gxcx.utils.AppSettings;
import com.lljjcoder.citylist.sortlistview.SortModel;

import java.util.List;
import java.util.UUID;

public class DataManager {

    /**
     * Volatile so that the double-checked lazy creation in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile DataManager sInstance;

    public static synchronized DataManager getInstance() {

        if (sInstance == null) {
            synchronized (DataManager.class) {
                if (sInstance == null) {
                    sInstance = new DataManager();
                }
            }
        }
        return sInstance;
    }

    //获取保存在本机的用户标志
    public String getDeviceId() {
        // Lookup order is the in-memory App.UUID first, then the value saved in AppSettings. Only
        // when both are empty is a random UUID generated, so the id stays stable across launches
        // once it has been saved.
        if (TextUtils.isEmpty(App.UUID)) {
            App.UUID = AppSettings.getInstance().getUuidFlag();
        }
        if (TextUtils.isEmpty(App.UUID)) {
            //生成并保存UUID
            App.UUID = UUID.randomUUID().toString();
            // Saved at once, so the next launch reads this same id from AppSettings instead of
            // generating another.
            AppSettings.getInstance().setUuidFlag(App.UUID);
        }
        return App.UUID;
    }

    //获取用户登录信息
    public TMember getMember() {
        // DataManager keeps no copy of the member. Every read and write goes straight to
        // AppSettings.
        return AppSettings.getInstance().getMember();
    }

    //保存用户登录信息
    public void saveMember(TMember data) {
        AppSettings.getInstance().setMember(data);
    }


    /**
     * 获取保存的注册id
     */
    public String getRegistrationId() {
        return AppSettings.getInstance().getRegistrationId();
    }

    /**
     * 保存注册id
     */
    public void saveRegistrationId(String registrationId) {
        AppSettings.getInstance().setRegistrationId(registrationId);
    }

    /**
     * @return true, 如果需要更新注册id; false: 不需要更新
     */
    public boolean needUpdateRegistrationId() {
        return AppSettings.getInstance().isNeedUpdateRegistrationId();
    }

    public void setNeedUpdateRegistrationId(boolean need) {
        AppSettings.getInstance().setNeedUpdateRegistrationId(need);
    }

    /**
     * 获取搜索记录
     */
    public List<SearchData> getSearchHistory() {
        return ACacheUtil.getInstance().loadSearchHistory();
    }

    public void saveSearchHistory(List<SearchData> datas) {
        ACacheUtil.getInstance().saveSearchHistory(datas);
    }

    /**
     * 获取本地行程记录
     */
    public LJourneyRecord getLocalJourneyRecord() {
        return ACacheUtil.getInstance().loadJourneyRecord();
    }

    public void saveJourneyRecord(LJourneyRecord data) {
        ACacheUtil.getInstance().saveJourneyRecord(data);
    }

    /**
     * 选择过的城市
     */
    public List<String> getCityHistory() {
        return ACacheUtil.getInstance().loadChooseCityHistory();
    }

    public void saveCityHistory(List<String> cities) {
        ACacheUtil.getInstance().saveChooseCityHistory(cities);
    }

    /**
     * 排好序的城市列表
     */
    public List<SortModel> getCityList() {
        return ACacheUtil.getInstance().loadSortedCityList();
    }

    public void saveCityList(List<SortModel> cities) {
        ACacheUtil.getInstance().saveSortedCityList(cities);
    }

    /**
     * 用户指引是否已显示
     */
    public boolean isUserGuideShown() {
        // Each guide or agreement getter and setter pair reads and writes only its own flag in
        // AppSettings.
        return AppSettings.getInstance().isUserGuide();
    }

    public void setUserGuideShown(boolean shown) {
        AppSettings.getInstance().setUserGuide(shown);
    }

    /**
     * 支付指引是否已显示
     */
    public boolean isPayGuideShown() {
        return AppSettings.getInstance().isPayGuide();
    }

    public void setPayGuideShown(boolean shown) {
        AppSettings.getInstance().setPayGuide(shown);
    }

    /**
     * 打开GPS的提示是否已显示
     */
    public boolean isGpsGuideShown() {
        return AppSettings.getInstance().isGpsGuide();
    }

    public void setGpsGuideShown(boolean shown) {
        AppSettings.getInstance().setGpsGuide(shown);
    }

    /**
     * 投放协议是否已同意
     */
    public boolean isPutInDelegateAgreed() {
        return AppSettings.getInstance().isPutInDelegate();
    }

    public void setPutInDelegateAgreed(boolean agreed) {
        AppSettings.getInstance().setPutInDelegate(agreed);
    }
}
