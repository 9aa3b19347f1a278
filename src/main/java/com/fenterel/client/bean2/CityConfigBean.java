/*
 * Holds one city's configuration and caches it per city through Cache. The save methods store the
 * bean under a key built from CityManager's current city id, or remove that entry when given null.
 * onReadCache reads the entry back through a Gson TypeToken. getVipTel reads that cached bean, but
 * only after LocationManager reports a valid location. Because the key depends on the current city
 * id, a save and a later read hit the same entry only while that id stays the same.
 */
package com.fenterel.client.bean2;

import com.google.gson.reflect.TypeToken;
import com.fenterel.client.bean2.home.HomeBusNavBean;
import com.fenterel.client.bean2.home.HomeTabItemBean;
import com.fenterel.client.bean2.home.SortBean;
import com.fenterel.client.util.Cache;
import com.fenterel.client.util.loc.CityManager;
import com.fenterel.client.util.loc.LocationManager;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class CityConfigBean implements Serializable {

    private List<SortBean> homeSortList;
    private MapViewBean mapView;
    private SearchUrlBean searchTip;
    private String vipNumber;
    private HomeBusNavBean functionEntrances;
    private List<HomeTabItemBean> tabItems;
    private boolean isOpen;
    private int postId;

    /**
     * Returns null when the location is invalid, when no bean is cached for the current city, or
     * when the read fails. Otherwise it returns the cached bean's vipNumber, which may itself be
     * null.
     */
    public static String getVipTel() {
        if (!LocationManager.Companion.get().isLocationValid()) {
            return null;
        }
        CityConfigBean bean = onReadCache();
        if (bean != null) {
            return bean.getVipNumber();
        }
        return null;
    }

    /**
     * Passing null clears the current city's cache entry instead of storing anything.
     */
    public static void onSaveCache(CityConfigBean bean) {
        if (bean == null) {
            Cache.remove(getCacheKey());
            return;
        }
        Cache.put(getCacheKey(), bean);
    }

    /**
     * Has the same body as onSaveCache: null removes the entry, and any other bean is stored under
     * the same key.
     */
    public static void onSaveCacheNoNotice(CityConfigBean bean) {
        if (bean == null) {
            Cache.remove(getCacheKey());
            return;
        }
        Cache.put(getCacheKey(), bean);
    }

    /**
     * Any exception while reading or casting is caught and returned as null, so callers cannot
     * tell a missing entry from a failed read. The anonymous TypeToken subclass captures the full
     * type for deserialization.
     */
    public static CityConfigBean onReadCache() {
        try {
            return (CityConfigBean) Cache.getAsObject(getCacheKey(), new TypeToken<CityConfigBean>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * For example, city id 101 gives "city_config_101.cache", so each city id maps to its own
     * entry.
     */
    private static String getCacheKey() {
        return "city_config_" + CityManager.Companion.get().getCityId() + ".cache";
    }


    public List<SortBean> getHomeSortList() {
        return homeSortList;
    }

    public void setHomeSortList(List<SortBean> homeSortList) {
        this.homeSortList = homeSortList;
    }

    public SearchUrlBean getSearchTip() {
        return searchTip;
    }

    public void setSearchTip(SearchUrlBean searchTip) {
        this.searchTip = searchTip;
    }

    public String getVipNumber() {
        return vipNumber;
    }

    public void setVipNumber(String vipNumber) {
        this.vipNumber = vipNumber;
    }

    public MapViewBean getMapView() {
        return mapView;
    }

    public void setMapView(MapViewBean mapView) {
        this.mapView = mapView;
    }

    public HomeBusNavBean getFunctionEntrances() {
        return functionEntrances;
    }

    public void setFunctionEntrances(HomeBusNavBean functionEntrances) {
        this.functionEntrances = functionEntrances;
    }

    public List<HomeTabItemBean> getTabItems() {
        return tabItems;
    }

    public void setTabItems(List<HomeTabItemBean> tabItems) {
        this.tabItems = tabItems;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    /**
     * Compares all eight fields; the two lists are compared element by element through their own
     * equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CityConfigBean bean = (CityConfigBean) o;
        return isOpen == bean.isOpen && postId == bean.postId && Objects.equals(homeSortList, bean.homeSortList) && Objects.equals(mapView, bean.mapView) && Objects.equals(searchTip, bean.searchTip) && Objects.equals(vipNumber, bean.vipNumber) && Objects.equals(functionEntrances, bean.functionEntrances) && Objects.equals(tabItems, bean.tabItems);
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, so equal beans get equal hashes.
        return Objects.hash(homeSortList, mapView, searchTip, vipNumber, functionEntrances, tabItems, isOpen, postId);
    }

    @Override
    public String toString() {
        return "CityConfigBean{" +
                "homeSortList=" + homeSortList +
                ", mapView=" + mapView +
                ", searchTip=" + searchTip +
                ", vipNumber='" + vipNumber + '\'' +
                ", functionEntrances=" + functionEntrances +
                ", tabItems=" + tabItems +
                ", isOpen=" + isOpen +
                ", postId=" + postId +
                '}';
    }
}
