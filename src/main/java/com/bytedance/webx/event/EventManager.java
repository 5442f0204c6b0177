package com.bytedance.webx.event;

import com.bytedance.webx.component.ExtendableHost;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Listeners of a host's events, per event name and ordered by priority, highest first. An event
 * goes to the first listener; each listener passes it on to the next one.
 */
public final class EventManager {

    private EventManager() {
    }

    public static void register(ExtendableHost host, String event, ComponentHolder holder, int priority) {
        synchronized (host) {
            Map<String, TreeMap<Integer, ComponentHolder>> listeners = host.getEventListeners();
            if (listeners == null) {
                listeners = new HashMap<>();
                host.setEventListeners(listeners);
            }
            TreeMap<Integer, ComponentHolder> holders = listeners.get(event);
            if (holders == null) {
                holders = new TreeMap<>(Collections.reverseOrder());
                listeners.put(event, holders);
            }
            // A priority another holder has taken goes to the next free one below it, so both stay
            // in the chain, the earlier one first.
            while (holders.containsKey(priority) && holders.get(priority) != holder) {
                priority--;
            }
            holders.put(priority, holder);
        }
    }

    /**
     * The first listener of the event whose extension is enabled, or null.
     */
    public static ComponentHolder getListener(ExtendableHost host, String event) {
        return next(host, null, event);
    }

    /**
     * The enabled listener after current, or null at the end of the chain.
     */
    public static ComponentHolder getNextListener(ExtendableHost host, ComponentHolder current, String event) {
        return current == null ? null : next(host, current, event);
    }

    private static ComponentHolder next(ExtendableHost host, ComponentHolder after, String event) {
        if (host == null || host.getEventListeners() == null) {
            return null;
        }
        TreeMap<Integer, ComponentHolder> holders = host.getEventListeners().get(event);
        if (holders == null) {
            return null;
        }
        boolean passed = after == null;
        for (ComponentHolder holder : holders.values()) {
            if (!passed) {
                passed = holder == after;
            } else if (holder.getProvider() == null || holder.getProvider().isEnable()) {
                return holder;
            }
        }
        return null;
    }
}
