/*
 * Runnable that calls autoRefresh on owner, which must be set before run.
 */
package com.fenterel.modelview.pullview2.zview;

class HeaderAutoRefreshTask implements Runnable {

    ZHeaderView owner;

    @Override
    public void run() {
        owner.autoRefresh();
    }
}
