/*
 * Settings a sub-window exposes: a priority number, a class list, a removable flag and a
 * class-keyed filter map.
 */
package com.dallaren.android.subwindow.core;

import java.util.List;
import java.util.Map;

public interface SubWindowConfig {

    /**
     * 获取优先级
     */
    int getPriority();

    List<Class> getBlockedClasses();

    boolean isRemovable();

    Map<Class, SubWindowFilter> getFilters();
}
