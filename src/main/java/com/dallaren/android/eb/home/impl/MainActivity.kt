/*
 * Runs the app's four-tab home screen: a bottom bar of icon, label and Lottie triples picks which
 * of four fragments is visible in one container. onCreate runs staged InitScheduler periods around
 * super.onCreate, discards fragments restored from saved state, wires the bar in bindView and
 * picks the starting tab from the intent URI through jumpToWhichTab, which onNewIntent reuses.
 * switchTab keeps currentTab, the bar's visuals and currentFragment in step, reports tab_click for
 * user clicks, and hands the fragment change to addFragment. onResume schedules deferred init,
 * checks for updates and may show one praise dialog. Back opens the launcher instead of finishing.
 */
package com.dallaren.android.eb.home.impl

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.InitScheduler
import com.bytedance.lego.init.InitManager
import com.bytedance.lego.init.model.InitPeriod
import com.bytedance.minddance.android.common.extend.setInvisible
import com.bytedance.minddance.android.common.extend.setVisible
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.selrirex.android.biz.DeepLinkManagerDelegate
import com.selrirex.android.biz.praise.PraiseFlagBit
import com.selrirex.android.common.ui.lottie.RecycleLottieView
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.selrirex.android.standard.ui.base.BaseActivity
import com.selrirex.android.standard.ui.extension.showToast
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dallaren.android.eb.R
import com.dallaren.android.eb.daily_reading.DailyReadingFragment
import com.dallaren.android.eb.extension.fragment.EbExtendTabFragment
import com.dallaren.android.eb.home.impl.singleton.HomeImplSingleton
import com.dallaren.android.eb.homepage.main.fragment.HomepageFragmentV2
import com.dallaren.android.eb.mine.ui.MineFragment
import com.dallaren.android.eb.store.api.LocalStoreDelegator
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.extension.gone
import com.dallaren.android.ui.extension.throttleClick
import com.dallaren.android.ui.extension.visible
import com.dallaren.android.update.api.UpdateDialogMode
import com.dallaren.android.update.api.UpdateManagerApiDelegator
import java.lang.ref.WeakReference
import org.json.JSONObject

class MainActivity : BaseActivity() {

