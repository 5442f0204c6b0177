/*
 * Pages a fixed list of ChildRecyclerView views, one per title, without fragments. Views are never
 * detached: destroyItem is empty, instantiateItem re-adds the same view, and the view itself is
 * the page key, so isViewFromObject compares by identity. Every method except isViewFromObject and
 * destroyItem first asks PatchProxy and returns its result when it is supported.
 */
package com.dallaren.android.eb.extension.nested.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.extension.nested.ChildRecyclerView

class CategoryPagerAdapter(views: ArrayList<ChildRecyclerView>, titles: ArrayList<String>): PagerAdapter() {
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    private var views: ArrayList<ChildRecyclerView> = views
    private var titles = titles

    /**
     * Null until the pager first calls setPrimaryItem, and after that holds the page it last
     * marked as primary.
     */
    private var currentView: ChildRecyclerView? = null


    override fun getCount(): Int {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1281)
        return if (proxy.isSupported) (proxy.result as Int) else views.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val proxy =
            PatchProxy.proxy(
                arrayOf(container, position),
                this,
                changeQuickRedirect,
                false,
                1282
            )
        if (proxy.isSupported) {
            return proxy.result
        }
        val view = views.get(position)
        // destroyItem 不会移除 view，如果该 view 的父 view 仍是当前容器，先将其移出再重新添加
        if (container == view.parent) {
            container.removeView(view)
        }
        container.addView(view)
        return view
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        if (PatchProxy.proxy(
                arrayOf(container, position, obj),
                this,
                changeQuickRedirect,
                false,
                1280
            ).isSupported
        ) {
            return
        }
        // obj is the value that instantiateItem returned, which is the view itself, so the cast
        // holds for unpatched pages.
        currentView = obj as ChildRecyclerView

    }

    override fun getPageTitle(position: Int): CharSequence? {
        val proxy =
            PatchProxy.proxy(
                arrayOf(position),
                this,
                changeQuickRedirect,
                false,
                1283
            )
        // Titles use the same position, but the count comes from views, so titles needs at least
        // as many entries as views.
        return if (proxy.isSupported) (proxy.result as CharSequence) else titles.get(position)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {

    }
}
