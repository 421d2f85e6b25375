/*
 * Supplies hot cities, the sorted city list and the city history as Observables for the presenter.
 * Hot cities come from App.hotCityData when present, otherwise from the API. The city list is
 * taken from App.cityItems, then from DataManager storage, and otherwise is built from
 * CityListLoader data, sorted, saved and cached. Work sits inside map so it runs on the
 * subscriber's scheduler at subscription time.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putin.fragment;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.api.ApiClient;
import com.zenlero.gxcx.storage.DataManager;
import com.zenlero.gxcx.bean.net.NHotCityData;
import com.lljjcoder.citylist.bean.CityInfoBean;
import com.lljjcoder.citylist.sortlistview.CharacterParser;
import com.lljjcoder.citylist.sortlistview.PinyinComparator;
import com.lljjcoder.citylist.sortlistview.SortModel;
import com.lljjcoder.citylist.utils.CityListLoader;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class CityListModel implements CityListContract.Model {

    @Override
    public void init() {

    }

    @Override
    public Observable<NHotCityData> getHotCityData() {

        // App.hotCityData is filled by the presenter after a response with code 200, so once one
        // succeeds, later calls skip the network.
        if (App.hotCityData != null) {

            // Wrapping the read in map defers it until subscription instead of reading the field
            // when the method is called.
            return Observable.just(this).map(new Func1<CityListModel, NHotCityData>() {
                @Override
                public NHotCityData call(CityListModel cityListModel) {
                    return App.hotCityData;
                }
            });

        } else {

            return ApiClient.getInstance().getApiService().getHotCityList();
        }
    }

    @Override
    public Observable<List<SortModel>> getCityList() {

        return Observable.just(this).map(new Func1<CityListModel, List<SortModel>>() {
            @Override
            public List<SortModel> call(CityListModel cityListModel) {

                List<SortModel> cities = null;

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // The order is memory, then storage, then a fresh build. Each later tier also
                // fills App.cityItems so that later calls stop at memory.
                if (App.cityItems != null && App.cityItems.size() > 0) {

                    KLog.a("App");

                    cities = App.cityItems;

                } else {
                    cities = DataManager.getInstance().getCityList();

                    if (cities.size() > 0) {
                        KLog.a("size > 0 ");

                        App.cityItems = cities;
                    } else {

                        KLog.a("size 0");

                        // Nothing stored yet: build the sorted list from the bundled city data
                        List<CityInfoBean> cityInfoBeen = CityListLoader.getInstance().getCityListData();

                        // Only the names of the loaded entries are used to build SortModel items.
                        String[] cityName = new String[cityInfoBeen.size()];
                        for (int i = 0; i < cityName.length; i++) {
                            cityName[i] = cityInfoBeen.get(i).getName();
                        }

                        cities = new ArrayList<SortModel>();

                        CharacterParser pinyinHelper = CharacterParser.getInstance();
                        PinyinComparator cityComparator = new PinyinComparator();

                        for (String name : cityName) {
                            SortModel city = new SortModel();
                            city.setName(name);
                            String pinyin = pinyinHelper.getSelling(name);
                            // The first character of the getSelling result, uppercased, picks the
                            // section letter. For example, "beijing" gives "B", while a result
                            // starting with a digit fails [A-Z] and gets "#".
                            String sortString = pinyin.substring(0, 1).toUpperCase();
                            if (sortString.matches("[A-Z]")) {
                                city.setSortLetters(sortString.toUpperCase());
                            } else {
                                city.setSortLetters("#");
                            }

                            cities.add(city);
                        }

                        // The list is sorted before it is saved and cached, so both the stored
                        // copy and App.cityItems are already in display order.
                        Collections.sort(cities, cityComparator);

                        DataManager.getInstance().saveCityList(cities);

                        App.cityItems = cities;
                    }
                }

                return cities;
            }
        });
    }

    @Override
    public Observable<List<String>> getCityHistory() {

        return Observable.just(this).map(new Func1<CityListModel, List<String>>() {
            @Override
            public List<String> call(CityListModel cityListModel) {
                // History is read from storage on every call and is not cached in memory.
                return DataManager.getInstance().getCityHistory();
            }
        });
    }
}
