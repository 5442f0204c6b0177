/*
 * Shows the day's reading missions as cards in a BookContentView and runs the guide overlays and
 * lock animations around them. onViewCreated runs initView, which wires click handlers and a page
 * listener, then initData, which subscribes handler objects to slices of DailyReadingViewModel
 * state and to a user-level event. checkGuides works out a list of guide codes, refreshes the card
 * list and passes the codes to executeGuides, which runs each one 200 ms later. onTabHidden and
 * onTabShown flip isFragmentUnSelected, which the delayed guide actions read. showGuide and
 * fadeOutGuide share guideCoverDialog and guideTargetView. Most methods first ask PatchProxy
 * whether to skip their own body.
 */
package com.dallaren.android.eb.daily_reading

import android.app.Activity
import android.graphics.Color
import android.graphics.RectF
import android.os.Bundle
import android.transition.ChangeBounds
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import com.airbnb.mvrx.UniqueOnly
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.minddance.android.common.ui.touch.TouchDelegateBinder
import com.selrirex.android.common.ui.modelview.ErrorView
import com.selrirex.android.common.ui.sound.VoiceTipsPlayer
import com.selrirex.android.common.ui.util.ScreenUtil
import com.selrirex.android.common.ui.widget.guide.GuideCoverManager
import com.selrirex.android.common.ui.widget.guide.GuideCoverView
import com.selrirex.android.standard.ui.base.BaseActivity
import com.selrirex.android.standard.ui.tab.BaseTabFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dallaren.android.eb.R
import com.dallaren.android.eb.daily_reading.unlock.ReadMarkStore
import com.dallaren.android.eb.daily_reading.view.BookContentView
import com.dallaren.android.eb.daily_reading.view.BookItemView
import com.dallaren.android.eb.daily_reading.view.ChangeLevelPopWindow
import com.dallaren.android.eb.daily_reading.viewmodel.DailyReadingViewModel
import com.dallaren.android.eb.daily_reading.tracker.DailyReadTracker
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.anim.SpringInterpolator
import com.dallaren.android.ui.anim.createSequence
import com.dallaren.android.ui.extension.getDimensionPixelSize
import com.dallaren.android.ui.extension.setMarginLeft
import com.dallaren.android.ui.extension.setMarginTop
import com.dallaren.android.ui.extension.throttleClick
import com.bytedance.minddance.android.common.screen.ScreenUtils
import com.dallaren.android.ui.lottie.PrekLottieAnimationView
import kotlin.jvm.internal.Ref
import java.util.UUID
import com.dallaren.android.eb.daily_reading.model.UserInteraction
import com.dallaren.android.eb.logic.proto.Pb_Service
import kotlin.reflect.KProperty1
import android.animation.Animator
import android.view.animation.PathInterpolator
import com.selrirex.android.biz.RouterImageCache
import com.selrirex.android.standard.ui.extension.showToast
import com.dallaren.android.eb.daily_reading.model.DailyReadMission
import com.dallaren.android.eb.daily_reading.state.DailyReadingPageState
import com.dallaren.android.json.toJSONString
import com.dallaren.android.ui.anim.SequenceBuilder

/**
 * Tab fragment holding the page's flags and positions. Its click, page-change and state handlers
 * are separate objects that each hold this fragment.
 */
class DailyReadingFragment : BaseTabFragment(R.layout.ek) {

