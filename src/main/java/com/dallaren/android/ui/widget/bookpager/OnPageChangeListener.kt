/*
 * Lets a listener veto a touch-driven page turn before it completes.
 */
package com.dallaren.android.ui.widget.bookpager

interface OnPageChangeListener {
    fun interceptPageTurn(position: Int, turnRight: Boolean): Boolean
}
