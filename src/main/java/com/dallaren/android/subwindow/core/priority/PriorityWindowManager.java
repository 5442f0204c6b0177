/*
 * SubWindowController that checks and stamps priorities before delegating to the DefaultManager
 * held in the public queue field. offer accepts only windows whose priority is a
 * SubWindowPriority, refreshes its timestamp and queues a wrapper. remove, onResume2 and onPause
 * forward directly to the queue.
 */
package com.dallaren.android.subwindow.core.priority;

import com.dallaren.android.subwindow.core.SubWindowDisplay;
import com.dallaren.android.subwindow.core.SubWindowWrapper;
import com.dallaren.android.subwindow.core.window.SubWindow;
import com.dallaren.android.subwindow.core.manager.DefaultManager;
import com.dallaren.android.subwindow.core.manager.SubWindowController;

public final class PriorityWindowManager implements SubWindowController {

    private final boolean localTest;
    public final SubWindowController queue;

    public PriorityWindowManager() {
        localTest = isLocalTest();
        queue = new DefaultManager();
    }

    /**
     * Always returns false, so offer returns false for a wrong priority type instead of throwing.
     */
    private static boolean isLocalTest() {
        return false;
    }

    @Override
    public boolean offer(SubWindow subWindow) {
        final SubWindowDisplay priority = subWindow.getPriority();
        if (!(priority instanceof SubWindowPriority)) {
            if (localTest) {
                throw new IllegalArgumentException("priority wrong , not TTSubWindowPriority");
            } else {
                return false;
            }
        }
        ((SubWindowPriority) priority).updateTimestamp();
        // The timestamp was just refreshed, so equal-type windows order by offer time rather than
        // construction time. The wrapper returns the priority object read above instead of calling
        // the delegate's getPriority again.
        return queue.offer(new SubWindowWrapper(subWindow) {
            @Override
            public SubWindowDisplay getPriority() {
                return priority;
            }
        });
    }

    @Override
    public void onResume2(boolean isComponent) {
        queue.onResume2(isComponent);
    }

    @Override
    public void onPause() {
        queue.onPause();
    }

    @Override
    public void remove(SubWindow subWindow) {
        // A fresh wrapper still finds the queued one because SubWindowWrapper compares only
        // delegates.
        queue.remove(new SubWindowWrapper(subWindow));
    }
}
