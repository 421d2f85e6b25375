package com.zenlero.gxcx.utils;

import com.a.a.a_2;
import com.zenlero.gxcx.App;
import com.zenlero.gxcx.bean.SearchData;
import com.zenlero.gxcx.bean.local.LAdImageData;
import com.zenlero.gxcx.bean.local.LJourneyRecord;

import java.util.ArrayList;
import java.util.List;

public class AdCache {
    private static volatile AdCache instance;
    private String searchHistoryKey = "search_history";
    private String chooseCityHistoryKey = "choose_city_history";
    private String sortedCityListKey = " sorted_city_list";
    private String journeyRecordKey = "local_journey_record";
    private String adImageInfoKey = "ad_image_info";

    private AdCache() {

    }

    public static synchronized AdCache getInstance() {
        if (instance == null) {
            synchronized (AdCache.class) {
                if (instance == null)
                    instance = new AdCache();
            }
        }
        return instance;
    }

    //保存
    public void saveSearchHistory(List<SearchData> searchDatas) {
        String json = a_2.toJSONString(searchDatas);
        com.d.dao.zlibrary.a.a_2.a(App.getContext()).a(searchHistoryKey, json);
    }

    //读取
    public List<SearchData> loadSearchHistory() {
        List<SearchData> list = a_2.parseArray(com.d.dao.zlibrary.a.a_2.a(App.getContext()).a(searchHistoryKey), SearchData.class);
        return list == null ? new ArrayList<SearchData>() : list;
    }

    //保存
    public void saveChooseCityHistory(List<String> historyCitys) {
        String json = a_2.toJSONString(historyCitys);
        com.d.dao.zlibrary.a.a_2.a(App.getContext()).a(chooseCityHistoryKey, json);
    }

    //读取
    public List<String> loadChooseCityHistory() {
        List<String> list = a_2.parseArray(com.d.dao.zlibrary.a.a_2.a(App.getContext()).a(chooseCityHistoryKey), String.class);
        return list == null ? new ArrayList<String>() : list;
    }

    //保存
    public void saveSortedCityList(List<com.lljjcoder.citylist.sortlistview.d> sortedCityList) {
        String json = a_2.toJSONString(sortedCityList);
        com.d.dao.zlibrary.a.a_2.a(App.getContext()).a(sortedCityListKey, json);
    }

    //读取
    public List<com.lljjcoder.citylist.sortlistview.d> loadSortedCityList() {
        List<com.lljjcoder.citylist.sortlistview.d> list = a_2.parseArray(com.d.dao.zlibrary.a.a_2.a(App.getContext()).a(sortedCityListKey),
                com.lljjcoder.citylist.sortlistview.d.class);
        return list == null ? new ArrayList<com.lljjcoder.citylist.sortlistview.d>() : list;
    }

    //保存
    public void saveJourneyRecord(LJourneyRecord record) {
        String json = a_2.toJSONString(record);
        com.d.dao.zlibrary.a.a_2.a(App.getContext()).a(journeyRecordKey, json);
    }

    //读取
    public LJourneyRecord loadJourneyRecord() {
        LJourneyRecord record = a_2.parseObject(com.d.dao.zlibrary.a.a_2.a(App.getContext()).a(journeyRecordKey), LJourneyRecord.class);
        return record == null ? new LJourneyRecord() : record;
    }

    //保存
    public void saveAdImageInfo(LAdImageData record) {
        String json = a_2.toJSONString(record);
        com.d.dao.zlibrary.a.a_2.a(App.getContext()).a(adImageInfoKey, json);
    }

    //读取
    public LAdImageData loadAdImageInfo() {
        LAdImageData record = a_2.parseObject(com.d.dao.zlibrary.a.a_2.a(App.getContext()).a(adImageInfoKey), LAdImageData.class);
        return record == null ? new LAdImageData() : record;
    }
}
