/*
 * Renders the profile tab as an Epoxy list of a user header, a reading-history card and a card of
 * feature entries, and routes taps on them to profile, history, web or router destinations. State
 * flows from MineViewModel through subscribe into MineController.setData, which rebuilds all three
 * models from the current MineState. The VIP badge and the choice of entry list also depend on
 * values read at build time, so a new state is what refreshes them. Tab callbacks drive loading:
 * onTabLoad fetches read history and onTabShown refreshes user info and reports the page view.
 */
package com.dallaren.android.eb.mine.ui

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import com.airbnb.epoxy.TypedEpoxyController
import com.airbnb.mvrx.fragmentViewModel
import com.bytedance.router.SmartRouter
import com.selrirex.android.biz.DanceState
import com.selrirex.android.monitor.api.tracker.VisibleEvent
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.selrirex.android.standard.ui.BabyInfoRouter
import com.selrirex.android.standard.ui.tab.BaseTabFragment
import com.selrirex.android.webview.api.openWebPage
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.account.api.AccountManagerDelegator
import com.dallaren.android.eb.account.api.UserManagerDelegator
import com.dallaren.android.mine.tracking.MineTracker
import com.dallaren.android.eb.mine.model.feature.FeatureEntry
import com.dallaren.android.eb.mine.view.mineHeaderView
import com.dallaren.android.eb.mine.view.mineItemCardView
import com.dallaren.android.eb.mine.view.picBookHistoryCardModel
import com.dallaren.android.eb.mine.viewmodel.MineState
import com.dallaren.android.eb.mine.viewmodel.MineViewModel
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.time.ServerClock
import com.ss.android.ex.ui.mvrx.core.simpleController
import org.json.JSONObject
import java.util.Calendar
import java.util.Date

class MineFragment : BaseTabFragment(R.layout.el) {
    /**
     * Route to open on the next onStart if the user is logged in; it is cleared on every onStart
     * whether or not it was opened.
     */
    private var pendingRoute: String? = null

    /**
     * Returns true, opting this tab into Epoxy visibility tracking, which the trackVisibility
     * blocks in buildModels use.
     */
    override fun enableEpoxyVisibilityTracker() = true

    private val TAG = "MineFragment"

    val viewModel: MineViewModel by fragmentViewModel()

