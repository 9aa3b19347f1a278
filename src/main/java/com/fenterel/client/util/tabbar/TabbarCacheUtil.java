/*
 * Stores tab bar data and a preferred icon extension in one private SharedPreferences file.
 * TabbarData is kept as Gson JSON under a key prefixed with the current environment name, so each
 * environment caches its own copy. getTabBarIconBean reads the tab bar config from the current
 * UserCenterBean, or gives null when there is none.
 */
package com.fenterel.client.util.tabbar;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenterel.client.bean2.TabBarIconBean;
import com.fenterel.client.bean2.UserCenterBean;
import com.fenterel.client.util.AppEnvironmentManager;
import com.fenterel.client.util.gson.GsonHelper;

public class TabbarCacheUtil {


    public static TabbarData read(Context context) {
        SharedPreferences sp = context.getSharedPreferences("tabbar_data.sp", Context.MODE_PRIVATE);
        String json = sp.getString(getKeyName(), null);
        // A missing key or an empty string yields null instead of parsing.
        if (!TextUtils.isEmpty(json)) {
            return GsonHelper.createGson().fromJson(json, TabbarData.class);
        }
        return null;
    }

    public static void save(Context context, TabbarData data) {
        SharedPreferences sp = context.getSharedPreferences("tabbar_data.sp", Context.MODE_PRIVATE);
        // commit writes synchronously, so the data is on disk when save returns.
        sp.edit().putString(getKeyName(), GsonHelper.createGson().toJson(data)).commit();
    }

    public static void setPriorImgExt(Context context, String ext) {
        SharedPreferences sp = context.getSharedPreferences("tabbar_data.sp", Context.MODE_PRIVATE);
        sp.edit().putString("tabar_img_ext.key", ext).commit();
    }

    public static String getPriorImgExt(Context context) {
        SharedPreferences sp = context.getSharedPreferences("tabbar_data.sp", Context.MODE_PRIVATE);
        // Defaults to ".png" when unset, which makes getIconFilePath try PNG before GIF.
        return sp.getString("tabar_img_ext.key", ".png");
    }


    public static TabBarIconBean getTabBarIconBean() {

        UserCenterBean bean = UserCenterBean.get();
        if (bean != null) {
            return bean.getTarbar();
        }
        return null;
    }

    private static String getKeyName() {
        // For an environment named "prod" the key is "prod_tabar_data.key".
        String name = AppEnvironmentManager.getCurrentName() + "_tabar_data.key";
        return name;
    }

}
