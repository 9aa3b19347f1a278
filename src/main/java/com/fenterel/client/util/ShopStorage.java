package com.fenterel.client.util;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The shops the user opened last (newest first, at most {@link #MAX_RECENT}), kept in the app cache.
 */
public class ShopStorage {

    private static final String KEY_RECENT_SHOPS = "recent_shops.cachekey";
    private static final int MAX_RECENT = 10;

    /**
     * Puts the shop at the head of the list; an earlier entry of the same shop is dropped.
     */
    public static void addToRecentShop(String shopId, String shopName, String branchName) {
        if (TextUtils.isEmpty(shopId)) {
            return;
        }
        List<RecentShop> shops = getRecentShops();
        Iterator<RecentShop> it = shops.iterator();
        while (it.hasNext()) {
            if (TextUtils.equals(shopId, it.next().getShopId())) {
                it.remove();
            }
        }
        shops.add(0, new RecentShop(shopId, shopName, branchName));
        while (shops.size() > MAX_RECENT) {
            shops.remove(shops.size() - 1);
        }
        Cache.put(KEY_RECENT_SHOPS, shops);
    }

    /**
     * A new list each call, never null.
     */
    public static List<RecentShop> getRecentShops() {
        List<RecentShop> shops = Cache.getAsObject(KEY_RECENT_SHOPS, new TypeToken<List<RecentShop>>() {
        }.getType());
        return shops == null ? new ArrayList<RecentShop>() : new ArrayList<>(shops);
    }

    public static class RecentShop implements Serializable {
        private static final long serialVersionUID = 1L;

        private String shopId;
        private String shopName;
        private String branchName;
        /**
         * Selection state on the choosing screens.
         */
        private boolean checked;

        public RecentShop() {
        }

        public RecentShop(String shopId, String shopName, String branchName) {
            this.shopId = shopId;
            this.shopName = shopName;
            this.branchName = branchName;
        }

        public String getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getBranchName() {
            return branchName;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
