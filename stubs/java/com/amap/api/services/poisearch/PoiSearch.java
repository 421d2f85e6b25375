package com.amap.api.services.poisearch;

// Stand-in for AMap search SDK com.amap.api.services.poisearch.PoiSearch (a web service): keyword search over
// the place list that the run or test gives with setPlaces; the answer comes back on the main thread.

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String type;
        private final String city;
        private int pageSize = 20;
        private boolean cityLimit;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        public String getQueryString() {
            return keyword;
        }

        public String getCity() {
            return city;
        }
    }

    private static final List<PoiItem> places = new ArrayList<>();

    /** the places the search runs over */
    public static void setPlaces(List<PoiItem> list) {
        synchronized (places) {
            places.clear();
            if (list != null) {
                places.addAll(list);
            }
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public PoiResult searchPOI() {
        ArrayList<PoiItem> found = new ArrayList<>();
        String keyword = query.keyword == null ? "" : query.keyword.trim();
        synchronized (places) {
            for (PoiItem item : places) {
                if (found.size() >= query.pageSize) {
                    break;
                }
                boolean hit = contains(item.getTitle(), keyword) || contains(item.getSnippet(), keyword)
                        || contains(item.getAdName(), keyword);
                boolean inCity = !query.cityLimit || TextUtils.isEmpty(query.city)
                        || query.city.equals(item.getCityName()) || query.city.equals(item.getCityCode());
                if (hit && inCity) {
                    found.add(item);
                }
            }
        }
        return new PoiResult(query, found);
    }

    private static boolean contains(String text, String keyword) {
        return text != null && !keyword.isEmpty() && text.contains(keyword);
    }

    public void searchPOIAsyn() {
        final PoiResult result = searchPOI();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
