/*
 * Stand-in for bigkoo ConvenientBanner 1.x, which no registry here serves: makes one page holder
 * (a CBPageAdapter.Holder) per page.
 */
package com.bigkoo.convenientbanner;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
