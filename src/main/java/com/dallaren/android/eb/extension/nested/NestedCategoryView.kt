/*
 * Hosts a tab strip and a pager of ChildFragment pages, one page per entry in a CategoryBean's tab
 * title list. Both bindCategoryBean and setChildFM rebuild the layout, and the rebuild runs only
 * once a fragment manager, a bean and its title list are all present, so the two can be called in
 * either order. Fragments are reused across rebuilds through cacheFragment, keyed by brand id,
 * while fragmentList mirrors the pager's page order. Page and tab listeners keep the current
 * fragment, the page index and each page's topic visibility in step, and onScrolled pushes the
 * same visibility measure from outside.
 */
package com.dallaren.android.eb.extension.nested

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.google.android.material.tabs.TabLayout
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.extension.nested.adapter.CategoryFragmentAdapter
import com.dallaren.android.eb.extension.nested.bean.CategoryBean
import com.dallaren.android.eb.extension.view.TabItemView
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.LargeScreenUtil
import com.bytedance.minddance.android.common.screen.ScreenUtils
import com.dallaren.android.ui.extension.dp2px
import com.dallaren.android.ui.extension.setMarginBottom
import org.json.JSONObject
import java.io.Serializable

class NestedCategoryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), ViewPager.OnPageChangeListener {

    companion object {
        const val TAG = "NestedCategoryView"
    }

    private var categoryBean: CategoryBean? = null
    var childFragmentManager: FragmentManager? = null
    /**
     * Set from the pager's current item in buildLayout, and on page changes by this view's own
     * onPageSelected, which fires only after initListener has registered it.
     */
    private var mCurrentChildFragment: ChildFragment? = null
    /**
     * Updated only by the page listener built in buildLayout, and read by reTrackVisibleViews.
     */
    var pagePosition = 0
    /**
     * Starts false, so a first setTabIsTop(false) changes nothing.
     */
    private var tabIsTop = false
    val fragmentList = arrayListOf<ChildFragment>()
    /**
     * Keyed by brand id, so a rebuild with the same ids hands the pager the same fragment
     * instances instead of new ones.
     */
    var cacheFragment = HashMap<String, ChildFragment>()
    /**
     * Both listener fields hold what the last buildLayout registered, so the next rebuild can
     * remove it and keep exactly one of each attached.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    private var tabSelectedListener: TabSelectedListener? = null

    fun getCurrentChildFragment(): ChildFragment? {
        return mCurrentChildFragment
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        if (fragmentList.isNotEmpty()) {
            // The position indexes fragmentList, which holds the same fragments in the same order
            // as the adapter.
            mCurrentChildFragment = fragmentList[position]
        }
    }

    /**
     * Keeps each TabItemView's selected look in step with the tab strip, and on selection reports
     * the click and refreshes the chosen page's topic visibility.
     */
    class TabSelectedListener(
        private val fragmentManager: FragmentManager,
        private val categoryView: NestedCategoryView
    ) :
        TabLayout.OnTabSelectedListener {

        override fun onTabReselected(tab: TabLayout.Tab?) {
            val customView = tab?.customView
            if (customView is TabItemView) {
                customView.setSelectedThis(true)
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            val customView = tab?.customView
            if (customView is TabItemView) {
                // Besides clearing the selected look, the leaving tab's list is scrolled to its
                // top; its fragment is looked up by brand id, or by an empty key when the tab has
                // no brand.
                customView.setSelectedThis(false)
                // Errors are rethrown in admin mode and only logged otherwise
                try {
                    (categoryView.cacheFragment[customView.getBrand()?.id ?: ""]?.getChildRecyclerView() as ChildRecyclerView)
                        .scrollTop()
                } catch (e: Throwable) {
                    if (AppConfigDelegate.isAdminMode()) {
                        throw e
                    }
                    LogDelegator.e("runSafeLogException", e.toString())
                }
            }
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            val customView = tab?.customView
            if (customView is TabItemView) {
                customView.setSelectedThis(true)
                // Report the tab click
                val brand = customView.getBrand()
                val params = JSONObject()
                params.put("page_name", "expansive")
                if (brand != null) {
                    params.put("tab_name", brand.name)
                }
                // The event always carries page_name, and tab_name only when the tab has a brand.
                getGGLTrackerManagerDelegator()?.onEvent("tab_click", params)
                val location = IntArray(2)
                categoryView.findViewById<ViewPager>(R.id.ad2).getLocationOnScreen(location)
                // The measure is this view's height minus the pager's top on screen, e.g. 2000 -
                // 600 = 1400 px.
                categoryView.cacheFragment[customView.getBrand()?.id]?.updateTopicVisibility(categoryView.height - location[1])
            }
        }
    }

    fun initListener(tag: String) {
        Log.d(TAG, "initListener $tag")
        findViewById<ViewPager>(R.id.ad2).addOnPageChangeListener(this)
    }

    fun bindCategoryBean(categoryBean: CategoryBean) {
        this.categoryBean = categoryBean
        buildLayout()
    }

    fun setChildFM(childFM: FragmentManager){
        this.childFragmentManager = childFM
        buildLayout()
    }

    fun reTrackVisibleViews() {
        if (pagePosition < fragmentList.size) {
            // The bound check skips the call when a rebuild has left fewer pages than the last
            // selected index.
            fragmentList[pagePosition].exposureTracker.callSuperOnResume()
        }
    }

    private fun buildLayout() {
        LogDelegator.d(TAG, "buildLayout ${childFragmentManager} ${categoryBean}")
        val fManager = childFragmentManager ?: return
        val categoryBean = categoryBean ?: return
        val tabTitleList = categoryBean.tabTitleList ?: return
        fragmentList.clear()
        // The cache is reset only when it holds more entries than there are tabs; otherwise
        // entries for ids no longer listed stay in it.
        if(cacheFragment.size > tabTitleList.size){
            cacheFragment.clear()
        }
        for (brand in tabTitleList) {
            // A cache miss creates a fragment whose arguments carry the brand under "childBrand".
            var fragment = cacheFragment[brand.id]
            if(fragment == null){
                fragment = ChildFragment()
                val bundle = Bundle()
                bundle.putSerializable("childBrand", brand as Serializable)
                fragment.arguments = bundle
            }
            cacheFragment[brand.id] = fragment
            fragmentList.add(fragment)
        }
        // Null when the tab list is no longer than the pager's current index.
        mCurrentChildFragment = fragmentList.getOrNull(findViewById<ViewPager>(R.id.ad2).currentItem)

        // The index is read before the adapter and tabs are reset and is put back afterwards.
        val currentItem = findViewById<ViewPager>(R.id.ad2).currentItem
        val adapter = findViewById<ViewPager>(R.id.ad2).adapter
        // The first rebuild creates the adapter; later rebuilds refill its list in place and
        // notify it.
        if (adapter == null) {
            findViewById<ViewPager>(R.id.ad2).adapter = CategoryFragmentAdapter(
                fManager,
                fragmentList
            )
        } else {
            if (adapter is CategoryFragmentAdapter) {
                adapter.fragments.clear()
                adapter.fragments.addAll(fragmentList)
                adapter.notifyDataSetChanged()
            }
        }

        findViewById<TabLayout>(R.id.a52).removeAllTabs()
        // Linking the strip to the pager creates one tab per adapter page, which the loop below
        // then dresses with a TabItemView.
        findViewById<TabLayout>(R.id.a52).setupWithViewPager(findViewById<ViewPager>(R.id.ad2))
        tabTitleList.forEachIndexed { index, brand ->
            val tabLayout = TabItemView(context).apply {
                setBrand(brand)
                // Only the first tab's view is marked selected here, whatever page index is then
                // restored.
                if (index == 0) {
                    setSelectedThis(true)
                }
            }
            findViewById<TabLayout>(R.id.a52).getTabAt(index)?.customView = tabLayout

        }

        findViewById<ViewPager>(R.id.ad2).currentItem = currentItem

        pageChangeListener?.let { findViewById<ViewPager>(R.id.ad2).removeOnPageChangeListener(it) }
        val newPageChangeListener = object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                val intArr = IntArray(2)
                findViewById<ViewPager>(R.id.ad2).getLocationOnScreen(intArr)
                // Refreshes the newly shown page with the same height-minus-pager-top measure as
                // the tab listener.
                fragmentList[position].updateTopicVisibility(height - intArr[1])
                pagePosition = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        }
        pageChangeListener = newPageChangeListener
        findViewById<ViewPager>(R.id.ad2).addOnPageChangeListener(newPageChangeListener)

        tabSelectedListener?.let { findViewById<TabLayout>(R.id.a52).removeOnTabSelectedListener(it) }
        val newTabSelectedListener = TabSelectedListener(fManager, this)
        tabSelectedListener = newTabSelectedListener
        findViewById<TabLayout>(R.id.a52).addOnTabSelectedListener(newTabSelectedListener)

        // On screens that are not large, the bottom margin is 14 dp minus 32 dp plus the status
        // bar height, e.g. at 3x density with a 72 px bar: 42 - 96 + 72 = 18 px.
        if (!LargeScreenUtil.isLargeScreen(findViewById<TextView>(R.id.wb).context)) {
            val statusBarHeight: Int =
                ScreenUtils.getStatusBarHeight(findViewById<TextView>(R.id.wb).context)
            findViewById<TextView>(R.id.wb).setMarginBottom(dp2px(14) - dp2px(32) + statusBarHeight)
        }
    }

