/*
 * Keeps one shared instance that builds the request-tag header pair from a ContextProvider. Every
 * public method first checks that both the configured and ready flags are set. Otherwise
 * setLaunchType changes nothing, createRequestTag returns null and isSwitchOn returns false.
 */
package com.ss.android.ugc.requesttag;

import android.util.Pair;

import com.ss.android.ugc.requesttag.launchtype.LaunchTypeProvider;

import java.util.concurrent.atomic.AtomicBoolean;

public class RequestTagManager {

    private boolean switchOn;

    private static volatile RequestTagManager instance;

    private AtomicBoolean ready = new AtomicBoolean(false);

    private AtomicBoolean configured = new AtomicBoolean(false);

    private int launchType = -999;

    private LaunchTypeProvider launchTypeProvider;

    private RequestTagManager() {
    }

    public static RequestTagManager getInstance() {
        // Double-checked locking: the volatile field makes the instance built inside the lock
        // visible to threads that skip the lock.
        if (instance == null){
            synchronized (RequestTagManager.class){
                if (instance == null){
                    instance = new RequestTagManager();
                }
            }
        }
        return instance;
    }

    public void setLaunchType(int launchType) {
        if (!enabled())
            return;
        this.launchType = launchType;
    }

    /**
     * Returns null when disabled before checking the provider, so a null provider only throws
     * while enabled. With tag type 1 and tagging on, the pair is x-tt-request-tag with value
     * t=1;n=1.
     */
    public Pair<String, String> createRequestTag(ContextProvider contextProvider){
        if (!enabled())
            return null;
        if (contextProvider == null)
            throw new IllegalArgumentException("ContextProvider is NULL");
        int launchTypex = launchTypeProvider.getLaunchType();
        if (this.launchType != launchTypex){
            this.setLaunchType(launchTypex);
        }
        // Header value: tag type and whether the tag switch is on
        String tagValue = "t=" + contextProvider.getTagType() + ";n=" + (contextProvider.isTagEnabled() ? 1 : 0);
        return new Pair<>("x-tt-request-tag", tagValue);
    }

    public boolean isSwitchOn() {
        if (!enabled())
            return false;
        return switchOn;
    }

    private boolean enabled(){
        return configured.get() && ready.get();
    }
}
