/*
 * Stand-in for the Baidu location SDK (com.baidu.location): the listener a LocationClient hands
 * positions to. The stand-in client reports none, so this is never called here.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
