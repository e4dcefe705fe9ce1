// Stand-in for the Baidu location SDK's location listener (com.baidu.location), which no package registry serves.
package com.baidu.location;

/**
 * Receives each location that a {@link LocationClient} reports.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