    /**
     * Static entry points. showGuide, checkGuides, getViewModelFrom and delayFadeOutGuide each
     * call the instance member of the same kind, unless PatchProxy reports the call as supported.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun showGuide(dailyReadingFragment: DailyReadingFragment, needScrollToExplain: Boolean) {
            // The Boolean goes into the parameter array as a byte, 1 for true and 0 for false.
            val params = arrayOf(dailyReadingFragment, (if (needScrollToExplain) 1 else 0).toByte())
            val proxy = PatchProxy.proxy(params, null, changeQuickRedirect, true, 746)
            if (!proxy.isSupported) {
                dailyReadingFragment.showGuide(needScrollToExplain)
            }
        }

        @JvmStatic
        fun checkGuides(dailyReadingFragment: DailyReadingFragment) {
            val params = arrayOf(dailyReadingFragment)
            val proxy = PatchProxy.proxy(params, null, changeQuickRedirect, true, 755)
            if (!proxy.isSupported) {
                dailyReadingFragment.checkGuides()
            }
        }

        @JvmStatic
        fun getViewModelFrom(dailyReadingFragment: DailyReadingFragment): DailyReadingViewModel {
            val params = arrayOf(dailyReadingFragment)
            val proxy = PatchProxy.proxy(params, null, changeQuickRedirect, true, 754)
            // A supported proxy supplies the view model itself. Otherwise the fragment's
            // activity-scoped view model is returned.
            return if (proxy.isSupported) {
                proxy.result as DailyReadingViewModel
            } else dailyReadingFragment.viewModel
        }

        @JvmStatic
        fun delayFadeOutGuide(dailyReadingFragment: DailyReadingFragment, longValue: Long) {
            val params = arrayOf(dailyReadingFragment, longValue)
            val proxy = PatchProxy.proxy(params, null, changeQuickRedirect, true, 767)
            if (!proxy.isSupported) {
                // longValue becomes the delay before the guide bubble starts fading.
                dailyReadingFragment.fadeOutGuide(longValue)
            }
        }

        @JvmStatic
        fun resetGuideState(dailyReadingFragment: DailyReadingFragment) {
            val params = arrayOf(dailyReadingFragment)
            PatchProxy.proxy(params, null, changeQuickRedirect, true, 762)
        }
    }

    /**
     * When false while isPageReady is true, currentPosition reads the position from the
     * BookContentView instead of working it out from state.
     */
    var hasLoadedPosition = false
    var isPageReady = false
    /**
     * Passed to DailyReadTracker when a card's show id is built.
     */
    var lastReadPosition = 0
    var isGuideShowing = false
    /**
     * The bubble that fadeOutGuide animates out. showGuide sets it, and the fade timer clears it
     * when the fade starts.
     */
    var guideTargetView: View? = null
    /**
     * Cover session opened by showGuide. It is removed and cleared only when the fade animation
     * ends.
     */
    var guideCoverDialog: GuideCoverManager.GuideCoverSession? = null
    /**
     * checkGuides does nothing unless this is true. onTabShown clears it when the tab comes back
     * after being hidden.
     */
    var needRefreshGuide = false
    var isGuideCheckPending = false
    /**
     * Set by onTabHidden and cleared by onTabShown. While it is set, guide actions 1 to 3 skip
     * their overlays but still post their interaction flags.
     */
    var isFragmentUnSelected = false
    var errorView: ErrorView? = null

    /**
     * activityViewModel scopes this view model to the host activity, so every fragment of that
     * activity shares one instance.
     */
    val viewModel: DailyReadingViewModel by activityViewModel()

    var lastCurrentPosition = -1
    var lastUnlockPosition = -1
    var lastGuidePosition = -1
    var isFirstResume = true
    /**
     * Played by guide code 5 and stopped in onTabHidden.
     */
    val voiceTipsPlayer = VoiceTipsPlayer()
    val changeLevelPopWindow = ChangeLevelPopWindow(ChangeLevelPopWindowHandler(this))
    /**
     * Registered against the EVENT_UPDATE_USER_LEVEL bus channel in initData.
     */
    private val userLevelObserver = DailyReadingUserLevelObserver(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val params = arrayOf(view, savedInstanceState)
        val proxy = PatchProxy.proxy(params, this, changeQuickRedirect, false, 761)
        if (!proxy.isSupported) {
            // Views are wired before initData registers the state subscriptions.
            super.onViewCreated(view, savedInstanceState)
            initView()
            initData()
        }
    }

    private fun initView() {
        val params = arrayOfNulls<Any>(0)
        val proxy = PatchProxy.proxy(params, this, changeQuickRedirect, false, 740)
        if (!proxy.isSupported) {
            // Status bar height in pixels, used as the header's top margin.
            val statusBarHeight = ScreenUtils.getStatusBarHeight(context)
            // A transparent background. The top margin then pushes the header down by the status
            // bar height so it does not draw under the bar.
            requireView().findViewById<RelativeLayout>(R.id.a19).setBackgroundColor(Color.TRANSPARENT)
            val layoutParams = requireView().findViewById<RelativeLayout>(R.id.a19).layoutParams
            (layoutParams as ViewGroup.MarginLayoutParams).topMargin = statusBarHeight
            // Each clickable view gets its own handler object holding this fragment.
            requireView().findViewById<LinearLayout>(R.id.hs).throttleClick { ReadingSystemClickHandler(this).invoke(it) }
            TouchDelegateBinder.getInstance(requireView().findViewById<LinearLayout>(R.id.hl), requireView().findViewById<LinearLayout>(R.id.a7d)).setAllMargins(16.0f)
            requireView().findViewById<LinearLayout>(R.id.hl).throttleClick { LevelPopupClickHandler(this).invoke(it) }
            requireView().findViewById<Button>(R.id.cw).throttleClick { InitViewMissionClickListener(this).invoke(it) }
            // Page changes on the card list go to InitViewPageChangeCallback.
            requireView().findViewById<BookContentView>(R.id.d7).addOnPageChangeListener(InitViewPageChangeCallback(this))
        }
    }

