/*
 * Single shared access point for locally stored user data. getUUID keeps a device identifier in
 * App.UUID, loading it from shared preferences or generating and saving a random one. Member info,
 * the registration id and its update flag go through SharedPreferenceUtil, while search history
 * and the local journey record go through ACacheUtil. Every method except getUUID is a one-line
 * delegation, so the storage format and the result when data is missing come from those utilities.
 */
package com.zenlero.gxcx.data;

import android.text.TextUtils;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.bean.SearchData;
import com.zenlero.gxcx.bean.TMember;
import com.zenlero.gxcx.bean.local.LJourneyRecord;
import com.zenlero.gxcx.utils.ACacheUtil;
import com.zenlero.gxcx.utils.SharedPreferenceUtil;

import java.util.List;
import java.util.UUID;

public class DataManager {

    private static volatile DataManager sInstance;

    /**
     * Creates the instance on the first call and returns that same one afterwards; the method is
     * synchronized, so concurrent first calls still get one instance.
     */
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
    public String getUUID() {
        // Checks the in-memory copy first, so preferences are read only while App.UUID is empty.
        if (TextUtils.isEmpty(App.UUID)) {
            App.UUID = SharedPreferenceUtil.getClient().getUUID();
        }
        // Reached when preferences had no id either, as on first launch; saving it makes later
        // runs return the same value.
        if (TextUtils.isEmpty(App.UUID)) {
            //生成并保存UUID
            App.UUID = UUID.randomUUID().toString();
            SharedPreferenceUtil.getClient().saveUUID(App.UUID);
        }
        return App.UUID;
    }

    //获取用户登录信息
    public TMember getMember() {
        return SharedPreferenceUtil.getClient().getMember();
    }

    //保存用户登录信息
    public void saveMember(TMember data) {
        SharedPreferenceUtil.getClient().saveMember(data);
    }


    /**
     * 获取保存的注册id
     */
    public String getRegistrationId() {
        return SharedPreferenceUtil.getClient().getRegistrationId();
    }

    /**
     * 保存注册id
     */
    public void saveRegistrationId(String registrationId) {
        SharedPreferenceUtil.getClient().saveRegistrationId(registrationId);
    }

    /**
     * @return true, 如果需要更新注册id; false: 不需要更新
     */
    public boolean needUpdateRegistrationId() {
        return SharedPreferenceUtil.getClient().needUpdateRegistrationId();
    }

    public void setNeedUpdateRegistrationId(boolean need) {
        SharedPreferenceUtil.getClient().setNeedUpdateRegistrationId(need);
    }

    /**
     * 获取搜索记录
     */
    public List<SearchData> getSearchHistory() {
        return ACacheUtil.getInstance().getSearchHistory();
    }

    public void saveSearchData(List<SearchData> datas) {
        ACacheUtil.getInstance().saveSearchHistory(datas);
    }

    /**
     * 获取本地行程记录
     */
    public LJourneyRecord getLocalJourneyRecord() {
        return ACacheUtil.getInstance().getLocalJourneyRecord();
    }

    public void saveLocalJourneyRecord(LJourneyRecord data) {
        ACacheUtil.getInstance().saveLocalJourneyRecord(data);
    }
}
