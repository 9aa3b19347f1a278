package com.fenterel.client.widget;

/**
 * popupwindow 通用类
 */
public abstract class CommonPopupWindow {

}
