/*
 * Resolves the user's city from three stores in priority order: an in-memory "inAppCity" entry,
 * then the cached "currentCity", then the cached "localCity". Setting the current city drops the
 * in-memory entry so the cached choice takes effect, and posts CityChangedEvent on the default
 * EventBus. Setting the local city makes it current only when nothing resolved before.
 */
package com.fenterel.client.util;

import com.fenterel.client.data.City;
import com.fenterel.client.evnet.CityChangedEvent;
import com.fenterel.client.mc.MemoryCache;
import com.fenterel.client.mc.MemoryCacheMannage;

import de.greenrobot.event.EventBus;

public class CityStateUtil {

    /**
     * Returns null only when all three stores are empty.
     */
    public static City getCurrentCity() {
        City city = getInAppCity();
        if (city == null) {
            city = (City) Cache.getAsObject("currentCity");

            if (city == null) {
                city = getLocalCity();
            }
        }

        return city;
    }

    public static String getCurrentCityName() {
        City city = getCurrentCity();
        return city != null ? city.Name : "";
    }

    public static int getCurrentCityId() {
        City city = getCurrentCity();
        // With no city resolved, the id falls back to 258 instead of signalling an error.
        return city != null ? city.Id : 258;
    }

    public static City getLocalCity() {
         return (City) Cache.getAsObject("localCity");
    }

    public static void setCurrentCity(City city) {
        // Removed first because getCurrentCity checks the in-memory entry before the cache, so
        // leaving it would hide the city stored next.
        removeInAppCity();

        Cache.put("currentCity", city);

        EventBus.getDefault().post(new CityChangedEvent());
    }

    public static void setLocalCity(City city) {
        // Read before storing, since getCurrentCity would otherwise resolve the city stored
        // below. The local city becomes current only when nothing resolves yet, which also posts
        // CityChangedEvent.
        City currentCity = getCurrentCity();
        Cache.put("localCity", city);

        if (currentCity == null) {
            setCurrentCity(city);
        }
    }

    public static void setCanShowDialog(boolean canShowDialog){
        Cache.put("canShowDialog",canShowDialog);
    }

    private static void removeInAppCity() {
        City city = getInAppCity();
        if (city != null) {
            MemoryCacheMannage.getInstance().remove("inAppCity");
        }
    }

    private static City getInAppCity() {
        MemoryCache mc = MemoryCacheMannage.getInstance().getCaches().get("inAppCity");
        return mc instanceof City ? (City) mc : null;
    }
}
