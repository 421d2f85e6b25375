/*
 * Saves and reloads app data as JSON strings in an ACache store opened on the application context,
 * each kind of data under its own fixed key. Every save method serializes its argument with
 * fastjson and puts the string under its key. The matching load reads the string back and parses
 * it. When the parse gives null, the load substitutes an empty list or a newly constructed object,
 * so callers never receive null. All access goes through one lazily created instance, which holds
 * only the key strings.
 */
package com.zenlero.gxcx.utils;

import com.alibaba.fastjson.JSON;
import com.d.dao.zlibrary.util.ACache;
import com.zenlero.gxcx.App;
import com.zenlero.gxcx.bean.SearchData;
import com.zenlero.gxcx.bean.local.LAdImageData;
import com.zenlero.gxcx.bean.local.LJourneyRecord;
import com.lljjcoder.citylist.sortlistview.SortModel;

import java.util.ArrayList;
import java.util.List;

public class ACacheUtil {
    private static volatile ACacheUtil instance;
    private String searchHistoryKey = "search_history";
    private String chooseCityHistoryKey = "choose_city_history";
    private String sortedCityListKey = " sorted_city_list";
    private String journeyRecordKey = "local_journey_record";
    private String adImageInfoKey = "ad_image_info";

    private ACacheUtil() {

    }

    /**
     * Returns the one shared instance, creating it on the first call under the class lock.
     */
    public static synchronized ACacheUtil getInstance() {
        if (instance == null) {
            synchronized (ACacheUtil.class) {
                if (instance == null)
                    instance = new ACacheUtil();
            }
        }
        return instance;
    }

    //保存
    public void saveSearchHistory(List<SearchData> searchDatas) {
        String json = JSON.toJSONString(searchDatas);
        ACache.get(App.getContext()).put(searchHistoryKey, json);
    }

    //读取
    public List<SearchData> loadSearchHistory() {
        // A null parse result is replaced by an empty list, so callers can iterate or add to the
        // result without a null check.
        List<SearchData> list = JSON.parseArray(ACache.get(App.getContext()).getAsString(searchHistoryKey), SearchData.class);
        return list == null ? new ArrayList<SearchData>() : list;
    }

    //保存
    public void saveChooseCityHistory(List<String> historyCitys) {
        String json = JSON.toJSONString(historyCitys);
        ACache.get(App.getContext()).put(chooseCityHistoryKey, json);
    }

    //读取
    public List<String> loadChooseCityHistory() {
        List<String> list = JSON.parseArray(ACache.get(App.getContext()).getAsString(chooseCityHistoryKey), String.class);
        return list == null ? new ArrayList<String>() : list;
    }

    //保存
    public void saveSortedCityList(List<SortModel> sortedCityList) {
        String json = JSON.toJSONString(sortedCityList);
        ACache.get(App.getContext()).put(sortedCityListKey, json);
    }

    //读取
    public List<SortModel> loadSortedCityList() {
        // The parsed SortModel list keeps the order in which it was saved, because a JSON array
        // preserves element order.
        List<SortModel> list = JSON.parseArray(ACache.get(App.getContext()).getAsString(sortedCityListKey),
                SortModel.class);
        return list == null ? new ArrayList<SortModel>() : list;
    }

    //保存
    public void saveJourneyRecord(LJourneyRecord record) {
        // Only one journey record is held, stored as a single JSON object under its fixed key
        // rather than as a list.
        String json = JSON.toJSONString(record);
        ACache.get(App.getContext()).put(journeyRecordKey, json);
    }

    //读取
    public LJourneyRecord loadJourneyRecord() {
        // A null parse result becomes a default-constructed record, so callers always get an
        // object to read fields from.
        LJourneyRecord record = JSON.parseObject(ACache.get(App.getContext()).getAsString(journeyRecordKey), LJourneyRecord.class);
        return record == null ? new LJourneyRecord() : record;
    }

    //保存
    public void saveAdImageInfo(LAdImageData record) {
        String json = JSON.toJSONString(record);
        ACache.get(App.getContext()).put(adImageInfoKey, json);
    }

    //读取
    public LAdImageData loadAdImageInfo() {
        LAdImageData record = JSON.parseObject(ACache.get(App.getContext()).getAsString(adImageInfoKey), LAdImageData.class);
        return record == null ? new LAdImageData() : record;
    }
}
