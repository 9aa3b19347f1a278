/*
 * Carries one flag saying whether the parent pager scrolled away from this fragment.
 */
package com.fenterel.client.evnet;

/**
 * 页面滑动是否在效果显示的页面之外, 不在走马灯和首日检查版本
 */
public class RankPageScrollEvent {

    private final boolean outOfPage; //true表示父类的viewPager滑出了Fragment

    public RankPageScrollEvent(boolean outOfPage) {
        this.outOfPage = outOfPage;
    }
}