    inner class MineController : TypedEpoxyController<MineState>() {

        // Nothing is built while data is null, so the list stays empty until the first setData.
        override fun buildModels(data: MineState?) {
            data ?: return
            mineHeaderView {
                id("header")

                val userInfo = UserManagerDelegator.getUserInfo()
                // The badge follows the user info held by UserManagerDelegator at build time, not
                // data.userInfo. Only a vipLevel of 99 shows it and attaches the medal visibility
                // event.
                if (userInfo?.vipLevel == 99) {
                    hasVip(true)
                    trackVisibility { _, _, visibilityState ->
                        val json = JSONObject()
                        json.put("page_name", "me")
                        json.put("button_name", "vip_medal")
                        MineTracker.trackEvent(VisibleEvent("button_click", json), visibilityState)
                    }
                } else {
                    hasVip(false)
                }
                onBindListener {
                }

                onClickAvata {
                    openProfile(this@MineFragment)
                }

                onClickPersonInfo {
                    openProfile(this@MineFragment)
                }

                // An absent name and an empty name both fall back to the fixed placeholder.
                val name =
                    data.userInfo?.name?.let { if (it.isNotEmpty()) it else null } ?: "神秘宝贝"
                avataUrl(data.userInfo?.avatarUrlV2)
                userName(name)
                val userAge = with(data.userInfo) {
                    // Only an explicit false shows the incomplete-info string. A null userInfo
                    // goes on to the age branch and uses the default birthday.
                    if (this?.hasCompletedInfo == false) {
                        getString(R.string.n4)
                    } else {
                        val realBirthday =
                            this?.birthday ?: 1451577600000L //2016.1.1
                        val (age, month) = realBirthday?.let {
                            // A birthday later than the server clock yields 0 to 0, which ends up
                            // as an empty string.
                            if (it <= ServerClock.getServerClockMills()) {
                                val calNow = Calendar.getInstance()
                                val calBirth = Calendar.getInstance()
                                calNow.time = Date(ServerClock.getServerClockMills())
                                calBirth.time = Date(it)
                                // Age comes from year and month only, with zero-based Calendar
                                // months. For example, now March 2024 and birth November 2021 give
                                // y = 3 and m = 2 < 10, so y becomes 2 and m becomes 14. Then m -
                                // 10 = 4, shown as 2岁4个月.
                                var m = calNow[Calendar.MONTH]
                                val bm = calBirth[Calendar.MONTH]
                                var y = calNow[Calendar.YEAR]
                                val by = calBirth[Calendar.YEAR]
                                y -= by
                                if (m < bm) {
                                    y -= 1
                                    m += 12
                                }
                                m -= bm
                                // A birthday in the current month and year would give 0 years and
                                // 0 months, so it is shown as one month instead.
                                if (y == 0 && m == 0) {
                                    m = 1
                                }
                                y to m
                            } else {
                                0 to 0
                            }
                        } ?: (0 to 0)
                        // Zero parts are dropped: 0 years and 5 months gives just 5个月, and 3 years
                        // and 0 months gives just 3岁.
                        val ageText = if (age > 0) "${age}岁" else ""
                        val sb = StringBuilder(ageText)
                        if (month > 0) {
                            sb.append("${month}个月")
                        }
                        sb.toString()
                    }
                }
                userBirthday(userAge)
                // Sex, book count and read days are passed only when present; a null skips the
                // setter.
                data.userInfo?.sex?.run {
                    userSex(this)
                }
                data.userInfo?.totalReadBooks?.run {
                    readBookCount(this)
                }
                data.userInfo?.totalReadDays?.run {
                    readDuration(this)
                }
            }
            picBookHistoryCardModel {
                id("read_history")
                historyList(data.readHistoryData?.data)
                onClickCard {
                    MineTracker.trackBlockClick("me", "read_history")
                    SmartRouter.buildRoute(context, "//mine/read/history").open()
                }
            }
            mineItemCardView {
                id("card-0")
                // Users whose hasReceiveGglWelfare is true get the list with the gift entry; null
                // or false gets defaultCards.
                cards(
                    if (data.userInfo?.hasReceiveGglWelfare == true) {
                        giftCards
                    } else {
                        defaultCards
                    }
                )
                itemClickListener(onItemClick)
                // The gift-entry show event fires only for welfare users, tagged with the current
                // DanceState key and token.
                trackVisibility { _, _, visibilityState ->
                    if (data.userInfo?.hasReceiveGglWelfare == true) {
                        val json = JSONObject()
                        json.put("page_name", "me")
                        json.put("item_name", "gift_book_entry")
                        json.put("section_id", DanceState.currentKey)
                        json.put("step_id", DanceState.currentToken)
                        MineTracker.trackEvent(VisibleEvent("list_show", json), visibilityState)
                    }
                }
            }
        }

    }

    val controller = MineController()

    /**
     * List order is on-screen order. featureType tells onItemClick how to open defaultSchema.
     */
    val defaultCards: MutableList<FeatureEntry> = mutableListOf(
        FeatureEntry(
            3,
            R.drawable.sj,
            "我的作品集",
            "//mine/works"
        ),
        FeatureEntry(
            1,
            R.drawable.sm,
            "设置",
            "//mine/setting"
        )
    )

    /**
     * Copied once at construction, with the gift entry inserted at index 1, so it reads works,
     * gift, settings. Later additions to defaultCards do not reach this copy.
     */
    val giftCards: MutableList<FeatureEntry> = defaultCards.toMutableList().apply {
        add(
            1, FeatureEntry(
                4, R.drawable.si, "启蒙用户专属礼物",
                "/ebh5/gift-detail?enter_from=me"
            )
        )
    }

