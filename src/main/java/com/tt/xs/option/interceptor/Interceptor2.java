/*
 * Contract for dispatching events and for deciding, by event name, whether an event is allowed or
 * blocked.
 */
package com.tt.xs.option.interceptor;

public interface Interceptor2 {
    void dispatchEvent(String eventName, InterceptEvent interceptEvent);

    boolean shouldAllow(String eventName);

    boolean shouldBlock(String eventName);
}
