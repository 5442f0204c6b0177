/*
 * Shows a grid of interest tags that the user can toggle, submits the checked tag ids, and reports
 * page and button events. onCreate reads the launch extras, builds the views in initView and then
 * calls subscribe. subscribe drives the screen from InterestState: the status chooses between the
 * error view and the tag grid, and the submit result moves the user on or shows a toast. Each tag
 * keeps its own isChecked flag, which the adapter callback flips, and both the submit click and
 * tagTracker read that flag back from state.data. Nearly every method first calls PatchProxy.proxy
 * with its own number and skips its body when the result reports isSupported.
 */
package com.dallaren.android.eb.homepage.main.activity

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.UniqueOnly
import com.airbnb.mvrx.viewModel
import com.airbnb.mvrx.withState
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.minddance.android.common.extend.setGone
import com.bytedance.minddance.android.common.extend.setVisible
import com.bytedance.router.SmartRouter
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.selrirex.android.common.ui.modelview.ErrorView
import com.selrirex.android.common.ui.modelview.LoadingView
import com.selrirex.android.common.ui.util.ScaleUtil
import com.selrirex.android.common.ui.util.ScreenUtil
import com.selrirex.android.common.ui.widget.LoadingButton
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.selrirex.android.standard.ui.base.BaseActivity
import com.selrirex.android.standard.ui.extension.showToast
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.homepage.main.adapter.InterestCardAdapter
import com.dallaren.android.eb.homepage.main.state.InterestState
import com.dallaren.android.eb.homepage.main.view.InterestItemDecoration
import com.dallaren.android.eb.homepage.main.viewmodel.InterestViewModel
import com.dallaren.android.eb.homepage.utils.HomepageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service.GuideSchemeTag
import com.dallaren.android.eb.logic.proto.Pb_Service.UserInfo
import com.dallaren.android.executor.uiThread
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.ViewUtils
import com.dallaren.android.ui.extension.gone
import com.dallaren.android.ui.extension.throttleClick
import com.dallaren.android.ui.extension.visible
import com.ss.android.ex.network.mvrx.BizException
import org.json.JSONObject
import java.util.UUID

class InterestActivity : BaseActivity() {

