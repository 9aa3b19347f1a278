/*
 * Base class for order page fragments: it holds a first-show flag and an empty onPageShow hook
 * that subclasses override to reload their data when the page is shown.
 */
package com.fenterel.client.fragment;

import com.fenterel.client.base.BaseFragment;

/**
 * 订单Fragment基类，用于页面显示时执行一些方法等
 */

public class OrderBaseFragment extends BaseFragment{

    private boolean firstShowPage;

    public void setFirstShowPage(boolean b) {
        firstShowPage = b;
    }

    public void onPageShow() {
        //处理页刷新数据，子类需要刷新数据的要实现此方法
    }
}
