/*
 * Stand-in for the Baidu location SDK, which no registry here serves: receives position fixes from LocationClient.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