    /**
     * The view model is created lazily by MvRx's viewModel() delegate, so it exists only once
     * something reads the viewModel getter.
     */
    private val viewModelLazy: Lazy<InterestViewModel> = viewModel()
    /**
     * The getter returns the proxy's result when that result is supported, and otherwise the
     * lazily created InterestViewModel.
     */
    private val viewModel: InterestViewModel
        get() {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3473)
            return if (result.isSupported) result.result as InterestViewModel else viewModelLazy.value
        }
    /**
     * This is replaced each time setListData receives a non-null tag list.
     */
    private var cardAdapter: InterestCardAdapter? = null
    /**
     * This stays null until the first failed load inflates the ViewStub, and is reused after that.
     */
    private var errorView: ErrorView? = null

    /**
     * This is set by startBtnLoading and cleared by stopBtnLoading, alongside the button's
     * spinner.
     */
    private var loading: Boolean = false

    /**
     * These are rebuilt from scratch on every submit click, so tapping twice does not stack
     * duplicate ids.
     */
    private val selectedTagIds = arrayListOf<Int>()
    /**
     * These are the tags flagged isDefaultChecked in the last list given to setListData, and they
     * serve as the baseline for the default-label fields in tagTracker.
     */
    private val defaultSelectedTags = arrayListOf<GuideSchemeTag>()
    /**
     * These four lists are scratch space for tagTracker, which clears and refills them on each
     * call.
     */
    private val selectedTags = arrayListOf<GuideSchemeTag>()
    private val unselectedTags = arrayListOf<GuideSchemeTag>()
    private val selectedDefaultTags = arrayListOf<GuideSchemeTag>()
    private val unselectedDefaultTags = arrayListOf<GuideSchemeTag>()

    private var recommendDisplayType: Int? = null
    private var displayLevel: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.dallaren.android.eb.homepage.main.activity.InterestActivity", "onCreate", true)
        if (PatchProxy.proxy(
                arrayOf<Any?>(savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                3470
            ).isSupported
        ) {
            ActivityAgent.onTrace("com.dallaren.android.eb.homepage.main.activity.InterestActivity", "onCreate", false)
            return
        }
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, which looks up views by id; subscribe creates
        // the view model, which fetches the tags once (a second answer would replace the list
        // the user's taps are on).
        setContentView(R.layout.bk)
        // Bundle.getInt returns 0 for a missing key, so the two Int fields below are null only
        // when the intent has no extras at all.
        enterFrom = intent.extras?.getString("enter_from")
        recommendDisplayType = intent.extras?.getInt("recommend_display_type")
        displayLevel = intent.extras?.getInt("level")
        initView()
        subscribe()
        ActivityAgent.onTrace("com.dallaren.android.eb.homepage.main.activity.InterestActivity", "onCreate", false)
    }

    private fun initView() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3468).isSupported) return
        (findViewById<View>(R.id.abv).layoutParams).let {
            it.height += ViewUtils.getStatusBarHeight()
            findViewById<View>(R.id.abv).layoutParams = it
        }
        // Tablets get four columns and phones get three. Both use the same spacing of 16 and 27
        // dp, scaled and rounded by adding 0.5 before truncating. With density 2.625 and scale 1,
        // the spacing is 42.0→42 and 70.875+0.5→71 px.
        if (ScreenUtil.isPad) {
            findViewById<RecyclerView>(R.id.fd).layoutManager = GridLayoutManager(this, 4)
            findViewById<RecyclerView>(R.id.fd).addItemDecoration(
                InterestItemDecoration(
                    4,
                    (ScaleUtil.getScale() * (AppConfigDelegate.getContext().resources.displayMetrics.density * 16) + 0.5f).toInt(),
                    (ScaleUtil.getScale() * (AppConfigDelegate.getContext().resources.displayMetrics.density * 27) + 0.5f).toInt()
                )
            )
        } else {
            findViewById<RecyclerView>(R.id.fd).layoutManager = GridLayoutManager(this, 3)
            findViewById<RecyclerView>(R.id.fd).addItemDecoration(
                InterestItemDecoration(
                    3,
                    (ScaleUtil.getScale() * (AppConfigDelegate.getContext().resources.displayMetrics.density * 16) + 0.5f).toInt(),
                    (ScaleUtil.getScale() * (AppConfigDelegate.getContext().resources.displayMetrics.density * 27) + 0.5f).toInt()
                )
            )
        }
        (findViewById<RecyclerView>(R.id.fd).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // The button label depends only on whether the page was opened during registration.
        if (enterFrom == "reg_process") {
            findViewById<LoadingButton>(R.id.om).setButtonText("开启阅读之旅")
        } else {
            findViewById<LoadingButton>(R.id.om).setButtonText("更新我的书单")
        }
        // The back button finishes the page before reporting. A null enterFrom is reported as
        // "reg_process".
        findViewById<ImageView>(R.id.pc).throttleClick {
            if (PatchProxy.proxy(arrayOf<Any?>(it), null, changeQuickRedirect, false, 3450).isSupported) return@throttleClick
            this.finish()
            HomepageTracker.reportSelectInterestLabelClick(
                "back",
                enterFrom ?: "reg_process"
            )
        }
        // The skip action reports the click and opens profile generation with the display type and
        // level, but without enter_from. This page stays on the back stack.
        findViewById<TextView>(R.id.a_2).throttleClick {
            if (PatchProxy.proxy(arrayOf<Any?>(it), null, changeQuickRedirect, false, 3451).isSupported) return@throttleClick
            HomepageTracker.reportSelectInterestLabelClick(
                "skip",
                enterFrom ?: "reg_process"
            )
            SmartRouter.buildRoute(this, "//mine/profile_generating")
                .withParam("recommend_display_type", recommendDisplayType)
                .withParam("level", displayLevel)
                .open()
        }
        // The submit action collects the ids of checked tags from the current state synchronously,
        // sends them through updateInterestTag, and starts the button spinner. The result comes
        // back through the submitUserInfoAsync subscription.
        findViewById<LoadingButton>(R.id.om).throttleClick {
            if (PatchProxy.proxy(arrayOf<Any?>(it), null, changeQuickRedirect, false, 3453).isSupported) return@throttleClick
            selectedTagIds.clear()
            withState(viewModelOf(this)) { state ->
                if (!PatchProxy.proxy(arrayOf<Any?>(state), null, changeQuickRedirect, false, 3452).isSupported) {
                    // When state.data is null, an empty id list is sent.
                    state.data?.forEach { tag ->
                        if (tag.isChecked) {
                            selectedTagIds.add(tag.id)
                        }
                    }
                }
            }
            viewModelOf(this).updateInterestTag(selectedTagIds)
            InterestActivity.startBtnLoading(this)
        }
    }

    /**
     * A null list is ignored. Otherwise a new adapter replaces the old one and defaultSelectedTags
     * is recomputed.
     */
    private fun setListData(tags: List<GuideSchemeTag>?) {
        tags?.let {
            // The adapter is built only when neither proxy check is supported. The baseline below
            // is recorded either way.
            if (!PatchProxy.proxy(arrayOf<Any?>(this, it), null, changeQuickRedirect, true, 3479).isSupported
                && !PatchProxy.proxy(arrayOf<Any?>(it), this, changeQuickRedirect, false, 3471).isSupported
            ) {
                // Tapping a card flips isChecked on that tag object and redraws only that
                // position. No other selection list is kept.
                cardAdapter = InterestCardAdapter(this, tags) { tag, pos ->
                    if (!PatchProxy.proxy(arrayOf<Any?>(tag, pos), null, changeQuickRedirect, false, 3454).isSupported) {
                        tag.isChecked = !tag.isChecked
                        cardAdapter?.notifyItemChanged(pos)
                    }
                }
                findViewById<RecyclerView>(R.id.fd).adapter = cardAdapter
            }
            // Remember the tags checked by default, compared with the final selection in tagTracker
            defaultSelectedTags.clear()
            for (i in it.indices) {
                if (it[i].isDefaultChecked) {
                    defaultSelectedTags.add(it[i])
                }
            }
        }
    }

    private fun subscribe() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3472).isSupported) return
        // This fires whenever any of data, userInfo or status changes. Status values other than 2
        // and 3 leave the views as they are.
        viewModel.selectSubscribe(
            this,
            InterestState::data,
            InterestState::userInfo,
            InterestState::status
        ) { tags: List<GuideSchemeTag>?, userInfo: UserInfo?, resultStatus: Int ->
            if (PatchProxy.proxy(
                    arrayOf<Any?>(tags, userInfo, resultStatus),
                    null,
                    changeQuickRedirect,
                    false,
                    3463
                ).isSupported
            ) return@selectSubscribe
            // 3: loading the tags failed, 2: tags loaded
            when (resultStatus) {
                3 -> {
                    findViewById<LoadingView>(R.id.tr).gone()
                    // Once a ViewStub is inflated it leaves the hierarchy, so findViewById returns
                    // null from then on. That makes this branch run only on the first failure, and
                    // later failures just reshow the same errorView.
                    if (findViewById<ViewStub>(R.id.jy)?.parent != null) {
                        errorView =
                            findViewById<ViewStub>(R.id.jy).inflate() as ErrorView
                        errorView?.setTvNetError(getString(R.string.vd))
                        errorView?.setBtnClick {
                            if (PatchProxy.proxy(arrayOf<Any?>(it), null, changeQuickRedirect, false, 3462).isSupported) return@setBtnClick
                            // Retrying only refetches the tags. The next status change then hides
                            // or shows the views again.
                            viewModelOf(this).fetchInterestTags()
                        }
                    }
                    errorView?.setVisible()
                    // The skip action is hidden while the tags cannot be loaded.
                    findViewById<TextView>(R.id.a_2).gone()
                }
                2 -> {
                    LogDelegator.d("InterestActivity", "status:SUCCESS")
                    findViewById<LoadingView>(R.id.tr).gone()
                    errorView?.setGone()
                    if (enterFrom == "reg_process") {
                        // Skip is offered only in the registration flow.
                        findViewById<TextView>(R.id.a_2).visible()
                    } else {
                        findViewById<TextView>(R.id.a_2).gone()
                    }
                    setListData(tags)
                }
            }
        }
        // UniqueOnly with a fresh id delivers each submit result once and does not replay the last
        // result when the subscription restarts. Without it, returning to the page could navigate
        // or toast again.
        viewModel.selectSubscribe(
            this,
            InterestState::submitUserInfoAsync,
            UniqueOnly(UUID.randomUUID().toString())
        ) {
            if (PatchProxy.proxy(arrayOf<Any?>(it), null, changeQuickRedirect, false, 3466).isSupported) return@selectSubscribe
            when (it) {
                is Success -> {
                    // Tracking runs before navigation, while state.data still holds the submitted
                    // choices. "1" and "0" become save_status.
                    InterestActivity.tagTracker(this, "1")
                    InterestActivity.stopBtnLoading(this)
                    // In the registration flow, a successful save continues to profile generation
                    // and passes enter_from along. In any other flow the page simply closes.
                    if (enterFrom == "reg_process") {
                        SmartRouter.buildRoute(this, "//mine/profile_generating")
                            .withParam("recommend_display_type", recommendDisplayType)
                            .withParam("level", displayLevel)
                            .withParam("enter_from", enterFrom)
                            .open()
                    } else {
                        finish()
                    }
                }
                is Fail -> {
                    InterestActivity.stopBtnLoading(this)
                    // The server's message is shown when the error is a BizException; otherwise a
                    // fixed fallback text is shown. The tags stay as they are so the user can
                    // submit again.
                    showToast((it.error as? BizException)?.errorMsg ?: "网络状况不佳，请重试哦!")
                    InterestActivity.tagTracker(this, "0")
                }
                else -> {}
            }
        }
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.dallaren.android.eb.homepage.main.activity.InterestActivity", "onResume", true)
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3476).isSupported) {
            ActivityAgent.onTrace("com.dallaren.android.eb.homepage.main.activity.InterestActivity", "onResume", false)
            return
        }
        super.onResume()
        // A null enterFrom is tracked as "reg_process", which is the same fallback the click
        // events use.
        val pageEnterFrom = enterFrom ?: "reg_process"
        if (!PatchProxy.proxy(
                arrayOf<Any?>(pageEnterFrom),
                HomepageTracker,
                HomepageTracker.changeQuickRedirect,
                false,
                5074
            ).isSupported
        ) {
            // The page_show event is skipped silently when no tracker manager is available. Its
            // parameters start from HomepageTracker.commonParams.
            val trackerManager = getGGLTrackerManagerDelegator()
            if (trackerManager != null) {
                val params = JSONObject(HomepageTracker.commonParams)
                params.put("page_name", "select_interest_label")
                params.put("enter_from", pageEnterFrom)
                trackerManager.onEvent("page_show", params)
            }
        }
        ActivityAgent.onTrace("com.dallaren.android.eb.homepage.main.activity.InterestActivity", "onResume", false)
    }


    /**
     * Only adds tracing around the default focus handling.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.dallaren.android.eb.homepage.main.activity.InterestActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    override fun onStop() {
        onStopSuper()
        // After the normal stop, a pre-draw pass is dispatched on the decor view when
        // EnterTransitionCrashOptimizer has a context and the device is on API 21 or later. Any
        // Throwable from that pass is caught and ignored.
        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * This lets onStop reach the superclass implementation through a separate method.
     */
    fun onStopSuper() {
        super.onStop()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * This sets the flag and starts the spinner on the calling thread. The submit click calls
         * it after updateInterestTag.
         */
        private fun startBtnLoading(activity: InterestActivity) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(activity),
                    null,
                    InterestActivity.changeQuickRedirect,
                    true,
                    3483
                ).isSupported
            ) {
                return
            }
            if (!PatchProxy.proxy(
                    arrayOf<Any?>(),
                    activity,
                    InterestActivity.changeQuickRedirect,
                    false,
                    3480
                ).isSupported
            ) {
                activity.loading = true
                activity.findViewById<LoadingButton>(R.id.om).startLoading()
            }
        }

        /**
         * The reset is posted through uiThread, so the button is touched from that executor
         * whichever thread calls this method.
         */
        private fun stopBtnLoading(activity: InterestActivity) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(activity),
                    null,
                    InterestActivity.changeQuickRedirect,
                    true,
                    3475
                ).isSupported
            ) {
                return
            }
            if (!PatchProxy.proxy(
                    arrayOf<Any?>(),
                    activity,
                    InterestActivity.changeQuickRedirect,
                    false,
                    3474
                ).isSupported
            ) {
                uiThread {
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(),
                            null,
                            InterestActivity.changeQuickRedirect,
                            false,
                            3455
                        ).isSupported
                    ) {
                        return@uiThread
                    }
                    activity.loading = false
                    activity.findViewById<LoadingButton>(R.id.om).stopLoading()
                }
            }
        }

        /**
         * This returns the proxy's result when it is supported, and otherwise the activity's own
         * view model. Click handlers and the retry button get the view model through here.
         */
        private fun viewModelOf(activity: InterestActivity): InterestViewModel {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(activity),
                null,
                InterestActivity.changeQuickRedirect,
                true,
                3482
            )
            return if (result.isSupported) {
                result.result as InterestViewModel
            } else {
                activity.viewModel
            }
        }

        /**
         * This compares the final selection in state.data with defaultSelectedTags and sends one
         * button_click event with four "id:name;" lists. For example, take tags 1 (checked,
         * default), 2 (unchecked, default) and 3 (checked). The lists are select_label "1:A;3:C;",
         * not_select_label "2:B;", select_default_label "1:A;" and not_select_default_label
         * "2:B;".
         */
        private fun tagTracker(activity: InterestActivity, status: String) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(activity, status),
                    null,
                    InterestActivity.changeQuickRedirect,
                    true,
                    3477
                ).isSupported
            ) {
                return
            }
            if (!PatchProxy.proxy(
                    arrayOf<Any?>(status),
                    activity,
                    InterestActivity.changeQuickRedirect,
                    false,
                    3481
                ).isSupported
            ) {
                val selectTagStr: StringBuilder = StringBuilder()
                val unSelectTagStr: StringBuilder = StringBuilder()
                val selectIncludeDefaultStr: StringBuilder = StringBuilder()
                val selectNotIncludeDefaultStr: StringBuilder = StringBuilder()
                // Clearing first keeps a retry after a failed save from piling up entries from the
                // earlier attempt.
                activity.selectedTags.clear()
                activity.unselectedTags.clear()
                activity.selectedDefaultTags.clear()
                activity.unselectedDefaultTags.clear()
                withState(activity.viewModel) { state ->
                    if (!PatchProxy.proxy(
                            arrayOf<Any?>(state as Any?),
                            null,
                            InterestActivity.changeQuickRedirect,
                            false,
                            3467
                        ).isSupported
                    ) {
                        // When state.data is null, no event is sent.
                        state.data?.let {
                            var size: Int = it.size
                            var i: Int = 0
                            // Each tag goes to exactly one of selectedTags or unselectedTags,
                            // according to its isChecked flag.
                            while (i < size) {
                                if (it.get(i).isChecked) {
                                    activity.selectedTags.add(it.get(i))
                                } else {
                                    activity.unselectedTags.add(it.get(i))
                                }
                                ++i
                            }
                            // Default tags that are still checked are matched by id, not by
                            // identity. The outer loop runs over the defaults, so the result
                            // follows the defaults' order, and a default id listed twice is added
                            // twice.
                            size = activity.defaultSelectedTags.size
                            i = 0
                            while (i < size) {
                                val innerSize: Int = activity.selectedTags.size
                                var j: Int = 0
                                while (j < innerSize) {
                                    if (activity.selectedTags[j].id == activity.defaultSelectedTags[i].id) {
                                        activity.selectedDefaultTags.add(activity.selectedTags[j])
                                    }
                                    ++j
                                }
                                ++i
                            }
                            // Default tags that the user unchecked are found here. This time the
                            // outer loop runs over unselectedTags, so the result follows the grid
                            // order.
                            size = activity.unselectedTags.size
                            i = 0
                            while (i < size) {
                                val innerSize: Int = activity.defaultSelectedTags.size
                                var j: Int = 0
                                while (j < innerSize) {
                                    if (activity.unselectedTags[i].id == activity.defaultSelectedTags[j].id) {
                                        activity.unselectedDefaultTags.add(activity.unselectedTags[i])
                                    }
                                    ++j
                                }
                                ++i
                            }
                            // Each entry is written as id, a colon, the name and a trailing
                            // semicolon. An empty list gives an empty string.
                            size = activity.selectedTags.size
                            i = 0
                            while (i < size) {
                                selectTagStr.append(activity.selectedTags[i].id.toString() + ":" + activity.selectedTags[i].name + ";")
                                ++i
                            }
                            size = activity.unselectedTags.size
                            i = 0
                            while (i < size) {
                                unSelectTagStr.append(activity.unselectedTags[i].id.toString() + ":" + activity.unselectedTags[i].name + ";")
                                ++i
                            }
                            size = activity.selectedDefaultTags.size
                            i = 0
                            while (i < size) {
                                selectIncludeDefaultStr.append(activity.selectedDefaultTags[i].id.toString() + ":" + activity.selectedDefaultTags[i].name + ";")
                                ++i
                            }
                            size = activity.unselectedDefaultTags.size
                            i = 0
                            while (i < size) {
                                selectNotIncludeDefaultStr.append(activity.unselectedDefaultTags[i].id.toString() + ":" + activity.unselectedDefaultTags[i].name + ";")
                                ++i
                            }
                            val selectLabel = selectTagStr.toString()
                            val notSelectLabel = unSelectTagStr.toString()
                            val selectDefaultLabel = selectIncludeDefaultStr.toString()
                            val notSelectDefaultLabel = selectNotIncludeDefaultStr.toString()
                            val pageEnterFrom = activity.enterFrom ?: "reg_process"
                            // The event goes out only if this proxy check is not supported and a
                            // tracker manager exists. page_name and enter_from match the page_show
                            // event sent in onResume.
                            if (!PatchProxy.proxy(
                                    arrayOf<Any?>(
                                        "next",
                                        status,
                                        selectLabel,
                                        notSelectLabel,
                                        selectDefaultLabel,
                                        notSelectDefaultLabel,
                                        pageEnterFrom
                                    ),
                                    HomepageTracker,
                                    HomepageTracker.changeQuickRedirect,
                                    false,
                                    5113
                                ).isSupported
                            ) {
                                val trackerManager = getGGLTrackerManagerDelegator()
                                if (trackerManager != null) {
                                    val params = JSONObject(HomepageTracker.commonParams)
                                    params.put("page_name", "select_interest_label")
                                    params.put("button_name", "next")
                                    params.put("save_status", status)
                                    params.put("select_label", selectLabel)
                                    params.put("not_select_label", notSelectLabel)
                                    params.put("select_default_label", selectDefaultLabel)
                                    params.put("not_select_default_label", notSelectDefaultLabel)
                                    params.put("enter_from", pageEnterFrom)
                                    trackerManager.onEvent("button_click", params)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
