/*
 * Shows a home screen whose tabs come from a view model shared with the activity. initView wires a
 * ViewPager2 of HomepageRecommendFragment pages to a TabLayout, and initData then asks the view
 * model for home data. initViewModel watches the load status: on success it stores the tabs in
 * tabList and refreshes the pager, and on failure it shows an error view whose retry button
 * reloads. A Boolean event bus message, each page change and each child's immersed and
 * over-scrolled flags decide the tab and title styling. The level label is refreshed by a
 * user-info listener that is added in initView and removed in onDestroyView.
 */
package com.dallaren.android.eb.homepage.main.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.mvrx.UniqueOnly
import com.airbnb.mvrx.activityViewModel
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.minddance.android.common.extend.runSafely
import com.bytedance.minddance.android.common.extend.setGone
import com.bytedance.minddance.android.common.extend.setVisible
import com.selrirex.android.common.ui.modelview.ErrorViewStub
import com.selrirex.android.common.ui.modelview.LoadingView
import com.selrirex.android.standard.ui.tab.BaseTabFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dallaren.android.eb.R
import com.dallaren.android.eb.account.api.AccountManagerDelegator
import com.dallaren.android.eb.account.api.UserManagerDelegator
import com.dallaren.android.eb.homepage.main.dialog.EnglishLevelDialog
import com.dallaren.android.eb.homepage.main.state.HomePageStateV2
import com.dallaren.android.eb.homepage.main.view.HomepageTab
import com.dallaren.android.eb.homepage.main.viewmodel.HomePageViewModelV2
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.executor.uiThread
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.extension.throttleClick
import java.io.Serializable
import java.util.UUID

class HomepageFragmentV2 : BaseTabFragment(R.layout.cf) {

    private var englishLevelDialog: EnglishLevelDialog? = null
    private lateinit var adapter: FragmentStateAdapter
    /**
     * Read by the pager adapter, the tab configurator and isTabEnabled, so it must hold the new
     * tabs before refreshTabs runs.
     */
    var tabList: ArrayList<Pb_Service.HomepageTab> = ArrayList()
    private val userInfoListener = UserInfoListener(this)