    private fun initData() {
        val params = arrayOfNulls<Any>(0)
        val proxy = PatchProxy.proxy(params, this, changeQuickRedirect, false, 758)
        if (!proxy.isSupported) {
            // Five subscriptions, one per state property, each with its own handler. In UniqueOnly
            // mode a value that was already delivered is not delivered again when the lifecycle
            // restarts. The random UUID gives each subscription its own id, so the five do not
            // share one.
            viewModel.selectSubscribe(this, DailyDataProperty as KProperty1<DailyReadingPageState, ArrayList<DailyReadMission>>, UniqueOnly(UUID.randomUUID().toString()), MissionDataHandler(this))
            viewModel.selectSubscribe(this, UserCurrMissionProperty as KProperty1<DailyReadingPageState, Pb_Service.UserCurrMission?>, UniqueOnly(UUID.randomUUID().toString()), MissionProgressUpdater(this))
            viewModel.selectSubscribe(this, LoadStatusProperty as KProperty1<DailyReadingPageState, Int>, UniqueOnly(UUID.randomUUID().toString()), ProgressStateHandler(this))
            viewModel.selectSubscribe(this, DailyMissionReportProperty as KProperty1<DailyReadingPageState, Pb_Service.MissionReport?>, UniqueOnly(UUID.randomUUID().toString()), MissionReportHandler(this))
            viewModel.selectSubscribe(this, UserInteractionProperty as KProperty1<DailyReadingPageState, UserInteraction?>, UniqueOnly(UUID.randomUUID().toString()), UserInteractionHandler(this))
            // Bound to this fragment's lifecycle, so the observer only receives events while the
            // fragment is active.
            LiveEventBus.get<Any?>("EVENT_UPDATE_USER_LEVEL").observe(this, userLevelObserver)
        }
    }

    /**
     * Index of the card that should be treated as current. It is recomputed from view and state on
     * every read.
     */
    private val currentPosition: Int
        get() {
            val params = arrayOfNulls<Any>(0)
            val proxy = PatchProxy.proxy(params, this, changeQuickRedirect, false, 753)
            if (proxy.isSupported) {
                return proxy.result as Int
            }
            var position = 0
            // withState runs the block at once, so position is set before the getter returns. If
            // the inner proxy reports supported, the block exits and 0 is returned.
            withState(viewModel) { state ->
                if (PatchProxy.proxy(arrayOf<Any?>(state), this, changeQuickRedirect, false, 700).isSupported) {
                    return@withState
                }
                // If the page is ready but no position has been loaded yet, the view's own page
                // wins. Otherwise position comes from the mission list.
                position = if (!hasLoadedPosition && isPageReady) {
                    requireView().findViewById<BookContentView>(R.id.d7).currentPosition
                } else {
                    val missions = state.dailyData
                    // Needs at least two missions. Example: five missions, the last one locked and
                    // the fourth book's studyStatus 2, gives 3. With studyStatus 3, or the last
                    // one unlocked, it gives 4.
                    val previousBook = if (missions.size > 1) missions[missions.size - 2].missionPicBook else null
                    if (previousBook != null) {
                        val studyStatus = previousBook.studyStatus
                        if (missions[missions.size - 1].mission.isLock && studyStatus <= 2) missions.size - 2 else missions.size - 1
                    } else {
                        // Used with fewer than two missions, or when the second-to-last mission
                        // has no book. Falls back to the user's current mission index, or 0.
                        state.userCurrMission?.curr?.index ?: 0
                    }
                }
                // Moves past the second-to-last book once it was studied and is not marked yet
                val dailyData = state.dailyData
                // Example: five missions and position 3, from any branch. The fourth book has
                // studyStatus 3 and is not in ReadMarkStore, so position becomes 4. If it is
                // already marked, position stays 3.
                if (position == dailyData.size - 2) {
                    val level = dailyData[position].missionPicBook?.level ?: -1
                    val phase = dailyData[position].missionPicBook?.phase ?: -1
                    val bookId = dailyData[position].missionPicBook?.id ?: ""
                    if (!ReadMarkStore.isBookMarked(level, phase, bookId)) {
                        if ((dailyData[position].missionPicBook?.studyStatus ?: 0) > 2) {
                            position++
                        }
                    }
                }
            }
            return position
        }

