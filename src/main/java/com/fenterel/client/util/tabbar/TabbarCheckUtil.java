/*
 * Validates tab bar data from three sources: cached TabbarData, the server's TabBarIconBean and a
 * built BottomBar.Item. Each overload returns false on null input or on the first rule that fails,
 * and true only when every rule holds.
 */
package com.fenterel.client.util.tabbar;

import android.text.TextUtils;

import com.fenterel.client.bean2.TabBarIconBean;
import com.fenterel.client.widget.BottomBar;

import java.io.File;

/**
 * @describe a general util to operate data
 */
public class TabbarCheckUtil {


    /**
     * check data in local cache
     */
    public static boolean check(TabbarData data, boolean checkFile) {
        if (data == null) return false;
        // The version must equal TABBAR_DATA_VERSION exactly, so data with any other version is
        // rejected.
        if (data.getVersion() != TabbarConstant.TABBAR_DATA_VERSION)
            return false;

        // Fewer than ITEM_TOTAL_COUNT (4) items is rejected; extra items pass and are checked too.
        if(data.getDataList() == null  || data.getDataList().size()<TabbarConstant.ITEM_TOTAL_COUNT)
            return false;
        for (ItemData item : data.getDataList()) {
            // Both icon paths are required. A label is required only for items of TYPE_TEXT (0).
            if (TextUtils.isEmpty(item.defaultPath) || TextUtils.isEmpty(item.selectedPath)
                    || (TextUtils.isEmpty(item.text) && TabbarConstant.TYPE_TEXT == item.type)) {
                return false;
            }

            // With checkFile, both icon files must exist on disk; scrollPath is never checked.
            if (checkFile) {
                boolean defaultExists = new File(item.defaultPath).exists();
                boolean selectedExists = new File(item.selectedPath).exists();
                if (!defaultExists || !selectedExists) return false;
            }

        }
        return true;
    }

    /**
     * check data from service.
     */
    public static boolean check(TabBarIconBean bean){
        if (bean == null) return false;
        if(bean.getVersion() != TabbarConstant.TABBAR_DATA_VERSION)
            return false;
        if(TextUtils.isEmpty(bean.getZip_file()))
            return false;
        if (TextUtils.isEmpty(bean.getZip_tag())) {
            return false;
        }

        TabBarIconBean.IconConfig configs = bean.getConfigs();
        if (configs == null) {
            return false;
        }
        // All four configs must be present and each must pass its own check.
        return configs.getHome() != null && configs.getHome().check()
                && configs.getDiscovery() != null && configs.getDiscovery().check()
                && configs.getMessage() != null && configs.getMessage().check()
                && configs.getMine() != null && configs.getMine().check();
    }

    /**
     * check data of iteItem
     */

    public static boolean check(BottomBar.Item item) {
        if (item == null) return false;
        if( item.getIconDefault() == null || item.getIconSelected() == null )
            return false;
        // The same label rule as the cached-data check.
        if( TextUtils.isEmpty ( item.getText() ) && TabbarConstant.TYPE_TEXT == item.getType() )
            return false;
        return true ;
    }





}
