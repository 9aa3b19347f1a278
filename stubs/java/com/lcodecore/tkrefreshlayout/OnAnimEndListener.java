/*
 * Stand-in for lcodecore TwinklingRefreshLayout, which no registry here serves: told when a header's
 * finishing animation is over.
 */
package com.lcodecore.tkrefreshlayout;

public interface OnAnimEndListener {
    void onAnimEnd();
}
