package com.fenterel.client.constant;

/**
 * 废弃
 */
@Deprecated
public class ShopListType {
}
