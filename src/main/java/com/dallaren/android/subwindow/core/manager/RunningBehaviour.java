/*
 * Status while one window is shown. Entering it takes the queue head as currentTask, shows it and
 * arms an optional timeout. The window ends through remove, a timeout, or preemption by an urgent
 * offer, after which finishCurrent goes to GAP while active or OFF while paused.
 */
package com.dallaren.android.subwindow.core.manager;

import com.dallaren.android.subwindow.core.window.SubWindow;

public final class RunningBehaviour extends AbsStatusBehaviour {

    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            log("time out ! force close()");
            forceClose();
        }
    };

    RunningBehaviour(ManagerState state, StatusMachine machine) {
        super(state, machine);
    }

    /**
     * The timeout is cancelled first so it cannot fire for a later window. Because dismiss may
     * itself report a removal and change status, the status is checked again.
     */
    void forceClose() {
        state.handler.removeCallbacks(timeoutRunnable);
        checkInvariant(machine.getStatus() == MgrStatus.RUNNING);
        state.currentTask.dismiss();
        state.currentTask = null;
        if (machine.getStatus() == MgrStatus.RUNNING) {
            // 此时可能已经由dismiss内部完成了GAP状态
            finishCurrent();
        }
    }

    private void finishCurrent() {
        if (state.isActive) {
            changeStatus(MgrStatus.GAP);
        } else {
            changeStatus(MgrStatus.OFF);
        }
    }

    @Override
    boolean offer(SubWindow subWindow) {
        // If the current window is urgent, preemption is off and the new window is not sticky, the
        // new window simply queues. Otherwise the current window is closed and the offer goes to
        // the behaviour now current: GAP when active, which queues it and re-enters RUNNING, or
        // OFF when paused, which only queues it.
        if (subWindow.isUrgent()) {
            // force close current task
            if (state.currentTask.isUrgent()) {
                // 紧急事务抢不抢占需要看配置
                if (!state.preemptEnabled && !subWindow.isSticky()) {
                    return super.offer(subWindow);
                }
            }
            forceClose();
            // forceClose可能会立刻触发一新的job提交(取决于窗口dismiss是否同步)，此时需实时获取behaviour句柄
            return machine.currentBehaviour().offer(subWindow);
        }
        return super.offer(subWindow);
    }

    @Override
    void onEnter(MgrStatus from) {
        checkInvariant(from == MgrStatus.GAP || from == MgrStatus.OFF);
        state.handler.removeCallbacks(timeoutRunnable);
    }

    @Override
    void onExit(MgrStatus to) {
        // Called on entering RUNNING, so the head at that moment is what gets shown; a timeout of
        // 0 or less arms no timer, and an empty queue ends the run at once.
        state.handler.removeCallbacks(timeoutRunnable);
        checkInvariant(to == MgrStatus.GAP || to == MgrStatus.IDLE);
        checkInvariant(!state.pendingQueue.isEmpty());
        if (!state.pendingQueue.isEmpty()) {
            SubWindow subWindow = state.pendingQueue.poll();
            long timeout = subWindow.getTimeout();
            if (timeout > 0) {
                state.handler.postDelayed(timeoutRunnable, timeout);
            }
            state.currentTask = subWindow;
            subWindow.show();
        } else {
            finishCurrent();
        }
    }

    @Override
    void onRemove(SubWindow subWindow) {
        checkInvariant(state.currentTask != null);
        if (state.currentTask == null) {
            return;
        }
        if (state.currentTask.equals(subWindow)) {
            state.currentTask = null;
            finishCurrent();
        }
    }

}
