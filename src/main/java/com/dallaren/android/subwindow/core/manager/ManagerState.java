/*
 * Mutable state shared by DefaultManager and every status behaviour: queue limits, a main-thread
 * handler, the window being shown, and two priority-ordered queues.
 */
package com.dallaren.android.subwindow.core.manager;

import android.os.Handler;
import android.os.Looper;

import com.dallaren.android.subwindow.core.window.SubWindow;

import java.util.Comparator;
import java.util.PriorityQueue;

public final class ManagerState {
    // 子窗口字段:
    long delayMs = 100;
    int maxSize = 128;
    boolean preemptEnabled;

    public boolean isFull() {
        // 判断是否达到最大值 maxSize
        return pendingQueue.size() >= maxSize;
    }

    /**
     * Bound to the main looper, so gap polls and timeouts run on the main thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    SubWindow currentTask;
    PriorityQueue<SubWindow> pendingQueue = new PriorityQueue<>(20, new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            return compareByPriority((SubWindow) o1, (SubWindow) o2);
        }

        public int compareByPriority(SubWindow left, SubWindow right) {
            // 按优先级从小到大排序, 值越小越先出队.
            return left.getPriority().compareTo(right.getPriority());
        }
    });

    /**
     * Holds windows the filter rejected in resolve, in the same order as pendingQueue, until
     * onPause moves them back.
     */
    PriorityQueue<SubWindow> tempQueue = new PriorityQueue<>(20, new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            return compareByPriority((SubWindow) o1, (SubWindow) o2);
        }

        public int compareByPriority(SubWindow left, SubWindow right) {
            return left.getPriority().compareTo(right.getPriority());
        }
    });

    /**
     * Set true on resume and false on pause; it decides whether a finished window leads to GAP or
     * OFF.
     */
    boolean isActive;
}
