package com.dallaren.android.subwindow.core;

/**
 * A window's priority in the queue: the smaller one is shown first (see SubWindowPriority).
 */
public interface SubWindowDisplay extends Comparable {
}