    companion object {
        /**
         * Passed to PatchProxy.proxy by the guarded methods; when that call reports isSupported,
         * the method returns at once and skips its own body.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Static tab icons, indexed 0 to 3 like currentTab; the selected tab's icon is hidden while
     * its Lottie view plays in its place.
     */
    private lateinit var imageList : Array<ImageView>
    /**
     * Tab labels with the same indexing; switchTab colors the selected one R.color.jp and the rest
     * R.color.b5.
     */
    private lateinit var textList : Array<TextView>
    /**
     * Animated tab icons with the same indexing; only the selected one is visible.
     */
    private lateinit var lottieList : Array<RecycleLottieView>
    /**
     * Fragment now shown in the container, null until the first addFragment; addFragment compares
     * against it to skip a transaction for the tab already shown.
     */
    private var currentFragment: Fragment? = null
    /**
     * The four tab fragments are created with the activity and reused for its lifetime, being
     * hidden and shown rather than replaced.
     */
    private val homeFragment = HomepageFragmentV2()
    private var dailyReadingFragment: Fragment = DailyReadingFragment()
    private var extendTabFragment: Fragment = EbExtendTabFragment()
    val mineFragment = MineFragment()

    /**
     * 0: [homeFragment]
     * 1: [dailyReadingFragment]
     * 2: [extendTabFragment]
     * 3: [mineFragment]
     */
    private var currentTab = -1
    /**
     * Set in markStopped and reset in onResume.
     */
    private var hasStopped = false

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.dallaren.android.eb.home.impl.MainActivity", "onCreate", true)
        // If PatchProxy takes the call, the trace is closed here so the start mark has a matching
        // end.
        if(PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 3388).isSupported) {
            ActivityAgent.onTrace("com.dallaren.android.eb.home.impl.MainActivity", "onCreate", false)
            return
        }
        InitScheduler.currentActivity = WeakReference(this)
        val lifecycle = (this as? LifecycleOwner)?.lifecycle ?: throw IllegalArgumentException("mainActivity must be LifecycleOwner.")
        InitManager.addInitLifecycleObserver(lifecycle)
        // The MAIN_ONCREATE2SUPER period runs both synchronously and asynchronously before
        // super.onCreate, so it comes before the framework restores saved state.
        InitScheduler.runPeriod(InitPeriod.MAIN_ONCREATE2SUPER)
        InitScheduler.runPeriodAsync(InitPeriod.MAIN_ONCREATE2SUPER)
        // Points the saved bundle at the app's class loader so app classes stored in it can be
        // unmarshalled during super.onCreate.
        savedInstanceState?.classLoader = javaClass.classLoader
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ae)
        // If the activity is already finishing, the rest of creation is skipped, closing the trace
        // first.
        if (isFinishing) {
            ActivityAgent.onTrace("com.dallaren.android.eb.home.impl.MainActivity", "onCreate", false)
            return
        }
        InitScheduler.runPeriod(InitPeriod.MAIN_SUPER2ONCREATEEND)
        InitScheduler.runPeriodAsync(InitPeriod.MAIN_SUPER2ONCREATEEND)
        // On Marshmallow and later, removes the idle handler and pending initRunnable that
        // onResume schedules and clears hasInit, so the next onResume arms them afresh.
        if (!PatchProxy.proxy(arrayOf<Any>(), HomeInitControl, HomeInitControl.changeQuickRedirect, false, 3373).isSupported
            && !HomeInitControl.isBeforeMarshmallow()) {
            Looper.getMainLooper().queue.removeIdleHandler(HomeInitControl.idleHandler)
            HomeInitControl.handler.removeCallbacks(HomeInitControl.initRunnable)
            HomeInitControl.hasInit = false
        }

        // Drops every fragment the manager restored; the tab fields hold new instances, so
        // restored copies would otherwise stay in the container, untracked by currentFragment.
        supportFragmentManager.fragments.forEach {
            supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        // bindView ends by choosing the starting tab from the launching intent.
        bindView()
        initData()
        if (!NetworkUtils.isNetworkAvailable(applicationContext)) {
            showToast(R.string.k5)
        }
        LogDelegator.d("MainActivity", "MainActivity onCreate $isTaskRoot")
        // Deep-link handling is deferred through postDelayAction(10) instead of running inside
        // onCreate.
        postDelayAction(10) { DeepLinkManagerDelegate.dealDeepLink(this) }

        // Observes the bus event for this activity's lifecycle. The first event shows the two
        // indicator views and stores receiveGglWelfare, so any later event hides them instead.
        LiveEventBus.get<Any>("hasReceiveGglWelfare").observe(this, Observer<Any> {
            LogDelegator.d("MainActivity", "是否显示过气泡${HomeStoreChecker.isStored("receiveGglWelfare").toString()}")
            if (!HomeStoreChecker.isStored("receiveGglWelfare")) {
                findViewById<View>(R.id.k5).visible()
                findViewById<View>(R.id.lr).visible()
                if (!PatchProxy.proxy(arrayOf<Any>("receiveGglWelfare", true), HomeStoreChecker, HomeStoreChecker.changeQuickRedirect, false, 3397).isSupported) {
                    LocalStoreDelegator.saveDefaults("com.dallaren.android.eb.home.impl", "receiveGglWelfare", true)
                }
            } else {
                findViewById<View>(R.id.k5).gone()
                findViewById<View>(R.id.lr).gone()
            }
        } )
        ActivityAgent.onTrace("com.dallaren.android.eb.home.impl.MainActivity", "onCreate", false)
    }

    private fun bindView() {
        if(PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3384).isSupported) return
        // Position 0 to 3 in all three arrays is the same tab, matching the click handlers below
        // and getTabName.
        imageList = arrayOf(findViewById(R.id.mk), findViewById(R.id.ha), findViewById(R.id.ll), findViewById(R.id.v3))
        textList = arrayOf(findViewById(R.id.ml), findViewById(R.id.hb), findViewById(R.id.lm), findViewById(R.id.v4))
        lottieList = arrayOf(findViewById(R.id.a50), findViewById(R.id.a4y), findViewById(R.id.a4z), findViewById(R.id.a51))
        // All animations start hidden; switchTab reveals only the selected one.
        lottieList.forEach { it.setInvisible() }
        // Clicks pass track = true so user switches are reported, while intent-driven switches are
        // not.
        findViewById<View>(R.id.mj).throttleClick {
            LogDelegator.d("MainActivity", "switchTab(0)")
            switchTab(0, true)
        }
        findViewById<View>(R.id.h_).throttleClick {
            LogDelegator.d("MainActivity", "switchTab(1)")
            switchTab(1, true)
        }
        findViewById<View>(R.id.lk).throttleClick {
            LogDelegator.d("MainActivity", "switchTab(2)")
            switchTab(2, true)
        }
        // Besides switching, tab 3 asks the mine fragment to load if it is attached and hides the
        // two indicator views the bus observer in onCreate may have shown.
        findViewById<View>(R.id.v2).throttleClick {
            switchTab(3, true)
            if (mineFragment.isAdded) {
                mineFragment.onTabLoad()
            }
            if(findViewById<View>(R.id.k5).visibility == View.VISIBLE) {
                findViewById<View>(R.id.k5).gone()
                findViewById<View>(R.id.lr).gone()
            }
        }
        jumpToWhichTab(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        if(PatchProxy.proxy(arrayOf<Any?>(intent), this, changeQuickRedirect, false, 3396).isSupported) return
        super.onNewIntent(intent)
        LogDelegator.d("MainActivity", "onNewIntent intent.extras=$intent")

        // If the new intent names the tab already shown, switchTab returns without change.
        jumpToWhichTab(intent)
        // a link the launcher resolved while this home ran (it is one, singleTask)
        postDelayAction(10) { DeepLinkManagerDelegate.dealDeepLink(this) }
    }

    private fun jumpToWhichTab(intent: Intent?) {
        if(PatchProxy.proxy(arrayOf<Any?>(intent), this, changeQuickRedirect, false, 3385).isSupported) return
        val uri = intent?.data?.toString()
        val scheme = intent?.data?.scheme
        LogDelegator.d("MainActivity", "jumpToWhichTab uri=$uri, scheme=$scheme")
        when {
            uri == "$scheme://daily_reading" -> switchTab(1)
            uri == "$scheme://expand" -> switchTab(2)
            uri == "$scheme://mine/main" -> switchTab(3)
            else -> { switchTab(0) }
        }
    }

    private fun initData() {
        if(PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3392).isSupported) return
        (intent.extras?.getSerializable("home_data"))?.let {
            LogDelegator.d("MainActivity", "home data not null")
            val bundle = Bundle()
            bundle.putSerializable("home_data", it)
            homeFragment.arguments = bundle
        }
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.dallaren.android.eb.home.impl.MainActivity", "onResume", true)
        if(PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3393).isSupported) {
            ActivityAgent.onTrace("com.dallaren.android.eb.home.impl.MainActivity", "onResume", false)
            return
        }
        // Same split as onCreate: the MAIN_ONRESUME2SUPER period runs before super.onResume.
        InitScheduler.runPeriod(InitPeriod.MAIN_ONRESUME2SUPER)
        InitScheduler.runPeriodAsync(InitPeriod.MAIN_ONRESUME2SUPER)
        super.onResume()

        window?.setBackgroundDrawable(null)

        // Before Marshmallow, the post-resume period runs at once. Otherwise HomeInitControl's
        // idle handler is added to the main queue and its initRunnable posted with a 5000 ms
        // delay, the same pair onCreate removes.
        if (!PatchProxy.proxy(arrayOf<Any>(), HomeInitControl, HomeInitControl.changeQuickRedirect, false, 3372).isSupported) {
            if (HomeInitControl.isBeforeMarshmallow()) {
                InitScheduler.runPeriod(InitPeriod.MAIN_SUPER2ONRESUMEEND)
                InitScheduler.runPeriodAsync(InitPeriod.MAIN_SUPER2ONRESUMEEND)
            } else {
                Looper.getMainLooper().queue.addIdleHandler(HomeInitControl.idleHandler)
                HomeInitControl.handler.postDelayed(HomeInitControl.initRunnable, 5000)
            }
        }
        if (hasStopped) {
            hasStopped = false
        }
        // A new HomeControl is made on each resume, so the update check with HOME dialog mode runs
        // every time the activity resumes.
        val homeControl = HomeControl()
        val fragmentManager = supportFragmentManager
        if (!PatchProxy.proxy(arrayOf<Any?>(fragmentManager), homeControl, HomeControl.changeQuickRedirect, false, 3368).isSupported) {
            UpdateManagerApiDelegator.checkAndShowUpdateDialog(fragmentManager, UpdateDialogMode.HOME, HomeControl.HomeUpdateStatusListener())
        }
        when {
            // At most one praise dialog per resume. If fst_funrecord was flagged, it shows at
            // once, and video_play is neither read nor cleared here, so a pending video_play flag
            // waits for a later resume.
            PraiseFlagBit.getAndClearFlagMap("fst_funrecord") -> {
                showPraiseDialog("fst_funrecord")
            }
            PraiseFlagBit.getAndClearFlagMap("video_play") -> {
                // The video_play dialog is deferred through postDelayAction(500).
                postDelayAction(500) {
                    showPraiseDialog("video_play")
                }
            }
        }
        ActivityAgent.onTrace("com.dallaren.android.eb.home.impl.MainActivity", "onResume", false)
    }

    /**
     * tab must be 0 to 3 because it indexes the four-entry view arrays; within that range, the
     * else branch below only sees 3.
     */
    fun switchTab(tab : Int, track : Boolean = false) {
        if(PatchProxy.proxy(arrayOf<Any>(tab, track), this, changeQuickRedirect, false, 3390).isSupported) return
        // Reselecting the current tab does nothing: no tracking, animation or transaction.
        if (currentTab == tab) return
        // The old tab's static icon comes back and the new one is hidden so its Lottie takes the
        // slot. On the first call currentTab is -1, so no icon is restored.
        if (currentTab >= 0) imageList[currentTab].setVisible()
        imageList[tab].setInvisible()
        // The event is keyed on the old tab. On the first switch getTabName(-1) is null, so
        // nothing is sent. Going from 1 to 3 sends tab_click with page_name read and tab_name me.
        if (track) {
            var pageName = getTabName(currentTab)
            if (pageName != null) {
                val tabName = getTabName(tab) ?: ""
                if (!PatchProxy.proxy(arrayOf<Any>(pageName, tabName), HomeImplSingleton, HomeImplSingleton.changeQuickRedirect, false, 3399).isSupported) {
                    val trackerManager = getGGLTrackerManagerDelegator()
                    if (trackerManager != null) {
                        val params = JSONObject()
                        params.put("page_name", pageName)
                        params.put("tab_name", tabName)
                        trackerManager.onEvent("tab_click", params)
                    }
                }
            }
        }
        // currentTab must be updated before the visibility loop, which compares each index against
        // it.
        currentTab = tab
        lottieList.forEachIndexed { index, recycleLottieView ->
            recycleLottieView.visibility = if (index == currentTab) View.VISIBLE else View.INVISIBLE
        }
        lottieList[tab].playAnimation()
        textList.forEachIndexed { index, textView ->
            textView.setTextColor(resources.getColor(if (index == tab) R.color.jp else R.color.b5))
        }
        when (tab) {
            0 -> {
                addFragment(homeFragment)
            }
            1 -> {
                addFragment(dailyReadingFragment)
            }
            2 -> {
                addFragment(extendTabFragment)
            }
            else -> {
                addFragment(mineFragment)
            }
        }
    }

    /**
     * In one transaction, hides the previous fragment and either adds the target to container
     * R.id.u9 on first use or shows it later. Fragments are never removed here, so a tab's
     * fragment survives switching away.
     */
    private fun addFragment(fragment: Fragment) {
        if(PatchProxy.proxy(arrayOf<Any>(fragment), this, changeQuickRedirect, false, 3391).isSupported) return
        if (currentFragment != fragment) {
            val transaction = supportFragmentManager.beginTransaction()
            currentFragment?.let {
                transaction.hide(it)
            }
            if (!fragment.isAdded){
                transaction.add(R.id.u9, fragment)
            } else {
                transaction.show(fragment)
            }
            // commitAllowingStateLoss lets the switch go through even after state has been saved;
            // if that transaction is lost, onCreate discards restored fragments anyway.
            transaction.commitAllowingStateLoss()
            // currentFragment is updated as soon as the transaction is committed, before the
            // manager executes it.
            currentFragment = fragment
        }

    }

    /**
     * Back opens the launcher's home screen instead of finishing this activity; the default back
     * handling runs only if starting it throws.
     */
    override fun onBackPressed() {
        if(PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3395).isSupported) return
        try {
            val home = Intent(Intent.ACTION_MAIN)
            home.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            home.addCategory(Intent.CATEGORY_HOME)
            startActivity(home)
        } catch (e: Exception) {
            LogDelegator.w("MainActivity", e.message ?: "", e)
            super.onBackPressed()
        }
    }

    override fun onStop() {
        // super.onStop is reached through markStopped, not called directly here.
        markStopped()
        // Only when EnterTransitionCrashOptimizer has a context, on API 21 and later, is a
        // pre-draw pass forced on the decor view.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                    // Best effort only; failures here are ignored.
                }
            }
        }
    }

    /**
     * Performs the framework onStop and then sets hasStopped, which onResume clears.
     */
    public fun markStopped() {
        if(PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3386).isSupported) return
        super.onStop()
        hasStopped = true
    }

    /**
     * Names reported in tab_click events. Any index outside 0 to 3, including the initial -1,
     * yields null.
     */
    private fun getTabName (i : Int) : String? {
        return when (i) {
            0 -> "home"
            1 -> "read"
            2 -> "expansive"
            3 -> "me"
            else -> null
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.dallaren.android.eb.home.impl.MainActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }
}
