// Stand-in for the AMap search SDK (com.amap.api.services, not served by any registry here). There is no AMap
// server: keyword searches are answered from the POIs the run sets in the Java system property amap.pois, entries
// separated by ';', each "title|address|city|latitude|longitude" (none set: every search finds nothing). A POI matches
// when its title or address contains the keyword (ignoring case), its city and the query's city (if any) contain one
// another, and, with a bound, it lies within the bound's radius (then nearest first). The page asked for reaches the
// listener on the main thread with code 1000 (success).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItemV2;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class PoiSearchV2 {

    private static final int CODE_SUCCESS = 1000;

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearchV2(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        OnPoiSearchListener target = listener;
        PoiResultV2 result = new PoiResultV2(search());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target != null) {
                target.onPoiSearched(result, CODE_SUCCESS);
            }
        });
    }

    private ArrayList<PoiItemV2> search() {
        List<PoiItemV2> matches = new ArrayList<>();
        String keyword = lower(query.keyword);
        String city = lower(query.city);
        for (PoiItemV2 poi : configuredPois()) {
            boolean keywordMatch = keyword.isEmpty() || lower(poi.getTitle()).contains(keyword)
                    || lower(poi.getSnippet()).contains(keyword);
            String poiCity = lower(poi.getCityName());
            boolean cityMatch = city.isEmpty() || poiCity.contains(city) || (!poiCity.isEmpty() && city.contains(poiCity));
            boolean inBound = bound == null || distance(bound.center, poi.getLatLonPoint()) <= bound.radiusInMeters;
            if (keywordMatch && cityMatch && inBound) {
                matches.add(poi);
            }
        }
        if (bound != null) {
            matches.sort(Comparator.comparingDouble(p -> distance(bound.center, p.getLatLonPoint())));
        }
        int size = Math.max(query.pageSize, 1);
        int from = (Math.max(query.pageNum, 1) - 1) * size;
        ArrayList<PoiItemV2> page = new ArrayList<>();
        for (int i = from; i < matches.size() && i < from + size; i++) {
            page.add(matches.get(i));
        }
        return page;
    }

    private static List<PoiItemV2> configuredPois() {
        List<PoiItemV2> pois = new ArrayList<>();
        String config = System.getProperty("amap.pois", "");
        for (String entry : config.split(";")) {
            String[] f = entry.split("\\|", -1);
            if (f.length < 5) {
                continue;
            }
            try {
                LatLonPoint point = new LatLonPoint(Double.parseDouble(f[3].trim()), Double.parseDouble(f[4].trim()));
                pois.add(new PoiItemV2(f[0].trim(), f[1].trim(), f[2].trim(), point));
            } catch (NumberFormatException e) {
                // an entry without numeric coordinates is skipped
            }
        }
        return pois;
    }

    private static String lower(String s) {
        return s == null ? "" : s.trim().toLowerCase(Locale.ROOT);
    }

    /** Great-circle distance in meters. */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    public static class Query {

        private final String keyword;
        private final String city;
        private int pageNum = 1;
        private int pageSize = 20;

        /** category is accepted and not used: the run's POIs carry no category. */
        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        /** The page to return, from 1. */
        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    /** A circle around a center point. */
    public static class SearchBound {

        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    public interface OnPoiSearchListener {

        void onPoiSearched(PoiResultV2 result, int errorCode);

        void onPoiItemSearched(PoiItemV2 item, int errorCode);
    }
}
