/*
 * Source-only int constants naming the four footer states passed from the helper to the holders.
 */
package com.fenterel.client.widget.recyclerview.footer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LoadMoreState {
    int STATE_LOADING = 10;
    int STATE_SUCCESS = 11;
    int STATE_FAILED = 12;
    int STATE_END = 13;
}
