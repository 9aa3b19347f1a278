package com.fenterel.client.bean2;

import java.io.Serializable;

/**
 * Home list groups. Only the common base of the list items is used by the current code.
 */
public class HomeGroupListBean implements Serializable {

    /**
     * Base class of the items a home group lists (ShopItemBean is one).
     */
    public static class ItemBean implements Serializable {
    }
}