    fun setTabIsTop(isTop: Boolean) {
        LogDelegator.d(TAG, "setTabIsTop tabIsTop:$tabIsTop isTop:$isTop")
        // Tabs are updated only when the state really changes.
        if (tabIsTop != isTop) {
            tabIsTop = isTop
            try {
                // Each tab's custom view is cast to TabItemView; a tab without one throws, which
                // is rethrown in admin mode and only logged otherwise.
                for (i in 0 until findViewById<TabLayout>(R.id.a52).tabCount) {
                    (findViewById<TabLayout>(R.id.a52).getTabAt(i)?.customView as TabItemView).setOnTop(
                        isTop
                    )
                }
            } catch (e: Throwable) {
                if (AppConfigDelegate.isAdminMode()) {
                    throw e
                }
                LogDelegator.e("runSafeLogException", e.toString())
            }
        }
    }

    fun onScrolled() {
        val currentFragment = mCurrentChildFragment
        // Does nothing until a current fragment has been set by a rebuild or a page change.
        if (currentFragment == null) {
            return
        }
        val intArr = IntArray(2)
        findViewById<ViewPager>(R.id.ad2).getLocationOnScreen(intArr)
        currentFragment.updateTopicVisibility(height - intArr[1])
    }

    fun getCurrentChildRecyclerView(): ChildRecyclerView? {
        return mCurrentChildFragment?.getChildRecyclerView()
    }

    fun destroy() {
        // Only the cache is cleared; fragmentList, the adapter and the listeners are left as they
        // are.
        cacheFragment.clear()
    }
}
