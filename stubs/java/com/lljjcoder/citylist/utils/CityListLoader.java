// Stand-in for the lljjcoder city list's CityListLoader (com.lljjcoder.citylist.utils),
// a library that isn't served: hands out the city list the library bundles (here a shorter one).
package com.lljjcoder.citylist.utils;

import com.lljjcoder.citylist.bean.CityInfoBean;

import java.util.ArrayList;
import java.util.List;

public class CityListLoader {

    private static final String CITIES = "北京,上海,天津,重庆,石家庄,唐山,保定,邯郸,太原,大同,呼和浩特,包头,"
            + "沈阳,大连,鞍山,长春,吉林,哈尔滨,大庆,南京,无锡,徐州,常州,苏州,南通,扬州,镇江,泰州,杭州,宁波,温州,"
            + "嘉兴,湖州,绍兴,金华,台州,合肥,芜湖,蚌埠,福州,厦门,泉州,南昌,赣州,九江,济南,青岛,淄博,烟台,潍坊,"
            + "济宁,临沂,郑州,开封,洛阳,新乡,武汉,宜昌,襄阳,长沙,株洲,湘潭,岳阳,广州,深圳,珠海,汕头,佛山,东莞,"
            + "中山,惠州,江门,南宁,柳州,桂林,海口,三亚,成都,绵阳,宜宾,贵阳,遵义,昆明,大理,拉萨,西安,咸阳,宝鸡,"
            + "兰州,天水,西宁,银川,乌鲁木齐,喀什,香港,澳门,台北";

    private static CityListLoader instance;

    private List<CityInfoBean> cityListData;

    public static synchronized CityListLoader getInstance() {
        if (instance == null) {
            instance = new CityListLoader();
        }
        return instance;
    }

    public List<CityInfoBean> getCityListData() {
        if (cityListData == null) {
            cityListData = new ArrayList<>();
            for (String name : CITIES.split(",")) {
                cityListData.add(new CityInfoBean(name));
            }
        }
        return cityListData;
    }
}
