/* Stand-in for the Vessel router's engine destroy policy: how many pages an engine outlives
   (-1: the engine is destroyed with its last page). */
package com.bytedance.flutter.vessel.route;

public class RouteDestroyConfig {
    public final int keepAliveCount;

    public RouteDestroyConfig(int keepAliveCount) {
        this.keepAliveCount = keepAliveCount;
    }
}
