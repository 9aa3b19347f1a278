/*
 * Shared tab bar constants: the required item count, the text item type and the expected data
 * version.
 */
package com.fenterel.client.util.tabbar;

public class TabbarConstant {

    public static final int ITEM_TOTAL_COUNT = 4;               // item 数量

    public static final int TYPE_TEXT = 0;


    public static final int TABBAR_DATA_VERSION = 2;            // TabbarData类的版本号
}
