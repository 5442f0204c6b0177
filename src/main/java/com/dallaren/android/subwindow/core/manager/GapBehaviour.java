/*
 * Pause status between windows: entering it schedules pollRunnable after delayMs, which then moves
 * to RUNNING if windows wait or to IDLE if none do.
 */
package com.dallaren.android.subwindow.core.manager;

import com.dallaren.android.subwindow.core.window.SubWindow;

public final class GapBehaviour extends AbsStatusBehaviour {

    Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            state.handler.removeCallbacks(pollRunnable);
            if (!state.pendingQueue.isEmpty()) {
                // 如果当前有待执行的任务，状态变更成 RUNNING:
                changeStatus(MgrStatus.RUNNING);
            } else {
                // 否则回到IDLE状态
                changeStatus(MgrStatus.IDLE);
            }
        }
    };

    GapBehaviour(ManagerState state, StatusMachine machine) {
        super(state, machine);
    }

    /**
     * Urgent windows skip both the maxSize check and the delay, going straight to RUNNING; others
     * wait for the poll.
     */
    @Override
    boolean offer(SubWindow subWindow) {
        if (subWindow.isUrgent()) {
            if (state.pendingQueue.offer(subWindow)) {
                changeStatus(MgrStatus.RUNNING);
                return true;
            }
            return false;
        }
        return super.offer(subWindow);
    }

    @Override
    void onEnter(MgrStatus from) {
        // Called when GAP is left, so a poll that has not fired yet is cancelled.
        state.handler.removeCallbacks(pollRunnable);
        checkInvariant(from == MgrStatus.OFF
                || from == MgrStatus.RUNNING || from == MgrStatus.IDLE);
    }

    @Override
    void onExit(MgrStatus to) {
        checkInvariant(to == MgrStatus.OFF || to == MgrStatus.RUNNING);
        // Called when GAP is entered; with delayMs at 100, the next window is taken 100 ms later.
        state.handler.postDelayed(pollRunnable, state.delayMs);
    }

    @Override
    void onRemove(SubWindow subWindow) {
        checkInvariant(false);
    }
}
