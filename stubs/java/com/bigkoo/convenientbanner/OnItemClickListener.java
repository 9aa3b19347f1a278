/*
 * Stand-in for bigkoo ConvenientBanner 1.x, which no registry here serves: a tap on a page, by its
 * position in the data list.
 */
package com.bigkoo.convenientbanner;

public interface OnItemClickListener {
    void onItemClick(int position);
}
