/*
 * Shows a two-page screen that pairs a picture fragment and a song fragment in a ViewPager, with
 * tabs, a title bar and tracking events. onCreate sets the layout, then the title bar, then the
 * pager. The pager must exist before the tabs are linked to it and given custom views. The start
 * page comes from the "initial_page" intent extra, and a praise dialog may be scheduled on each
 * resume.
 */
package com.dallaren.android.eb.extension.activity

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bytedance.minddance.android.common.extend.runSafely
import com.bytedance.router.SmartRouter
import com.selrirex.android.biz.praise.PraiseFlagBit
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.selrirex.android.standard.ui.base.BaseActivity
import com.selrirex.android.standard.ui.titlebar.EgglCommonTitleBar
import com.selrirex.android.standard.ui.titlebar.TitleBarListener
import com.google.android.material.tabs.TabLayout
import com.dallaren.android.eb.R
import com.dallaren.android.eb.extension.fragment.RecordPictureFragment
import com.dallaren.android.eb.extension.fragment.RecordSongFragment
import com.dallaren.android.eb.extension.tracking.ExpansiveTracker
import com.dallaren.android.eb.extension.view.TabItemView
import com.dallaren.android.log.LogDelegator
import com.bytedance.minddance.android.common.screen.ScreenUtils
import org.json.JSONObject

class RecordListActivity : BaseActivity() {
    /**
     * Both fragments are built once with the activity, and the adapter hands back these same
     * instances on every getItem call.
     */
    private val pictureFragment = RecordPictureFragment()
    private val songFragment = RecordSongFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bn)
        setupTitleBar()
        setupViewPager()
    }

    private fun setupTitleBar() {
        immersiveStatusBar()
        val titleBar: EgglCommonTitleBar = findViewById(R.id.a6n)
        titleBar.setListener(TitleBarActions(this))
        // The spacer view under the immersive status bar is sized to the real status bar height,
        // so content begins below it.
        val statusBarHeight = ScreenUtils.getStatusBarHeight(this)
        val statusBarView = findViewById<TextView>(R.id.a4k)
        val layoutParams = statusBarView.layoutParams
        layoutParams.height = statusBarHeight
        statusBarView.layoutParams = layoutParams
    }

    private fun setupViewPager() {
        val viewPager: ViewPager = findViewById(R.id.ad2)
        // The resume-only-current behaviour keeps just the visible page resumed. The other page
        // stays created but paused.
        viewPager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = 2

            // Any position other than 0 maps to the song page.
            override fun getItem(position: Int): Fragment = when (position) {
                0 -> pictureFragment
                else -> songFragment
            }
        }

        // setupWithViewPager builds one tab per adapter page, so getTabAt(0) and getTabAt(1) below
        // find tabs only after this call.
        findViewById<TabLayout>(R.id.a52).setupWithViewPager(viewPager)

        val pictureTabView = TabItemView(this).apply {
            setTitle(getString(R.string.dh))
            // The picture tab starts in its selected look to match page 0, the pager's default
            // page.
            setSelectedThis(true)
            setOnTop(true)
        }
        findViewById<TabLayout>(R.id.a52).getTabAt(0)?.customView = pictureTabView
        val songTabView = TabItemView(this).apply {
            setTitle(getString(R.string.di))
            setSelectedThis(false)
            setOnTop(true)
        }
        findViewById<TabLayout>(R.id.a52).getTabAt(1)?.customView = songTabView

        runSafely {
            // A missing extra or missing extras bundle gives 0. The value is clamped to 0..1, so
            // "5" becomes 1 and "-3" becomes 0.
            val initialPage: Int = intent.extras?.getString("initial_page", "0")
                ?.toInt()?.coerceAtLeast(0)?.coerceAtMost(1)?: 0
            LogDelegator.d("htout", "page:$initialPage")
            // The page switch is deferred through postAction and not applied straight away.
            postAction {
                viewPager.setCurrentItem(initialPage, false)
            }
        }

        findViewById<TabLayout>(R.id.a52).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) = Unit

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                (tab?.customView as? TabItemView)?.setSelectedThis(false)
            }
            // The selected tab's view gets its selected look, and the newly unselected tab's view
            // is reset in onTabUnselected.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                (tab?.customView as? TabItemView)?.setSelectedThis(true)
                // The custom view is matched against the two captured tab views to choose tracker
                // code 1 for pictures or 2 for songs.
                when (tab?.customView) {
                    pictureTabView -> {
                        ExpansiveTracker.reportFunRecordTabClick(1)
                    }
                    songTabView -> {
                        ExpansiveTracker.reportFunRecordTabClick(2)
                    }
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()
        ExpansiveTracker.reportFunRecordPageShow()
    }

    override fun onResume() {
        super.onResume()
        // The praise dialog is scheduled only when this call returns true, and it then appears
        // after a 500 ms delay.
        if (PraiseFlagBit.getAndClearFlagMap("fst_funrecord")) {
            postDelayAction(500L) {
                showPraiseDialog("fst_funrecord")
            }
        }
    }

    /**
     * Holds the activity so the back button can finish it and the right text can open the works
     * route with initialIndex 1, then log a button_click event.
     */
    class TitleBarActions(private val activity: RecordListActivity): TitleBarListener {
        override fun onBackClicked() {
            activity.finish()
        }

        override fun onRightTextClicked() {
            SmartRouter.buildRoute(activity, "//mine/works")
                .withParam("initialIndex", 1)
                .open()
            val params = JSONObject()
            params.put("page_name", "expansive_funrecord")
            params.put("button_name", "funrecord_works")
            getGGLTrackerManagerDelegator()?.onEvent("button_click", params)
        }
    }
}