    private val viewModel: HomePageViewModelV2 by activityViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        initViewModel()
        englishLevelDialog = activity?.let {
            EnglishLevelDialog(it){

            }
        }
    }

    private fun initView() {
        activity?.let {
            // Pages are built lazily from tabList at the requested position, so the adapter only
            // shows correct data after tabList is replaced and notified.
            adapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
                override fun getItemCount(): Int = tabList.size
                override fun createFragment(position: Int): Fragment {
                    LogDelegator.d(TAG, "tabTitleList[position].modules  ${tabList[position].modules}")
                    val tabName = tabList[position].tabName
                    val tabId = tabList[position].tabId
                    val modules = tabList[position].modules
                    val distance = tabList[position].distance
                    val recommendFragment = HomepageRecommendFragment()
                    val bundle = Bundle()
                    bundle.putInt("key_position", position)
                    bundle.putString("key_tab_id", tabId)
                    bundle.putString("key_tab_name", tabName)
                    bundle.putInt("key_margin_bottom", distance)
                    // The other arguments are already in the bundle; only modules depends on the
                    // Serializable cast inside runSafely.
                    runSafely {
                        bundle.putSerializable("key_modules", modules as Serializable)
                    }
                    recommendFragment.arguments = bundle
                    return recommendFragment
                }

                // Item ids equal positions, so FragmentStateAdapter tags each page "f" plus its
                // position, which is what getChildFragment looks up. The same ids across reloads
                // also let existing pages survive a data change and receive new data through
                // updateTabData.
                override fun getItemId(position: Int): Long {
                    return position.toLong()
                }
            }
            requireView().findViewById<ViewPager2>(R.id.mi).adapter = adapter
            requireView().findViewById<ViewPager2>(R.id.mi)
                .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        requireView().findViewById<ViewPager2>(R.id.mi).setCurrentItem(position, true)
                        // A page counts as enabled only when its tab is immersed and the child is
                        // not over-scrolled. The selected tab and the title get the result through
                        // onSelected and updateTitleStyle, and every other custom tab gets it
                        // through onUnselected.
                        val enabled = isTabEnabled(this@HomepageFragmentV2, position)
                        val childFragment = getChildFragment(position)
                        val overScrolled = childFragment?.overScrolled ?: false
                        for (i in 0..requireView().findViewById<TabLayout>(R.id.mn).tabCount) {
                            val child = requireView().findViewById<TabLayout>(R.id.mn).getTabAt(i)?.customView
                            if (child is HomepageTab) {
                                if (position == i) {
                                    updateTitleStyle(enabled && !overScrolled)
                                    child.onSelected(enabled && !overScrolled)
                                } else {
                                    child.onUnselected(enabled && !overScrolled)
                                }
                            }
                        }
                    }
                })
            // ViewPager2 keeps its pages in an inner RecyclerView, which is its first child;
            // turning off over-scroll there removes the edge effect.
            val childAt = requireView().findViewById<ViewPager2>(R.id.mi).getChildAt(0)
            if (childAt is RecyclerView) {
                childAt.overScrollMode = View.OVER_SCROLL_NEVER
            }
            // With auto refresh set to true, the mediator rebuilds the tabs whenever the adapter
            // reports a data change. TabConfigCallback therefore reads the tabList that is current
            // at that time.
            TabLayoutMediator(
                requireView().findViewById<TabLayout>(R.id.mn),
                requireView().findViewById<ViewPager2>(R.id.mi),
                true,
                TabConfigCallback(it, fragment = this@HomepageFragmentV2)
            ).attach()
        }
        // getUserLevel falls back to 1, so a missing or zero level shows "L1".
        requireView().findViewById<TextView>(R.id.a96).setText("L${getUserLevel()}")
        // Paired with the removal in onDestroyView; each time a view is created, the listener is
        // added once.
        UserManagerDelegator.addUserInfoUpdateListener(userInfoListener)

        requireView().findViewById<TabLayout>(R.id.mn).addOnTabSelectedListener(TabSelectedListener())

        requireView().findViewById<TextView>(R.id.a96).throttleClick {
            englishLevelDialog?.show()
        }
    }

    private fun initData() {
        // The loading view is shown before the fetch starts, and the body runs through uiThread,
        // so it calls requireView and needs the view to exist when it runs.
        uiThread {
            requireView().findViewById<LoadingView>(R.id.tr).setVisible()
            viewModelOf(this).fetchHomeData()
        }
    }

    private fun initViewModel() {
        // Both fields are delivered together, and UniqueOnly with a fresh UUID gives this
        // subscription its own identity. Status 2 stores the list and rebuilds the pager, and
        // status 3 shows the error view. The cast requires the state's list to be an ArrayList.
        viewModel.selectSubscribe(
            this,
            HomePageStateV2::tabListData,
            HomePageStateV2::homepageLoadStatus,
            UniqueOnly(UUID.randomUUID().toString())
        ) { tabList, homepageLoadStatus ->
            // 2: tabs loaded, 3: loading failed
            when (homepageLoadStatus) {
                2 -> {
                    // Despite its name, showLoadingState hides both the loading view and the error
                    // view.
                    showLoadingState(this)
                    this.tabList = tabList as ArrayList<Pb_Service.HomepageTab>
                    refreshTabs(this)
                }

                3 -> {
                    showError(this)
                }

                else -> {
                }
            }
        }
        // Any non-null error message shows the error view, separately from the status check above.
        viewModel.selectSubscribe(
            this,
            HomePageStateV2::errorMessage,
            UniqueOnly(UUID.randomUUID().toString())
        ) {
            LogDelegator.d(TAG, "homePageViewModel errorMessage $it")
            if (it != null) {
                showError(this)
            }
        }
        // Only Boolean payloads are handled, and only while the current page's tab is enabled.
        // Pages without immersion ignore the message.
        LiveEventBus.get<Any>("EVENT_IMMERSED_TAB").observe(viewLifecycleOwner) {
            if (it is Boolean) {
                if (isTabEnabled(
                        this@HomepageFragmentV2,
                        requireView().findViewById<ViewPager2>(R.id.mi).currentItem
                    )
                ) {
                    setTabState(
                        it
                    )
                }
            }
        }
    }

    override fun onTabShown() {
        super.onTabShown()
        LogDelegator.d(TAG, "homepage selected")
        // Forwards the tab visibility to the current page only; other pages are not told.
        val childFragment = getChildFragment(requireView().findViewById<ViewPager2>(R.id.mi).currentItem)
        childFragment?.onSelected()
    }

    override fun onTabHidden() {
        super.onTabHidden()
        LogDelegator.d(TAG, "homepage unselected")
        val childFragment = getChildFragment(requireView().findViewById<ViewPager2>(R.id.mi).currentItem)
        childFragment?.onUnselected()
    }

    /**
     * Returns null when the page has not been created yet or is not a BaseChildFragment. For
     * example, position 2 looks up tag "f2".
     */
    private fun getChildFragment(position: Int): BaseChildFragment? {
        val tag = "f$position"
        return childFragmentManager.findFragmentByTag(tag) as? BaseChildFragment
    }

    /**
     * A true scrollTop turns the title style off and passes the same flag to every custom tab.
     */
    fun setTabState(
        scrollTop: Boolean
    ) {
        updateTitleStyle(!scrollTop)
        for (i in 0..requireView().findViewById<TabLayout>(R.id.mn).tabCount) {
            val child = requireView().findViewById<TabLayout>(R.id.mn).getTabAt(i)?.customView
            if (child !is HomepageTab) continue
            LogDelegator.d(TAG, "setTabState $scrollTop")
            child.setTabState(scrollTop)
        }
    }

    /**
     * Both null and 0 fall back to 1, so a stored level of 5 gives 5, and 0 or a missing user
     * gives 1.
     */
    fun getUserLevel() =
        if (UserManagerDelegator.getUserInfo()?.level != 0 && UserManagerDelegator.getUserInfo()?.level != null) {
            UserManagerDelegator.getUserInfo()?.level
        } else {
            1
        }

    /**
     * Each state sets the text color and the end drawable together, so the two always change as a
     * pair.
     */
    fun updateTitleStyle(enabled: Boolean) {
        if (enabled) {
            requireView().findViewById<TextView>(R.id.a96).setTextColor(Color.parseColor("#B3FFFFFF"))
            requireView().findViewById<TextView>(R.id.a96)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.s6, 0)
        } else {
            requireView().findViewById<TextView>(R.id.a96).setTextColor(Color.parseColor("#80000000"))
            requireView().findViewById<TextView>(R.id.a96)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.s5, 0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the dialog tied to the old view and unregisters the listener so
        // UserManagerDelegator no longer calls into this fragment.
        englishLevelDialog = null
        UserManagerDelegator.removeUserInfoUpdateListener(userInfoListener)
    }

    private class TabConfigCallback(val activity: FragmentActivity, val fragment: HomepageFragmentV2) :
        TabLayoutMediator.TabConfigurationStrategy {
        override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
            val homepageTab = HomepageTab(activity)
            homepageTab.setTitle(fragment.tabList[position].tabName)
            // Only the first tab starts in its selected look, unimmersed, before any page-change
            // callback arrives.
            if (position == 0) {
                homepageTab.onSelected(false)
            }
            tab.customView = homepageTab
        }
    }

    private class TabSelectedListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
    }

    private class RetryClickListener(private val fragment: HomepageFragmentV2) : View.OnClickListener {
        override fun onClick(v: View) {
            // With no network the click does nothing and the error view stays shown.
            if (NetworkUtils.isNetworkAvailable(fragment.context)) {
                showLoadingState(fragment)
                fragment.initData()
            }
        }
    }
    /**
     * It holds the fragment and may run after the view is gone, so the label is reached through
     * view?. and the label update is skipped when there is no view.
     */
    private class UserInfoListener(private val fragment: HomepageFragmentV2) : Function1<Pb_Service.UserInfo?, Unit> {
        override fun invoke(userInfo: Pb_Service.UserInfo?) {
            uiThread {
                fragment.view?.findViewById<TextView>(R.id.a96)?.let {
                    it.text = "L${fragment.getUserLevel()}"
                }
                LogDelegator.d(TAG, "showLevelDialog ")
                if (AccountManagerDelegator.isLogin()){
                    // Each user-info update triggers a new home data fetch, but only for a
                    // logged-in account. The fetch leads back into the status subscription.
                    viewModelOf(fragment).fetchHomeData()
                }
            }
        }
    }
    companion object {
        private const val TAG = "HomepageFragmentV2"

        /**
         * Lets the nested classes reach the private activity-scoped view model.
         */
        fun viewModelOf(fragment: HomepageFragmentV2) = fragment.viewModel

        /**
         * A created child's tabImmersed wins, and when it is absent the view model decides from
         * the tab's modules. With no child created, the position must be below tabList.size.
         */
        fun isTabEnabled(fragment: HomepageFragmentV2, position: Int): Boolean {
            return fragment.getChildFragment(position)?.tabImmersed
                ?: viewModelOf(fragment)
                    .hasImmerseBanner(fragment.tabList[position].modules)
        }

        fun showLoadingState(fragment: HomepageFragmentV2) {
            fragment.requireView().findViewById<LoadingView>(R.id.tr).setGone()
            fragment.requireView().findViewById<ErrorViewStub>(R.id.jy).hide()
        }

        fun refreshTabs(fragment: HomepageFragmentV2) {
            // After notifying, pages that already exist are given the new tab data directly,
            // because adapter ids did not change and such pages are not rebuilt. Only indices
            // below tabList.size are touched. The pager then jumps to page 0 without animation.
            fragment.adapter.notifyDataSetChanged()
            for (i in 0..fragment.adapter.itemCount) {
                LogDelegator.d(
                    TAG,
                    "adapter.itemCount ${fragment.adapter.itemCount} tabTitleList.size${fragment.tabList.size}"
                )
                if (i < fragment.tabList.size) {
                    fragment.getChildFragment(i)
                        ?.updateTabData(
                            fragment.tabList[i].tabId,
                            fragment.tabList[i].tabName,
                            fragment.tabList[i].distance,
                            fragment.tabList[i].modules
                        )
                }
            }
            fragment.requireView().findViewById<ViewPager2>(R.id.mi).setCurrentItem(0, false)
        }

        fun showError(fragment: HomepageFragmentV2) {
            // The retry listener is set each time the error is shown; clicking it hides the views
            // and fetches again.
            fragment.requireView().findViewById<ErrorViewStub>(R.id.jy)
                .setBtnClickListener(RetryClickListener(fragment))
            fragment.requireView().findViewById<LoadingView>(R.id.tr).setGone()
            fragment.requireView().findViewById<ErrorViewStub>(R.id.jy).setTvSubNetError("加载失败了...")
            fragment.requireView().findViewById<ErrorViewStub>(R.id.jy).show()
        }
    }
}
