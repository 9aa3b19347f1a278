/*
 * Marks a page indicator as a ViewPager page-change listener without adding any members.
 */
package com.fenterel.client.widget.atuorecycleviewpager;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
}
