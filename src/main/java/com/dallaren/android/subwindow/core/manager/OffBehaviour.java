/*
 * Status while paused: windows only queue up to maxSize, and the next resume leads to GAP.
 */
package com.dallaren.android.subwindow.core.manager;

import com.dallaren.android.subwindow.core.window.SubWindow;

public final class OffBehaviour extends AbsStatusBehaviour {
    OffBehaviour(ManagerState state, StatusMachine machine) {
        super(state, machine);
    }

    @Override
    boolean offer(SubWindow subWindow) {
        return super.offer(subWindow);
    }

    @Override
    void onEnter(MgrStatus from) {
        // Runs when OFF is left, so GAP is the only expected destination.
        checkInvariant(from == MgrStatus.GAP);
    }

    @Override
    void onExit(MgrStatus to) {
        checkInvariant(to == MgrStatus.GAP || to == MgrStatus.IDLE
                || to == MgrStatus.RUNNING);
    }

    @Override
    void onRemove(SubWindow subWindow) {
        checkInvariant(false);
    }
}
