package com.bytedance.ug.sdk.deeplink;

import com.bytedance.ug.sdk.deeplink.interfaces.AbstractClipboardObserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;

/** The clipboard observers the host registered (DeepLinkApi.registerClipboardObserver), by priority. */
final class ClipboardObserverRegistry {
    static final Map<String, Integer> observerPriorities = new ConcurrentHashMap<>();
    static final PriorityBlockingQueue<AbstractClipboardObserver> observerQueue = new PriorityBlockingQueue<>();

    private ClipboardObserverRegistry() {
    }

    /** Tells the observers of the text, in priority order, until one takes it. */
    static boolean dispatch(String text) {
        AbstractClipboardObserver[] observers = observerQueue.toArray(new AbstractClipboardObserver[0]);
        java.util.Arrays.sort(observers);
        for (AbstractClipboardObserver observer : observers) {
            if (observer.onClipboardText(text)) {
                return true;
            }
        }
        return false;
    }
}
