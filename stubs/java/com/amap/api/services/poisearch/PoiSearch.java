package com.amap.api.services.poisearch;

// Stand-in for AMap search SDK com.amap.api.services.poisearch.PoiSearch (a web service): keyword search over
// its own place list (places.csv beside it); the answer comes back on the main thread.

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        /**
         * searchPOI never reads type, whereas AMap limits its results to the given POI categories.
         */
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

    private static final List<PoiItem> places = load();

    /** places.csv: name, city, address, latitude, longitude */
    private static List<PoiItem> load() {
        List<PoiItem> list = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(
                PoiSearch.class.getResourceAsStream("places.csv"), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    String[] p = line.trim().split(",");
                    PoiItem item = new PoiItem("" + (list.size() + 1), new LatLonPoint(Double.parseDouble(p[3]),
                            Double.parseDouble(p[4])), p[0], p[2]);
                    item.setCityName(p[1]);
                    list.add(item);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("places.csv: " + e, e);
        }
        return list;
    }

    /** the place of the list nearest to a point (the location stand-in's City and Address) */
    public static PoiItem nearest(double latitude, double longitude) {
        PoiItem nearest = null;
        float best = Float.MAX_VALUE;
        for (PoiItem item : places) {
            float d = AMapUtils.calculateLineDistance(new LatLng(latitude, longitude),
                    new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()));
            if (d < best) {
                nearest = item;
                best = d;
            }
        }
        return nearest;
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
        for (PoiItem item : places) {
            if (found.size() >= query.pageSize) {
                break;
            }
            boolean hit = contains(item.getTitle(), keyword) || contains(item.getSnippet(), keyword)
                    || contains(item.getAdName(), keyword) || contains(item.getCityName(), keyword);
            boolean inCity = !query.cityLimit || TextUtils.isEmpty(query.city)
                    || query.city.equals(item.getCityName()) || query.city.equals(item.getCityCode());
            if (hit && inCity) {
                found.add(item);
            }
        }
        return new PoiResult(query, found);
    }

    private static boolean contains(String text, String keyword) {
        return text != null && !keyword.isEmpty() && text.contains(keyword);
    }

    public void searchPOIAsyn() {
        // The search runs on the calling thread before anything is posted, whereas AMap searches
        // over the network off the calling thread.
        final PoiResult result = searchPOI();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // Always reports success, even when nothing matched, whereas AMap passes an
                    // error code when the search fails.
                    listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
