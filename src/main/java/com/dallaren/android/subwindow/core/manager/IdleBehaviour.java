/*
 * Status with nothing queued; the first offer starts showing at once.
 */
package com.dallaren.android.subwindow.core.manager;

import com.dallaren.android.subwindow.core.window.SubWindow;

public final class IdleBehaviour extends AbsStatusBehaviour {

    public IdleBehaviour(ManagerState state,StatusMachine machine) {
        super(state,machine);
    }

    @Override
    boolean offer(SubWindow subWindow) {
        // IDLE is reached only after GAP or resolve found the queue empty, so this window becomes
        // the sole entry and RUNNING shows it; the maxSize check is skipped.
        checkInvariant(state.pendingQueue.isEmpty());
        boolean result = state.pendingQueue.offer(subWindow);
        changeStatus(MgrStatus.RUNNING);
        return result;
    }

    @Override
    void onEnter(MgrStatus from) {
        checkInvariant(from == MgrStatus.OFF || from == MgrStatus.RUNNING);
    }

    @Override
    void onExit(MgrStatus to) {
        checkInvariant(to == MgrStatus.GAP);
    }

    @Override
    void onRemove(SubWindow subWindow) {
        checkInvariant(false);
    }


}
