/*
 * Orders integers from largest to smallest by subtracting the first argument from the second.
 */
package com.dallaren.android.eb.feedback.history.impl.viewmodel

import java.util.Comparator

object DescendingIntComparator : Comparator<Int> {
    override fun compare(o1: Int, o2: Int) = o2 - o1
}
