/*
 * Single-method check that reports whether a filter matches.
 */
package com.dallaren.android.subwindow.core;

public interface SubWindowFilter {
    /**
     * 获取匹配结果
     */
    boolean isMatched();
}
