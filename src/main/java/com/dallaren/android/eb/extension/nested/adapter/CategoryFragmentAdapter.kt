/*
 * Serves a fixed set of ChildFragment pages to a ViewPager through FragmentPagerAdapter, resuming
 * only the current page. The page list is copied once at construction. getItem and getCount each
 * first ask PatchProxy, and use its result instead when it is supported.
 */
package com.dallaren.android.eb.extension.nested.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.extension.nested.ChildFragment

class CategoryFragmentAdapter(supportFragmentManager: FragmentManager, private val fragmentList: ArrayList<ChildFragment>):
    FragmentPagerAdapter(supportFragmentManager,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    val fragments: MutableList<ChildFragment> = ArrayList()

    init {
        fragments.clear()
        // The pager reads only this copy, so later edits to the constructor's fragmentList do not
        // change the pages.
        fragments.addAll(fragmentList)
    }

    override fun getItem(position: Int): Fragment {
        val proxy =
            PatchProxy.proxy(
                arrayOf(position),
                this,
                changeQuickRedirect,
                false,
                1277
            )
        // position must lie in 0 until the list size, or ArrayList throws.
        return if (proxy.isSupported) (proxy.result as Fragment) else fragments[position]
    }

    override fun getCount(): Int {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1278)
        return if (proxy.isSupported) (proxy.result as Int) else fragments.size
    }
}
