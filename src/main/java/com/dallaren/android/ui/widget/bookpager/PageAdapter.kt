/*
 * Supplies page views by position, the page count, and the directions in which touch turns are
 * allowed.
 */
package com.dallaren.android.ui.widget.bookpager

import android.view.View
import android.view.ViewGroup

interface PageAdapter {

    fun supportTouchTurn(position: Int, turnRight: Boolean): Boolean

    val count: Int

    fun instantiateItem(container: ViewGroup, position: Int): View?

}