    /**
     * Taps are ignored when the fragment has no activity or it is finishing. Type 4 entries open
     * their schema as a web page; every other type goes through SmartRouter.
     */
    private val onItemClick: (FeatureEntry) -> Unit = { data ->
        activity?.takeIf { !it.isFinishing }?.run {
            if (data.featureType == 4) {
                Log.d("check_act", "start to go: 4")
                openWebPage(this, data.defaultSchema)
            } else {
                Log.d("check_act", "start to go: ${this}, function schema: ${data.defaultSchema}")
                SmartRouter.buildRoute(this, data.defaultSchema).open()
            }
        }
    }

    companion object {
        /**
         * Shared by the avatar and person-info taps. Sends a card_click event for the user_info
         * block only when a tracker manager is available, then opens the baby info screen from the
         * me page if the activity is alive.
         */
        fun openProfile(fragment: MineFragment) {
            fragment.run {
                val cardParams = MineTracker.Params()
                cardParams.json.put("block_name", "user_info")
                val json = cardParams.json
                getGGLTrackerManagerDelegator()?.run {
                    json.put("page_name", "me")
                    onEvent("card_click", json)
                }
                activity?.takeIf { !it.isFinishing }?.run {
                    Log.d(TAG, "profile activity")
                    BabyInfoRouter.openBabyInfo(this, "me")
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = view.findViewById(R.id.a0_)

        // Binds MineController to the list. Item animation is turned off so rebuilds swap items in
        // place.
        recyclerView?.apply {
            setController(controller)
            itemAnimator = null
        }

        // Each new MineState is pushed to the controller. The subscription is scoped to the view
        // lifecycle, so updates stop with the view.
        viewModel.subscribe(viewLifecycleOwner) {
            controller.setData(it)
        }

        // On the VIP-open event, the cached user info is handed to the view model so the header
        // can be rebuilt with the current VIP level.
        LiveEventBus.get<Any>("EVENT_OPEN_VIP").observe(viewLifecycleOwner, Observer<Any> {
            LogDelegator.d(TAG, "event open vip")
            UserManagerDelegator.getUserInfo()?.run {
                viewModel.setUserInfo(this)
            }
        })

        val previewEntry = FeatureEntry(5, R.drawable.sl, "绘本预览功能", "//quality_inspection")
        // onViewCreated runs again whenever the view is recreated, so the type check keeps the
        // preview entry from being added twice. It goes into both lists because giftCards is a
        // separate copy.
        if (AppConfigDelegate.isAdminMode &&
            defaultCards.none { it.featureType == previewEntry.featureType }
        ) {
            defaultCards.add(previewEntry)
            giftCards.add(previewEntry)
        }
    }

    override fun onStart() {
        super.onStart()
        if (AccountManagerDelegator.isLogin) {
            pendingRoute?.let { route ->
                activity?.run {
                    SmartRouter.buildRoute(this, route).open()
                }
            }
        }
        pendingRoute = null
    }

    override fun onTabShown() {
        // User info is refreshed from the network on each tab show only for logged-in users; the
        // page-show report and tracker resume run regardless.
        if (AccountManagerDelegator.isLogin) {
            UserManagerDelegator.refreshUserInfoFromNet(null)
        }
        MineTracker.reportPageShow("me")
        MineTracker.onResume()
    }

    /**
     * The base class gets an empty controller and invalidate does nothing. Rendering goes through
     * MineController, set on the recycler view in onViewCreated.
     */
    override fun epoxyController() = simpleController(viewModel) { }

    override fun invalidate() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the saved view state of the controller's models, matching onSaveInstanceState
        // below.
        controller.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        controller.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        // Drops any queued model build before the view is torn down, so it does not run against
        // the destroyed list.
        controller.cancelPendingModelBuild()
        super.onDestroyView()
    }

    override fun onTabLoad() {
        // Read history is requested on tab load, not on each tab show.
        viewModel.fetchReadHistory()
    }
}
