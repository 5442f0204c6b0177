package com.dallaren.android.subwindow.core.manager;

import com.dallaren.android.subwindow.core.window.SubWindow;

/**
 * Decides whether the queue's head may be shown now; DefaultManager parks a window that does not
 * match until the next pause.
 */
public interface TaskFilter {
    boolean matches(SubWindow subWindow);
}