    fun checkGuides() {
        val params = arrayOfNulls<Any>(0)
        val proxy = PatchProxy.proxy(params, this, changeQuickRedirect, false, 760)
        if (!proxy.isSupported) {
            // The flag is not reset here, so later calls run again until something clears it.
            if (!needRefreshGuide) {
                return
            }
            val judgeProxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 745)
            // A supported proxy supplies the guide codes directly. Otherwise JudgeGuideAction
            // fills the list from state, and guideFlag serves as its mutable Boolean
            // out-parameter.
            val guides = if (judgeProxy.isSupported) {
                judgeProxy.result as List<Int>
            } else {
                val mutableListOf = mutableListOf<Int>()
                val guideFlag = Ref.BooleanRef()
                guideFlag.element = false
                val currentPosition2: Int = currentPosition
                withState(viewModel, JudgeGuideAction(this, currentPosition2, mutableListOf, guideFlag))
                mutableListOf
            }
            // The getter runs again here, after JudgeGuideAction, instead of reusing
            // currentPosition2.
            val position: Int = currentPosition
            val cardId = Ref.IntRef()
            cardId.element = -1
            // Code 4 points the refresh at the card before the current one. Example: position 3
            // with guides [1, 4] gives cardId 2. Without code 4, cardId is 3.
            for (i in guides) {
                if (4 == i) {
                    cardId.element = position - 1
                }
            }
            if (cardId.element == -1) {
                cardId.element = position
            }
            // The list is refreshed with cardId before the guides are scheduled, so the delayed
            // actions see the refreshed cards.
            withState(viewModel, RefreshListAction(this, cardId))
            executeGuides(guides)
        }
    }

    /**
     * Runs each guide code in list order. Every code posts its work 200 ms later through the host
     * BaseActivity, so the fragment must be attached to a BaseActivity when this runs. Codes other
     * than 1 to 5 are ignored.
     */
    private fun executeGuides(actions: List<Int>) {
        val params = arrayOf(actions)
        val proxy = PatchProxy.proxy(params, this, changeQuickRedirect, false, 741)
        if (!proxy.isSupported) {
            val iterator = actions.iterator()
            while (iterator.hasNext()) {
                when (iterator.next()) {
                    1 -> {
                        val baseActivity = activity as BaseActivity
                        baseActivity.postDelayAction(200L) {
                            val params2 = arrayOfNulls<Any>(0)
                            val proxy2 = PatchProxy.proxy(params2, this, changeQuickRedirect, false, 695)
                            if (!proxy2.isSupported) {
                                if (!isFragmentUnSelected) {
                                    // If the view is gone or the text is missing, the whole
                                    // delayed action returns. That includes the postInteraction
                                    // call below.
                                    val text1 = view?.findViewById<TextView>(R.id.hm)?.text?.toString() ?: return@postDelayAction
                                    // The text must have at least four characters; substring
                                    // throws otherwise.
                                    val substring2 = text1.substring(0, 4)
                                    val params3 = arrayOf(this, substring2)
                                    val proxy3 = PatchProxy.proxy(params3, null, DailyReadingFragment.changeQuickRedirect, true, 742)
                                    if (!proxy3.isSupported) {
                                        val params4 = arrayOf(substring2)
                                        val proxy4 = PatchProxy.proxy(params4, this, DailyReadingFragment.changeQuickRedirect, false, 747)
                                        if (!proxy4.isSupported) {
                                            val bookRect = requireView().findViewById<BookContentView>(R.id.d7).getBookRect()
                                            if (bookRect != null) {
                                                // First cover hole: the book's bounds widened by the
                                                // ab dimension on both sides and by the ap dimension
                                                // above and below.
                                                val rectF = RectF(bookRect.left - getDimensionPixelSize(R.dimen.ab).toFloat(), bookRect.top - getDimensionPixelSize(R.dimen.ap).toFloat(),
                                                        bookRect.right + getDimensionPixelSize(R.dimen.ab).toFloat(), bookRect.bottom + getDimensionPixelSize(R.dimen.ap).toFloat())
                                                val intArray = IntArray(2)
                                                requireView().findViewById<Button>(R.id.cw).getLocationInWindow(intArray)
                                                val insetX = requireView().findViewById<Button>(R.id.cw).width * 0.0379f
                                                val insetY = requireView().findViewById<Button>(R.id.cw).height * 0.2017f
                                                // Second hole: the button shrunk by 3.79% of its
                                                // width on each side and 20.17% of its height top
                                                // and bottom. Example: a 200x80 button at (100, 500)
                                                // gives (107.58, 516.136, 292.42, 563.864).
                                                val rectF2 = RectF(intArray[0] + insetX, intArray[1] + insetY,
                                                        intArray[0] + requireView().findViewById<Button>(R.id.cw).width - insetX,
                                                        intArray[1] + requireView().findViewById<Button>(R.id.cw).height - insetY)
                                                val inflate = View.inflate(context, R.layout.b3, null)
                                                val guideCoverView = inflate as GuideCoverView
                                                guideCoverView.setDigChildren(true)
                                                val guideWordTitle = guideCoverView.findViewById<TextView>(R.id.zy)
                                                guideWordTitle.text = substring2
                                                guideWordTitle.letterSpacing = 0.25f
                                                guideCoverView.findViewById<TextView>(R.id.a5q).letterSpacing = 0.25f
                                                guideCoverView.findViewById<TextView>(R.id.a5r).letterSpacing = 0.25f
                                                // The frame view gets the first hole's size and is
                                                // placed at its top-left corner, so it outlines that
                                                // hole.
                                                val guideFrameSelect = guideCoverView.findViewById<View>(R.id.dj)
                                                val layoutParams2 = guideFrameSelect.layoutParams
                                                layoutParams2.width = (rectF.right - rectF.left).toInt()
                                                layoutParams2.height = (rectF.bottom - rectF.top).toInt()
                                                guideFrameSelect.setMarginTop(rectF.top.toInt())
                                                guideFrameSelect.setMarginLeft(rectF.left.toInt())
                                                // Semi-transparent black behind the two holes (alpha
                                                // B2 out of FF).
                                                guideCoverView.setBackgroundColor(Color.parseColor("#B2000000"))
                                                guideCoverView.addClipRoundRect(rectF, getDimensionPixelSize(R.dimen.q).toFloat())
                                                guideCoverView.addClipRoundRect(rectF2, getDimensionPixelSize(R.dimen.ap).toFloat())
                                                // This session is not stored in guideCoverDialog, so
                                                // fadeOutGuide does not remove it.
                                                val guideCoverSession = GuideCoverManager.createSession(activity as Activity)
                                                guideCoverSession.bindCoverView(guideCoverView)
                                                guideCoverSession.show()
                                            }
                                        }
                                    }
                                }
                                // Runs whether or not the overlay was shown, as long as the lambda
                                // did not return early above.
                                getViewModelFrom(this).postInteraction(isFirstEnterTab = false)
                            }
                        }
                    }
                    2 -> {
                        val baseActivity1 = activity as BaseActivity
                        baseActivity1.postDelayAction(200L) {
                            val params2 = arrayOfNulls<Any>(0)
                            val proxy2 = PatchProxy.proxy(params2, this, changeQuickRedirect, false, 696)
                            if (!proxy2.isSupported) {
                                if (!isFragmentUnSelected) {
                                    // true positions the bubble from the e8 image. Code 3 passes
                                    // false, which positions it from the zm text.
                                    showGuide(this, true)
                                }
                                getViewModelFrom(this).postInteraction(isFirstEnterModule = false)
                            }
                        }
                    }
                    3 -> {
                        val baseActivity1 = activity as BaseActivity
                        baseActivity1.postDelayAction(200L) {
                            val params2 = arrayOfNulls<Any>(0)
                            val proxy2 = PatchProxy.proxy(params2, this, changeQuickRedirect, false, 697)
                            if (!proxy2.isSupported) {
                                if (!isFragmentUnSelected) {
                                    showGuide(this, false)
                                }
                                getViewModelFrom(this).postInteraction(isFirstEnterModule = false)
                            }
                        }
                    }
                    4 -> {
                        val baseActivity1 = activity as BaseActivity
                        baseActivity1.postDelayAction(200L) {
                            val params2 = arrayOfNulls<Any>(0)
                            val proxy2 = PatchProxy.proxy(params2, this, changeQuickRedirect, false, 698)
                            if (!proxy2.isSupported) {
                                // Code 4 does not check isFragmentUnSelected. It runs whenever the
                                // view still exists.
                                val accessProxy = PatchProxy.proxy(arrayOf(this), null, changeQuickRedirect, true, 766)
                                if (!accessProxy.isSupported) {
                                    val params3 = arrayOfNulls<Any>(0)
                                    val proxy3 = PatchProxy.proxy(params3, this, changeQuickRedirect, false, 765)
                                    if (!proxy3.isSupported) {
                                        LogDelegator.d("DailyReadingFragment", "trigger has read guide")
                                        // The view's current page is used here, not the
                                        // currentPosition getter.
                                        val currentPosition: Int = view?.findViewById<BookContentView>(R.id.d7)?.currentPosition ?: return@postDelayAction
                                        withState(viewModel, TriggerHasReadGuideAction(this, currentPosition))
                                    }
                                }
                            }
                        }
                    }
                    5 -> {
                        val baseActivity1 = activity as BaseActivity
                        baseActivity1.postDelayAction(200L) {
                            val params2 = arrayOfNulls<Any>(0)
                            val proxy2 = PatchProxy.proxy(params2, this, changeQuickRedirect, false, 699)
                            if (!proxy2.isSupported) {
                                // Code 5 does not check isFragmentUnSelected. It plays the tip
                                // sound, runs the unlock animation on the current card, then
                                // triggers the new-unlock guide.
                                val accessProxy = PatchProxy.proxy(arrayOf(this), null, changeQuickRedirect, true, 764)
                                if (!accessProxy.isSupported) {
                                    val params3 = arrayOfNulls<Any>(0)
                                    val proxy3 = PatchProxy.proxy(params3, this, changeQuickRedirect, false, 752)
                                    if (!proxy3.isSupported) {
                                        val currentPosition2: Int = view?.findViewById<BookContentView>(R.id.d7)?.currentPosition ?: return@postDelayAction
                                        activity?.also {
                                            voiceTipsPlayer.play(it, R.raw.ak, 1.0f, false)
                                        }
                                        updateCardLock(requireView().findViewById<BookContentView>(R.id.d7).currentPosition, true)
                                        withState(viewModel, TriggerNewUnlockGuideAction(currentPosition2))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /** Shows the missions as cards, the one at position first; a card's click goes to BuildViewListAction. */
    fun buildViewList(dailyData: ArrayList<DailyReadMission>, position: Int) {
        requireView().findViewById<BookContentView>(R.id.d7).setViewList(dailyData, position, BuildViewListAction(this))
    }

    /**
     * Cards are found by the tag "card_view_<position>". If no card or lock icon is found, nothing
     * happens. needHide true swaps the lock icon for the Lottie unlock animation. false shakes the
     * lock icon.
     */
    fun updateCardLock(position: Int, needHide: Boolean) {
        val params = arrayOf<Any>(position, (if (needHide) 1 else 0).toByte())
        val proxy = PatchProxy.proxy(params, this, changeQuickRedirect, false, 751)
        if (!proxy.isSupported) {
            val findViewWithTag = requireView().findViewById<BookContentView>(R.id.d7).findViewWithTag<BookItemView>("card_view_$position")
            if (findViewWithTag != null) {
                val ivLock = findViewWithTag.findViewById<AppCompatImageView>(R.id.ni)
                if (ivLock != null) {
                    if (needHide) {
                        // The same card is looked up again by tag, and its Lottie view is taken
                        // from it.
                        val unlockAnimView = requireView().findViewById<BookContentView>(R.id.d7).findViewWithTag<BookItemView>("card_view_$position").findViewById<PrekLottieAnimationView>(R.id.aaz)
                        // A new listener is added on every call. It hides the Lottie view when the
                        // animation ends or is cancelled.
                        unlockAnimView.addAnimatorListener(HideOnEndListener(unlockAnimView))
                        unlockAnimView.visibility = View.VISIBLE
                        ivLock.visibility = View.GONE
                        unlockAnimView.playAnimation()
                    } else {
                        // Clearing any running view animation first keeps shakes from stacking.
                        ivLock.clearAnimation()
                        // The ln dimension sets how far the icon moves each way.
                        val px = getDimensionPixelSize(R.dimen.i).toFloat()
                        createSequence(AnimateLockBlock(ivLock, px)).start()
                    }
                }
            }
        }
    }

    override fun onTabShown() {
        val params = arrayOfNulls<Any>(0)
        val proxy = PatchProxy.proxy(params, this, changeQuickRedirect, false, 743)
        if (!proxy.isSupported) {
            LogDelegator.d("DailyReadingFragment", "onFragmentSelect isFragmentUnSelect=${isFragmentUnSelected}")
            // When the tab comes back after being hidden, the guide flags are cleared and the data
            // is reloaded. A plain reselection only notifies the tracker.
            if (isFragmentUnSelected) {
                isGuideCheckPending = false
                needRefreshGuide = false
                viewModel.refreshData()
                isFragmentUnSelected = false
            } else {
                DailyReadTracker.onResume()
            }
        }
    }

    /**
     * Opens a full-screen cover with one bubble. true anchors the bubble at the top centre of the
     * e8 image. false anchors it left of the zm text. The bubble fades after 5 seconds.
     */
    private fun showGuide(needScrollToExplain: Boolean) {
        val params = arrayOf((if (needScrollToExplain) 1 else 0).toByte())
        val proxy = PatchProxy.proxy(params, this, changeQuickRedirect, false, 759)
        if (!proxy.isSupported) {
            // 500 ms bounds transition with a spring curve, handed to the bubble runnables below.
            val changeBounds = ChangeBounds()
            changeBounds.setDuration(500)
            changeBounds.setInterpolator(SpringInterpolator(1.837f))
            val inflate = View.inflate(context, R.layout.b2, null)
            val guideCoverView = inflate as GuideCoverView
            val intArray = IntArray(2)
            val guideCoverSession = GuideCoverManager.createSession(activity as Activity)
            // Touches on the hole or on the background do nothing here.
            guideCoverSession.listener = object : GuideCoverView.ActionListener {
                override fun onHoleTouch() {}
                override fun onBackgroundTouch() {}
            }
            guideCoverSession.bindCoverView(guideCoverView)
            guideCoverSession.show()
            // Stored so that the end of the fade can remove this session.
            guideCoverDialog = guideCoverSession
            // A zero width means the target views have not been laid out yet. Measuring and laying
            // out the decor view at screen size gives real widths and window positions to read
            // below.
            if (requireView().findViewById<ImageView>(R.id.e8).width == 0 || requireView().findViewById<TextView>(R.id.zm).width == 0) {
                activity?.window?.decorView?.measure(
                        View.MeasureSpec.makeMeasureSpec(ScreenUtil.screenWidth, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(ScreenUtil.screenHeight, View.MeasureSpec.AT_MOST)
                )
                activity?.window?.decorView?.layout(
                        0, 0, ScreenUtil.screenWidth, ScreenUtil.screenHeight
                )
            }
            val guideContent = guideCoverView.findViewById<TextView>(R.id.ke)
            // The cover is measured the same way so its content text has a width.
            if (guideContent.width == 0) {
                guideCoverView.measure(
                        View.MeasureSpec.makeMeasureSpec(ScreenUtil.screenWidth, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(ScreenUtil.screenHeight, View.MeasureSpec.AT_MOST)
                )
            }
            if (needScrollToExplain) {
                // Example: e8 at (40, 900) with width 100 gives the anchor x 40 + 50 = 90 and y
                // 900 minus the i dimension.
                requireView().findViewById<ImageView>(R.id.e8).getLocationInWindow(intArray)
                intArray[0] += requireView().findViewById<ImageView>(R.id.e8).width / 2
                intArray[1] -= getDimensionPixelSize(R.dimen.i)
                val rootView = guideCoverView.findViewById<ViewGroup>(R.id.ey)
                guideTargetView = rootView
                rootView.setMarginTop(intArray[1])
                rootView.setMarginLeft(intArray[0])
                val tvTitle = guideCoverView.findViewById<TextView>(R.id.kf)
                // Posted so the runnable runs after the pending layout pass.
                view?.post(GuideBubbleTopRunnable(guideCoverView, changeBounds, rootView, tvTitle, intArray))
            } else {
                // The anchor is the zm text's left edge minus the abg dimension, at the text's
                // vertical centre.
                requireView().findViewById<TextView>(R.id.zm).getLocationInWindow(intArray)
                intArray[0] -= getDimensionPixelSize(R.dimen.abg)
                intArray[1] += (requireView().findViewById<TextView>(R.id.zm).height / 2)
                val rootView = guideCoverView.findViewById<ViewGroup>(R.id.ex)
                rootView.setMarginLeft(intArray[0])
                rootView.setMarginTop(intArray[1])
                guideTargetView = rootView
                view?.post(GuideBubbleLeftRunnable(guideCoverView, changeBounds, rootView, guideContent, intArray))
            }
            // The timer reads guideTargetView only when it fires. A later showGuide within 5 s
            // changes which bubble this timer fades.
            fadeOutGuide(5000L)
        }
    }

    /**
     * Waits delayMillis, then fades guideTargetView from opaque to clear over 200 ms, linear. When
     * the fade ends, the cover session is removed. If guideTargetView is null when the timer
     * fires, nothing fades and the cover stays. Nothing is scheduled if the view is gone.
     */
    private fun fadeOutGuide(delayMillis: Long) {
        val params = arrayOf(delayMillis)
        val proxy = PatchProxy.proxy(params, this, changeQuickRedirect, false, 769)
        if (!proxy.isSupported) {
            val alphaAnimation = AlphaAnimation(1f, 0f)
            alphaAnimation.interpolator = LinearInterpolator()
            alphaAnimation.duration = 200
            alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationRepeat(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    val params = arrayOf(animation)
                    val endProxy = PatchProxy.proxy(params, this, changeQuickRedirect, false, 688)
                    if (!endProxy.isSupported) {
                        // The cover is removed only once the fade has finished, so the bubble
                        // disappears before its overlay does.
                        guideCoverDialog?.removeCover()
                        guideCoverDialog = null
                    }
                }
            })
            view?.postDelayed({
                val params2 = arrayOfNulls<Any>(0)
                val runProxy = PatchProxy.proxy(params2, this, changeQuickRedirect, false, 689)
                if (!runProxy.isSupported) {
                    guideTargetView?.startAnimation(alphaAnimation)
                    // Cleared as soon as the fade starts, so a second timer finds nothing to fade.
                    guideTargetView = null
                }
            }, delayMillis)
        }
    }

    override fun onTabHidden() {
        val params = arrayOfNulls<Any>(0)
        val proxy = PatchProxy.proxy(params, this, changeQuickRedirect, false, 744)
        if (!proxy.isSupported) {
            LogDelegator.d("DailyReadingFragment", "onFragmentUnSelect")
            // Set first, so guide actions still pending skip their overlays.
            isFragmentUnSelected = true
            voiceTipsPlayer.stop()
            // A zero delay still posts the fade, so it starts on the next pass of the message
            // loop.
            fadeOutGuide(0)
        }
    }

    override fun onDestroyView() {
        val params = arrayOfNulls<Any>(0)
        val proxy = PatchProxy.proxy(params, this, changeQuickRedirect, false, 768)
        if (!proxy.isSupported) {
            super.onDestroyView()
        }
    }

    // Shakes the lock icon left and right, then returns it to its rest position.
    private class AnimateLockBlock(
        private val lockView: AppCompatImageView,
        private val range: Float
    ) : (SequenceBuilder) -> Unit {

        /**
         * Seven 150 ms ease-in-out steps, 1050 ms in total. Example with range 10: 0→10, 10→-10,
         * -10→10, 10→-10, -10→10, 10→-10, -10→0.
         */
        override fun invoke(receiver: SequenceBuilder) {
            receiver.animate {
                targets = listOf(lockView)
                translationX(0.0f, range)
                interpolator = PathInterpolator(0.42f, 0.0f, 0.58f, 1.0f)
                duration = 150L
            }
            receiver.animate {
                targets = listOf(lockView)
                translationX(range, -range)
                interpolator = PathInterpolator(0.42f, 0.0f, 0.58f, 1.0f)
                duration = 150L
            }
            receiver.animate {
                targets = listOf(lockView)
                translationX(-range, range)
                interpolator = PathInterpolator(0.42f, 0.0f, 0.58f, 1.0f)
                duration = 150L
            }
            receiver.animate {
                targets = listOf(lockView)
                translationX(range, -range)
                interpolator = PathInterpolator(0.42f, 0.0f, 0.58f, 1.0f)
                duration = 150L
            }
            receiver.animate {
                targets = listOf(lockView)
                translationX(-range, range)
                interpolator = PathInterpolator(0.42f, 0.0f, 0.58f, 1.0f)
                duration = 150L
            }
            receiver.animate {
                targets = listOf(lockView)
                translationX(range, -range)
                interpolator = PathInterpolator(0.42f, 0.0f, 0.58f, 1.0f)
                duration = 150L
            }
            receiver.animate {
                targets = listOf(lockView)
                translationX(-range, 0.0f)
                interpolator = PathInterpolator(0.42f, 0.0f, 0.58f, 1.0f)
                duration = 150L
            }
        }
    }

    /**
     * Click handler for one card. An unlocked card opens the book detail; a locked card shows one
     * of two toasts. Either way the click is reported to the tracker.
     */
    private class BuildViewListAction(
        private val fragment: DailyReadingFragment
    ) : (DailyReadMission, View) -> Unit {

        override fun invoke(dailyReadMission: DailyReadMission, view: View) {
            if (!dailyReadMission.mission.isLock) {
                val activity = fragment.activity
                if (activity != null) {
                    // The clicked view's grandparent is passed as the book cover, so the view must
                    // sit two levels inside a View.
                    val parentView = view.parent.parent as View
                    val bookId = dailyReadMission.mission.bookId
                    val missionPicBook = dailyReadMission.missionPicBook
                    val requestId = missionPicBook?.requestId ?: ""
                    val level = dailyReadMission.missionPicBook?.level ?: 0
                    val phase = dailyReadMission.missionPicBook?.phase ?: 0
                    val currentMission = dailyReadMission.mission
                    // A mission that is not new counts as the next module.
                    val moduleIndex = if (currentMission.isNew) currentMission.index else currentMission.index + 1
                    val stepNum = dailyReadMission.mission.index + 1
                    val trackBookId = dailyReadMission.mission.bookId
                    val bookName = dailyReadMission.missionPicBook?.title.orEmpty()
                    val bookType = dailyReadMission.missionPicBook?.bookType
                    val studyStatus = dailyReadMission.missionPicBook?.studyStatus
                    val lastReadPosition = fragment.lastReadPosition
                    // A null show id is passed on as an empty string.
                    val showId = DailyReadTracker.getShowId(
                        level, phase, moduleIndex, stepNum, trackBookId, bookName, bookType, studyStatus,
                        lastReadPosition, dailyReadMission.missionPicBook?.requestId ?: ""
                    )
                    RouterImageCache.openBookDetail(
                        activity, view, bookId, "read",
                        requestId = requestId,
                        bookCover = parentView,
                        showId = showId ?: ""
                    )
                }
            } else {
                withState(fragment.viewModel) { state: DailyReadingPageState ->
                    val userCurrMission = state.userCurrMission
                    LogDelegator.d(
                        "DailyReadingFragment",
                        "userCurrMission=${if (userCurrMission != null) userCurrMission.toJSONString() else null}"
                    )
                    val curr = state.userCurrMission?.curr
                    // The toast text depends on whether the user's current mission is new.
                    if (curr != null && curr.isNew) {
                        fragment.showToast(R.string.i1)
                        return@withState
                    }
                    fragment.showToast(R.string.i2)
                }
            }

            // Runs for locked and unlocked cards alike. The show id is rebuilt here with the same
            // arguments as above.
            val mission = dailyReadMission.mission
            val missionPicBook = dailyReadMission.missionPicBook
            DailyReadTracker.reportCardClick(
                mission.index + 1,
                missionPicBook?.id.orEmpty(),
                missionPicBook?.title.orEmpty(),
                missionPicBook?.bookType,
                missionPicBook?.studyStatus,
                DailyReadTracker.getShowId(
                    dailyReadMission.missionPicBook?.level ?: 0,
                    dailyReadMission.missionPicBook?.phase ?: 0,
                    if (dailyReadMission.mission.isNew) dailyReadMission.mission.index else dailyReadMission.mission.index + 1,
                    dailyReadMission.mission.index + 1,
                    dailyReadMission.mission.bookId,
                    dailyReadMission.missionPicBook?.title.orEmpty(),
                    dailyReadMission.missionPicBook?.bookType,
                    dailyReadMission.missionPicBook?.studyStatus,
                    fragment.lastReadPosition,
                    dailyReadMission.missionPicBook?.requestId ?: ""
                ) ?: ""
            )
        }
    }

    /**
     * Hides the unlock animation view on both end and cancel, so it never stays visible over the
     * card.
     */
    class HideOnEndListener(
        private val lottieView: PrekLottieAnimationView
    ) : Animator.AnimatorListener {

        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            lottieView.visibility = View.GONE
        }

        override fun onAnimationCancel(animation: Animator) {
            lottieView.visibility = View.GONE
        }

        override fun onAnimationStart(animation: Animator) {
        }
    }
}
