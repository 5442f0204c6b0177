/*
 * Plain holder for an app's launch data: id, start time, duration and scenes.
 */
package com.tt.xs.miniapp.storage.launch;

public final class LaunchParams {

    public String appID;
    public Long startTime;
    public Long duration;

    public String scene;
    public String subScene;

}
