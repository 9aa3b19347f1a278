/*
 * Callback that RestViewHelper.onDestroy invokes once for each listener registered when the owning
 * view is torn down.
 */
package com.fenterel.client.rest.restview;

public interface OnRestViewDestroyListener {
    void onRestViewDestroy();

}
