/*
 * Value holder for SubWindowConfig whose fields are set once by the constructor and read back by
 * the getters.
 */
package com.dallaren.android.subwindow.core;

import java.util.List;
import java.util.Map;

public final class SubWindowConfigImpl implements SubWindowConfig {
    private int priority;
    private List<Class> blockedClasses;
    private boolean removable;
    private Map<Class, SubWindowFilter> filters;

    /**
     * The list and map are stored by reference. Getters therefore return the caller's own objects,
     * so later changes show through, and null arguments come back as null.
     */
    public SubWindowConfigImpl(int priority, List<Class> blockedClasses, boolean removable, Map<Class, SubWindowFilter> filters) {
        this.priority = priority;
        this.blockedClasses = blockedClasses;
        this.removable = removable;
        this.filters = filters;
    }
    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public List<Class> getBlockedClasses() {
        return blockedClasses;
    }

    @Override
    public boolean isRemovable() {
        return removable;
    }

    @Override
    public Map<Class, SubWindowFilter> getFilters() {
        return filters;
    }
}
