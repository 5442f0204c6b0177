/*
 * Shared base for the per-status behaviours. Each one holds the same ManagerState and
 * StatusMachine. The machine calls onEnter on the behaviour it leaves and onExit on the one it
 * enters.
 */
package com.dallaren.android.subwindow.core.manager;

import com.dallaren.android.log.LogDelegator;
import com.dallaren.android.subwindow.core.window.SubWindow;

public abstract class AbsStatusBehaviour {
    private static final String TAG = "AbsStatusBehaviour";
    private static boolean isDebug;

    ManagerState state;
    StatusMachine machine;


    AbsStatusBehaviour(ManagerState state, StatusMachine machine) {
        this.state = state;
        this.machine = machine;
    }

    /**
     * Default offer: a window is rejected once pendingQueue holds maxSize entries (for example 128
     * of 128); otherwise it is queued with no transition.
     */
    boolean offer(SubWindow subWindow) {
        return !state.isFull() && state.pendingQueue.offer(subWindow);
    }

    void changeStatus(MgrStatus status) {
        machine.changeStatus(status);
    }

    void checkInvariant(boolean condition) {
        if (isDebug && !condition) throw new AssertionError();
    }

    void log(String msg){
        if(isDebug) LogDelegator.INSTANCE.e(TAG, msg);
    }

    abstract void onEnter(MgrStatus from);

    abstract void onRemove(SubWindow subWindow);

    abstract void onExit(MgrStatus to);
}
