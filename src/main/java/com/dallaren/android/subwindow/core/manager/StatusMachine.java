/*
 * Holds the current status and switches it, letting the optional transition rule adjust each
 * target first. A switch calls onEnter on the behaviour being left with the destination, records
 * the new status, then calls onExit on the behaviour being entered with the origin. Resume and
 * pause events are mapped here onto GAP and OFF.
 */
package com.dallaren.android.subwindow.core.manager;

import static com.dallaren.android.subwindow.core.manager.MgrStatus.GAP;
import static com.dallaren.android.subwindow.core.manager.MgrStatus.IDLE;
import static com.dallaren.android.subwindow.core.manager.MgrStatus.OFF;
import static com.dallaren.android.subwindow.core.manager.MgrStatus.RUNNING;

import com.dallaren.android.log.LogDelegator;

import java.util.HashMap;
import java.util.Map;

public final class StatusMachine {
    private static boolean isDebug;
    private MgrStatus status = OFF;
    private TransitionRule rule;

    Map<MgrStatus, AbsStatusBehaviour> behaviours = new HashMap<>();

    private static void checkInvariant(boolean condition) {
        if (isDebug && !condition) throw new AssertionError();
    }

    void setTransitionRule(TransitionRule transitionRule) {
        rule = transitionRule;
    }

    // 将状态变更为指定的状态:
    void changeStatus(MgrStatus target) {
        // 原状态, 目标状态.
        MgrStatus oldState = this.status;
        // 将拟变更的状态做对应的策略.
        if (rule != null) {
            // 对目标的状态做出策略:
            target = rule.resolve(oldState, target);
        }
        // The status is recorded between the two behaviour calls, so a nested changeStatus made by
        // the entered behaviour starts from the new status.
        String message = "changeStatus from " + oldState + " to " + target;
        if (isDebug) {
            LogDelegator.INSTANCE.e("StatusMgr", message);
        }
        // 通知旧状态的行为, 参数为新状态:
        behaviours.get(oldState).onEnter(target);
        // 标记当前状态:
        this.status = target;
        // 通知新状态的行为, 参数为旧状态:
        behaviours.get(target).onExit(oldState);
    }

    // 获取当前状态的操作:
    AbsStatusBehaviour currentBehaviour() {
        return behaviours.get(status);
    }

    MgrStatus getStatus() {
        return status;
    }

    /**
     * For the same activity, only OFF moves to GAP and a RUNNING window keeps showing; a different
     * activity always requests GAP.
     */
    void handleResume(boolean isSame) {
        if (isSame) {
            onResume();
        } else {
            changeStatus(GAP);

        }
    }

    void onResume() {
        checkInvariant(getStatus() == OFF || getStatus() == RUNNING);
        if (getStatus() == OFF) {
            changeStatus(GAP);
        }
    }

    void onPause() {
        MgrStatus oldState = getStatus();
        // 第一步验证:
        checkInvariant(oldState == GAP || oldState == RUNNING || oldState == IDLE);
        if (getStatus() != OFF) {
            changeStatus(OFF);
        }
    }

    interface TransitionRule {
        MgrStatus resolve(MgrStatus current, MgrStatus target);
    }
}
