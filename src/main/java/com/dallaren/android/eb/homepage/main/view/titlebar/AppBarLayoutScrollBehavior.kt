/*
 * Lets the app bar join a nested scroll only when it has lift-on-scroll turned on, and logs that
 * flag each time a nested scroll starts.
 */
package com.dallaren.android.eb.homepage.main.view.titlebar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.dallaren.android.log.LogDelegator

class AppBarLayoutScrollBehavior(context: Context, attrs: AttributeSet) :
    AppBarLayout.Behavior(context, attrs){

    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        super.onStartNestedScroll(parent, child, directTargetChild, target, axes, type)
        LogDelegator.d("AppBarLayoutScrollBehavior", "$this.onStartNestedScroll 26: ${child.isLiftOnScroll}")
        // The superclass call still runs, but its answer is dropped: the result depends only on
        // isLiftOnScroll, whatever the scroll axes or type.
        return child.isLiftOnScroll
    }
}
