/*
 * Source-only int constants for how load-more is triggered; the helper defaults to MODE_AUTO and
 * gives holders the auto callback only in that mode.
 */
package com.fenterel.client.widget.recyclerview.footer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TriggerMode {

    /**
     * 自动触发加载更多
     */
    int MODE_AUTO = 0;

    /**
     * 上拉触发加载更多
     */
    int MODE_PULL = 1;

}
