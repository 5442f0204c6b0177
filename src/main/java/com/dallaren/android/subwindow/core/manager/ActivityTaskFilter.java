/*
 * Decides whether a queued window may show over the top activity by matching the activity's class
 * against the config's blocked classes and per-class filters; DefaultManager.resolve consults it
 * before RUNNING.
 */
package com.dallaren.android.subwindow.core.manager;

import android.app.Activity;

import com.dallaren.android.subwindow.core.SubWindowConfig;
import com.dallaren.android.subwindow.core.SubWindowFilter;
import com.dallaren.android.subwindow.core.TopActivityProvider;
import com.dallaren.android.subwindow.core.window.SubWindow;

import java.util.List;
import java.util.Map;
import java.util.Set;

// 基于Activity的规则实现
public final class ActivityTaskFilter implements TaskFilter {

    @Override
    public boolean matches(SubWindow subWindow) {
        SubWindowConfig config = subWindow.getConfig();
        Activity act = TopActivityProvider.getTopActivity();
        if (act == null) {
            //everything is okay, but no activity to show
            return false;
        }
        // Priority 0 inverts the blocked list: the window passes only when the activity is a
        // subclass of a listed class, while other priorities pass only when it is not.
        if (config.getPriority() == 0) {
            return containsAssignable(config.getBlockedClasses(), act.getClass())
                    && allowedByPolicy(config.getFilters(), act.getClass());

        }

        return !containsAssignable(config.getBlockedClasses(), act.getClass())
                && allowedByPolicy(config.getFilters(), act.getClass());
    }

    /**
     * A null or empty list gives false; otherwise true when any entry is the class or a supertype
     * of it.
     */
    private boolean containsAssignable(List<Class> classList, Class clazz) {
        if (classList != null && !classList.isEmpty()) {
            for (Class clz : classList) {
                if (clz.isAssignableFrom(clazz)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The first key in map iteration order that is a supertype of the activity class and has a
     * non-null filter decides via isMatched(); with no such key the activity is allowed.
     */
    private boolean allowedByPolicy(Map<Class, SubWindowFilter> filters, Class clz) {
        if (filters != null && !filters.isEmpty()) {
            Set<Class> keys = filters.keySet();
            for (Class key : keys) {
                if (key.isAssignableFrom(clz) && filters.get(key) != null) {
                    return filters.get(key).isMatched();
                }
            }
        }
        return true;
    }
}
