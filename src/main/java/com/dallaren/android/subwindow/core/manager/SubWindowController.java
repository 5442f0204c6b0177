package com.dallaren.android.subwindow.core.manager;

import com.dallaren.android.subwindow.core.window.SubWindow;

public interface SubWindowController {

    /**
     * Enqueue the task into the waiting queue
     */
    boolean offer(SubWindow subWindow);

    /**
     * Notify that the given sub window was removed; only acts when it is
     * the one currently shown.
     */
    void remove(SubWindow subWindow);

    /**
     * 通知Manager有新窗口出现:
     * @param isSame 来的是不是同一个 Activity, 即是否相同窗口.
     */
    public void onResume2(boolean isSame);

    /**
     * Called on every activity pause. It pairs with onResume2 from the lifecycle bridge.
     */
    public void onPause();

}
