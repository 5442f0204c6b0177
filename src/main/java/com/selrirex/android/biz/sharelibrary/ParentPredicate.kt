/*
 * Tests whether a view is the target view or one of its ancestors below rootView.
 * ChildViewCollector uses it to recurse only along that chain.
 */
package com.selrirex.android.biz.sharelibrary

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent

internal class ParentPredicate(val targetView: View, val rootView:ViewGroup) : (View) -> Boolean {
    override fun invoke(parent: View): Boolean {
        // 当前就是目标控件本身
        if (parent == targetView){
            return true
        }
        // 祖辈与当前的一直一直找，只找到根节点的那一个为止
        var targetViewParent: ViewParent? = targetView.parent
        // The walk stops before reaching rootView, so rootView and views above it never match
        // unless one is the target itself.
        while (targetViewParent != null && targetViewParent != rootView) {
            if (targetViewParent == parent) {
                return true
            }
            targetViewParent = targetViewParent.parent
        }
        return false
    }
}
