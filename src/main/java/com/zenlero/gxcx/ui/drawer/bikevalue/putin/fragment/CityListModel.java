package com.zenlero.gxcx.ui.drawer.bikevalue.putin.fragment;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.api.ApiClient;
import com.zenlero.gxcx.storage.DataManager;
import com.zenlero.gxcx.bean.net.NHotCityData;
import com.lljjcoder.citylist.bean.CityInfoBean;
import com.lljjcoder.citylist.sortlistview.a;
import com.lljjcoder.citylist.sortlistview.b;
import com.lljjcoder.citylist.sortlistview.d;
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

        if (App.hotCityData != null) {

            return Observable.just(this).map(new Func1<CityListModel, NHotCityData>() {
                @Override
                public NHotCityData call(CityListModel cityListModel) {
                    return App.hotCityData;
                }
            });

        } else {

            return ApiClient.getInstance().getApiService().getHotCities();
        }
    }

    @Override
    public Observable<List<d>> getCityList() {

        return Observable.just(this).map(new Func1<CityListModel, List<d>>() {
            @Override
            public List<d> call(CityListModel cityListModel) {

                List<d> cities = null;

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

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
                        List<CityInfoBean> cityInfoBeen = com.lljjcoder.citylist.a.b.a();

                        String[] cityName = new String[cityInfoBeen.size()];
                        for (int i = 0; i < cityName.length; i++) {
                            cityName[i] = cityInfoBeen.get(i).a();
                        }

                        cities = new ArrayList<d>();

                        a pinyinHelper = a.a();
                        b cityComparator = new b();

                        for (String name : cityName) {
                            d city = new d();
                            city.setName(name);
                            String pinyin = pinyinHelper.b(name);
                            String sortString = pinyin.substring(0, 1).toUpperCase();
                            if (sortString.matches("[A-Z]")) {
                                city.setSortLetters(sortString.toUpperCase());
                            } else {
                                city.setSortLetters("#");
                            }

                            cities.add(city);
                        }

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
    public Observable<List<String>> getCityNames() {

        return Observable.just(this).map(new Func1<CityListModel, List<String>>() {
            @Override
            public List<String> call(CityListModel cityListModel) {
                return DataManager.getInstance().getSearchKeywords();
            }
        });
    }
}
