/*
 * Walks a view tree depth first, adding to listView each child that the ParentPredicate rejects
 * and recursing only into accepted ViewGroups.
 */
package com.selrirex.android.biz.sharelibrary

import android.view.View
import android.view.ViewGroup

internal class ChildViewCollector(
    val isParent: ParentPredicate,
    val listView: MutableList<View>
) :
    (ViewGroup) -> Unit {

    /**
     * 收集不在目标控件路径上的子控件，路径上的Group继续递归
     */
    override fun invoke(parent: ViewGroup) {
        for (i in 0..parent.childCount) {
            parent.getChildAt(i)?.apply {
                if (!isParent(this)) {
                    listView.add(this)
                } else if (this is ViewGroup) {
                    invoke(this)
                }
            }
        }
    }
}
