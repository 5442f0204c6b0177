/*
 * Wires one behaviour per status into a StatusMachine over a shared ManagerState, then routes
 * offers and removals to the behaviour for the current status. It also serves as the machine's
 * transition rule, running queued windows through an ActivityTaskFilter before RUNNING is entered.
 * Lifecycle calls move the machine and set isActive, which later decides whether a finished window
 * leads to GAP or OFF.
 */
package com.dallaren.android.subwindow.core.manager;

import com.dallaren.android.subwindow.core.window.SubWindow;

import java.util.ArrayList;

public final class DefaultManager implements SubWindowController, StatusMachine.TransitionRule {

    private ManagerState state = new ManagerState();
    private StatusMachine machine = new StatusMachine();
    private TaskFilter filter = new ActivityTaskFilter();

    /**
     * Every status needs a behaviour here because StatusMachine looks them up by key on each
     * transition; the machine starts at OFF.
     */
    public DefaultManager(int maxSize) {
        machine.behaviours.put(MgrStatus.OFF, new OffBehaviour(state, machine));
        machine.behaviours.put(MgrStatus.GAP, new GapBehaviour(state, machine));
        machine.behaviours.put(MgrStatus.IDLE, new IdleBehaviour(state, machine));
        machine.behaviours.put(MgrStatus.RUNNING, new RunningBehaviour(state, machine));

        setMaxSize(maxSize);
        setPreemptEnabled(false);
        machine.setTransitionRule(this);
    }

    public DefaultManager() {
        this(128);
    }

    public void setPreemptEnabled(boolean enable) {
        state.preemptEnabled = enable;
    }

    @Override
    public boolean offer(SubWindow subWindow) {
        if (subWindow == null) {
            return false;
        }
        return machine.currentBehaviour().offer(subWindow);
    }

    public void setMaxSize(int max) {
        // Sizes below 1 are refused, so isFull never reports full on an empty queue.
        if (max < 1) {
            throw new IllegalArgumentException("max < 1: " + max);
        }
        state.maxSize = max;
    }

    /**
     * Forwards the resume to the status machine and marks the manager active.
     */
    @Override
    public void onResume2(boolean isSame) {
        machine.handleResume(isSame);

        // isActive changes only after the machine has handled the resume, so transitions made
        // inside handleResume still see the previous value.
        state.isActive = true;
        for (SubWindow subWindow : new ArrayList<>(state.pendingQueue)) {
        }
    }

    /**
     * Forwards the pause to the status machine, marks the manager inactive,
     * moves tempQueue back into pendingQueue and drops windows whose config
     * is not removable.
     */
    @Override
    public void onPause() {
        machine.onPause();
        state.isActive = false;

        for (SubWindow subWindow : new ArrayList<>(state.pendingQueue)) {
        }


        // The net effect of these four steps is that windows parked in tempQueue by resolve rejoin
        // pendingQueue, and tempQueue ends empty.
        state.tempQueue.addAll(state.pendingQueue);
        state.pendingQueue.clear();
        state.pendingQueue.addAll(state.tempQueue);
        state.tempQueue.clear();

        for (SubWindow subWindow : new ArrayList<>(state.pendingQueue)) {
            // 去掉 isRemovable() 为 false 的 SubWindow
            if (!subWindow.getConfig().isRemovable()) {
                state.pendingQueue.remove(subWindow);
            }
        }
    }

    @Override
    public void remove(SubWindow subWindow) {
        if (subWindow == null || state.currentTask == null) {
            return;
        }
        // Only the window currently shown is forwarded; outside RUNNING the behaviours' onRemove
        // only runs a failing invariant check.
        if (state.currentTask.equals(subWindow)) {
            machine.currentBehaviour().onRemove(subWindow);
        }
    }

    @Override
    public MgrStatus resolve(MgrStatus current, MgrStatus target) {
        // From IDLE or GAP towards RUNNING, head windows the filter rejects move to tempQueue
        // until one passes. If the queue drains (for example, two windows both rejected), the
        // target becomes IDLE. An empty queue at the start leaves RUNNING unchanged.
        if ((current == MgrStatus.IDLE || current == MgrStatus.GAP) && target == MgrStatus.RUNNING) {
            while (!state.pendingQueue.isEmpty()) {
                SubWindow subWindow = state.pendingQueue.peek();
                if (!filter.matches(subWindow)) {
                    state.pendingQueue.poll();
                    state.tempQueue.offer(subWindow);
                    if (state.pendingQueue.isEmpty()) {
                        target = MgrStatus.IDLE;
                    }
                } else {
                    break;
                }
            }
        }
        return target;
    }
}
