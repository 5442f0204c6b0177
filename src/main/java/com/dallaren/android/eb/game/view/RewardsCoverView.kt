/*
 * Runs a full-screen reward popup after a reading session by stepping through numbered stages.
 * show() sets the texts and background, resets stage to 0 and calls scheduleNext(), which
 * increments stage and lets next() pick that stage's views and animations. The e3 button advances
 * through clickOperation(), and stage 5 fires the end callback. Timed steps are posted on wHandler
 * as runnables, and later steps run inner actions that read dayOrder, so setOperations() must come
 * before show(): bookNameList and vipDaysList are indexed by dayOrder - 1. addRewardToShow() adds
 * one reward item at a time to a horizontal row and resizes that row to fit them.
 */
package com.dallaren.android.eb.game.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dallaren.android.resource.ActivityResolver
import com.bytedance.common.utility.collection.WeakHandler
import com.selrirex.android.common.ui.util.ImageBlurUtil
import com.selrirex.android.common.ui.util.SampleSizeHolder
import com.selrirex.android.common.ui.widget.RewardShowView
import com.selrirex.android.common.ui.widget.RewardsBoxView
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.dallaren.android.eb.R
import com.dallaren.android.eb.game.track.GameReadingTracker
import com.dallaren.android.image.extension.loadImgFromRes
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.anim.createSequence
import com.dallaren.android.ui.extension.getDimensionPixelSize
import org.json.JSONObject
import android.os.Message
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.monitor.api.tracker.IGGLTrackerManager

/**
 * Hosts the inflated layout and holds the stage counter, day data and callbacks that next(), the
 * delayed runnables and the inner animation actions all share.
 */
class RewardsCoverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Receives the value 1 and the e3 button when that button is tapped; the host sees the click
     * before the stage advances.
     */
    internal var clickCallback: ((Int, View) -> Unit?)? = null
    /**
     * Called at the top of next() with the new stage number, so it fires for every stage,
     * including 5.
     */
    private var stepChangeCallback: ((Int) -> Unit)? = null

    /**
     * 当前阶段：0 未开始，1~4 依次播放各段动画，5 结束
     */
    internal var stage = 0

    /**
     * 背景图的 url
     */
    private var backgroundUrl: String? = null

    /**
     * 现在的子卡位置
     */
    private var currentCardIndex = -1

    /**
     * 现在的 vipDays
     */
    internal var currentVipDays: Int = 2

    /**
     * Invoked only when next() reaches stage 5.
     */
    private var onEnd: (() -> Unit?)? = null
    /**
     * Receives the stage current at the time of the click, before clickOperation() increments it.
     */
    private var onClick: ((Int) -> Unit?)? = null
    /**
     * Built with an empty IHandler because it only runs posted runnables and never handles
     * messages; release() clears it.
     */
    internal var wHandler = WeakHandler(WeakHandler.IHandler { })

    /**
     * Has 14 entries indexed by dayOrder - 1, so dayOrder must be 1 to 14.
     * DelayedStageTwoAction1150 puts the matching name into a8e.
     */
    private val bookNameList = listOf(
        "牛津·英雄学院",
        "学乐·苍蝇小子",
        "学乐·苍蝇小子",
        "牛津·小土豆",
        "学乐·大卫不可以系列",
        "学乐·大卫不可以系列",
        "学乐·大卫不可以系列",
        "学乐·大红狗",
        "柯林斯·大猫",
        "学乐·苍蝇小子",
        "牛津·小土豆",
        "牛津·小土豆",
        "学乐·大红狗",
        "学乐·苍蝇小子"
    )

    /**
     * Set only through setOperations(). It indexes both lists, and show() checks it for the value
     * 14.
     */
    internal var dayOrder: Int = 0
    private var isSpecialDay: Boolean = false
    private var newComer: Boolean = false
    /**
     * Indexed the same way as bookNameList, so dayOrder 2 gives 7. setOperations(), setCardImage()
     * and ReadRightCardAction all read it.
     */
    private val vipDaysList = listOf(3, 7, 10, 2, 3, 2, 6, 2, 3, 5, 2, 3, 2, 10)

    /**
     * Inflates the layout into this view and wires its three click targets; the card container and
     * e4 listeners get this view so they can reach its state.
     */
    init {
        val rootView: View = inflate(context, R.layout.cd, this)
        val getCatButton = rootView.findViewById<Button>(R.id.e3)
        // Order matters here: the host callback runs first, then the tracking event, then the
        // button is disabled, and only then does the stage advance.
        getCatButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                clickCallback?.invoke(1, getCatButton)
                // 埋点
                getGGLTrackerManagerDelegator()?.let { tracker ->
                    val params = JSONObject()
                    // Here "enter_from" is "fst_book_lead" when GameReadingTracker.enterFrom is
                    // "login_rec", and otherwise the normalized enterFrom. The same rule is
                    // repeated for every event in this class.
                    params.put("page_name", "complete_read")
                    params.put("popup_name", "complete_read_award")
                    params.put("button_name", "receive_award")
                    params.put(
                        "enter_from",
                        if (GameReadingTracker.enterFrom == "login_rec") "fst_book_lead"
                        else GameReadingTracker.normalizeHomeAction(GameReadingTracker.enterFrom)
                    )
                    tracker.onEvent("button_click", params)
                }
                // Disabling the button before clickOperation() blocks a second tap while this one
                // is advancing the stage.
                getCatButton.isClickable = false
                clickOperation()
            }
        })
        val cardContainer = rootView.findViewById<ViewGroup>(R.id.t8)
        cardContainer.setOnClickListener(CardClickListener(cardContainer, this))
        val nextBookButton = rootView.findViewById<Button>(R.id.e4)
        nextBookButton.setOnClickListener(TomorrowButtonClickListener(nextBookButton, this))
    }

    /**
     * Only runs when ActivityResolver finds an Activity for the context; otherwise the background
     * is left unchanged.
     */
    private fun blurBackGround() {
        // Captures the whole window's decor view as a bitmap, so the blur shows the screen behind
        // the popup.
        ActivityResolver.getActivity(context)?.window?.decorView?.let {
            // capture image
            val bitmap = ImageBlurUtil.captureView(it)
            // blur and show
            val context = this@RewardsCoverView.context
            // Blurs with a radius of 25 and shows the result in pd.
            val blurBg =
                ImageBlurUtil.blur(context, bitmap, 25f)
            findViewById<ImageView>(R.id.pd).setImageBitmap(blurBg)
            // 外层加上蒙层
            findViewById<View>(R.id.aby).apply {
                // Shows the aby overlay at 30% opacity on top of the blurred image.
                alpha = 0.3f
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * Sends the host the current stage, then moves to the next one.
     */
    internal fun clickOperation() {
        onClick?.invoke(stage)
        scheduleNext()
    }

    /**
     * Only dayNumber, specialDay, cardIndex and isNewComer are stored. currentVipDays is read from
     * vipDaysList, so dayNumber 1 gives 3 and dayNumber 0 or 15 throws IndexOutOfBoundsException.
     */
    fun setOperations(
        specialDay: Boolean,
        cardIndex: Int,
        vipDays: Int,
        dayNumber: Int,
        isNewComer: Boolean
    ) {
        dayOrder = dayNumber
        isSpecialDay = specialDay
        currentCardIndex = cardIndex
        currentVipDays = vipDaysList[dayOrder - 1]
        newComer = isNewComer
    }

    fun setBackGroundUrl(url: String?) {
        backgroundUrl = url
    }

    /**
     * Increments the stage before running it, so show() starting from 0 runs stage 1.
     */
    fun scheduleNext() {
        ++stage
        next()
    }

    /**
     * Runs the work for the current stage. Stages above 5 match no branch and do nothing beyond
     * the step callback.
     */
    private fun next() {
        stepChangeCallback?.invoke(stage)
        when (stage) {
            // Stage 1 hides ga and shows g2. It makes the a9w text and e3 button invisible and
            // blocks card taps, then starts the sx and m2 animations.
            1 -> {
                // 埋点
                getGGLTrackerManagerDelegator()?.let { tracker ->
                    val params = JSONObject()
                    params.put("page_name", "complete_read")
                    params.put("popup_name", "complete_read_award")
                    params.put(
                        "enter_from",
                        if (GameReadingTracker.enterFrom == "login_rec") "fst_book_lead"
                        else GameReadingTracker.normalizeHomeAction(GameReadingTracker.enterFrom)
                    )
                    tracker.onEvent("popup_show", params)
                }

                // 初始化所有 view
                LogDelegator.d(TAG, "stage one")
                findViewById<ConstraintLayout>(R.id.ga).visibility =
                    View.GONE
                findViewById<ConstraintLayout>(R.id.g2).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.a9w).alpha =
                    0f
                findViewById<Button>(R.id.e3).alpha =
                    0f
                findViewById<LinearLayout>(R.id.t8).isClickable = false
                findViewById<RewardShowView>(R.id.sx).apply {
                    visibility = View.VISIBLE
                    // -4 and the other negative numbers passed to setResourceNumber here sit
                    // beside the dayOrder values passed to it elsewhere.
                    setResourceNumber(-4)
                    setLoop(false)
                    playAnimation()
                }

                // On special days m2 uses -7 here and -8 in stage 2, and on other days -2 and -3.
                findViewById<RewardShowView>(R.id.m2).apply {
                    setResourceNumber(if (isSpecialDay) -7 else -2)
                    setOneShotAndRepeatFrame(0, 165, 166, 405)
                    playAnimation()
                }

                // The button is revealed at 1450 ms and the text at 1650 ms, so the button appears
                // first even though its runnable is posted second.
                wHandler.postDelayed(TextRevealRunnable(this), 1650)
                wHandler.postDelayed(ButtonRevealRunnable(this), 1450)
            }

            // Stage 2 plays m2 once more and shrinks m1 to zero so it can pop in later. It then
            // runs a timeline: fade-out at 500 ms, swap to the g3 container at 750 ms, and the
            // book name at 1150 ms.
            2 -> {
                findViewById<RewardShowView>(R.id.m2).apply {
                    setResourceNumber(if (isSpecialDay) -8 else -3)
                    setLoop(false)
                    playAnimation()
                }
                findViewById<RewardShowView>(R.id.m1).apply {
                    scaleX = 0f
                    scaleY = 0f
                }
                wHandler.postDelayed(DelayedStageTwoAction500(), 500)
                wHandler.postDelayed(DelayedStageTwoAction750(), 750)
                wHandler.postDelayed(DelayedStageTwoAction1150(), 1150)
            }

            // Stage 3 turns card taps back on and shrinks the r9 image to zero before the inner
            // sequence runs.
            3 -> {
                if (currentVipDays <= 0) {
                    stage++
                    next()
                }
                // Card taps were blocked in stage 1 and reopened at 750 ms in stage 2; they are
                // set clickable here again in case that runnable was cleared.
                findViewById<LinearLayout>(R.id.t8).isClickable = true
                findViewById<ImageView>(R.id.r9).scaleX = 0f
                findViewById<ImageView>(R.id.r9).scaleY = 0f
                createSequence(StageThreeAnimationAction(this)).start()
            }

            4 -> createSequence(StageFourAnimationAction(this)).start()
            // Stage 5 ends the flow; the thread name is logged because onEnd may be reached from
            // animation or handler callbacks.
            5 -> {
                LogDelegator.d(TAG, "onEnd ${Thread.currentThread().name}")
                onEnd?.invoke()
            }
        }
    }

    /**
     * Call after setOperations(), because dayOrder and newComer decide the texts here and the
     * stages that follow read dayOrder.
     */
    fun show() {
        // 背景图模糊化，或加载另外的背景图。
        if (newComer) {
            findViewById<ImageView>(R.id.pd).loadImgFromRes(
                R.drawable.wo
            )
            findViewById<TextView>(R.id.a9w).text = "恭喜读完了第一本绘本"
            findViewById<Button>(R.id.e4).text = "探索更多绘本"
        } else {
            findViewById<TextView>(R.id.a9w).text =
                "快来打开你的阅读奖励吧！"
            findViewById<Button>(R.id.e4).text = "好的"
            blurBackGround()
        }

        // Only dayOrder 14, the last entry in the lists, gets a different closing line in a9x.
        if (dayOrder == 14) {
            findViewById<TextView>(R.id.a9x).text = "养成良好的阅读习惯，以后每天都坚持阅读吧！"
        } else {
            findViewById<TextView>(R.id.a9x).text = "明天也坚持阅读吧！"
        }

        // Resetting to 0 lets show() be called again and always start at stage 1.
        stage = 0
        scheduleNext()
    }

    fun setOnEndCallback(onEnd: (() -> Unit)?) {
        this.onEnd = onEnd
    }

    fun setClickToNext(callback: ((Int) -> Unit)?) {
        onClick = callback
    }

    /**
     * Drops every pending runnable, so delayed stage steps do not touch views after the popup is
     * gone.
     */
    fun release() {
        wHandler.removeCallbacksAndMessages(null)
    }

    fun setOnClickCallback(callback: ((Int, View) -> Unit)?) {
        clickCallback = callback
    }

    companion object {
        const val TAG = "RewardsCoverView"
        /**
         * Read by the PatchProxy.proxy checks in the inner classes; while it is null their bodies
         * run normally.
         */
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Item widths are 0.78125 of the te row's height. For a 320 px row each item is 250 px wide,
     * and with allNumber 3 the row is 750 px plus two v4 gaps plus the a0 dimension.
     */
    internal fun addRewardToShow(position: Int = 1, allNumber: Int = 3) {
        val fContentWidth =
            findViewById<LinearLayout>(R.id.te).height * 0.78125f
        val fLayoutWidth: Float =
            allNumber * fContentWidth + getDimensionPixelSize(R.dimen.v4) * (allNumber - 1)
        val finalWidth = (
                if (allNumber == 3) fLayoutWidth + getDimensionPixelSize(R.dimen.a0)
                else fLayoutWidth
                ).toInt()
        // Changing layoutParams.width directly takes effect on the next layout pass.
        findViewById<LinearLayout>(R.id.te).layoutParams.width = finalWidth
        // Position 1 is a RewardShowView for the day, position 2 is the card image, and any other
        // value is a clickable RewardsBoxView.
        val view = when (position) {
            1 -> RewardShowView(context).apply {
                setResourceNumber(dayOrder)
                gotoPosition(1f)
            }
            2 -> ImageView(context).apply {
                setCardImage(this)
            }
            else -> RewardsBoxView(context).apply {
                // Style 1 is used when SampleSizeHolder.presetSizes contains dayOrder + 1,
                // otherwise 0.
                setStyle(
                    if (SampleSizeHolder.presetSizes.contains(dayOrder + 1)) 1 else 0,
                    true,
                    true
                )
                isFocusable = true
                isClickable = true
                setOnClickListener(BoxClickListener(this, this@RewardsCoverView))
            }
        }
        // Each item starts at zero scale and zero alpha so RewardCardAnimationAction can bring it
        // in.
        view.apply {
            scaleX = 0f
            scaleY = 0f
            alpha = 0f
        }
        // The height of -1 is MATCH_PARENT, so every item fills the row's height.
        findViewById<LinearLayout>(R.id.te)
            .addView(view, FrameLayout.LayoutParams(fContentWidth.toInt(), -1))
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
            LogDelegator.d(TAG, params.toString())
            // The first child in the row gets no margins. Later children are spaced by v4, while
            // the card at position 2 gets its own margins on all four sides.
            if (findViewById<LinearLayout>(R.id.te).childCount > 1) {
                LogDelegator.d(
                    TAG,
                    "margin start child: ${findViewById<LinearLayout>(R.id.te).childCount}"
                )
                if (position == 2) {
                    params.marginStart = getDimensionPixelSize(R.dimen.u)
                    params.marginEnd = getDimensionPixelSize(R.dimen.z)
                    params.topMargin = getDimensionPixelSize(R.dimen.i)
                    params.bottomMargin = getDimensionPixelSize(R.dimen.i)
                } else {
                    params.marginStart = getDimensionPixelSize(R.dimen.v4)
                }
            }
        }
        createSequence(RewardCardAnimationAction(view)).start()
    }

    /**
     * Each value in vipDaysList has a branch here, so every valid dayOrder sets an image; dayOrder
     * 3 maps to 10 and drawable xh.
     */
    internal fun setCardImage(iv: ImageView) {
        when (vipDaysList[dayOrder - 1]) {
            2 -> iv.setImageResource(R.drawable.xi)
            3 -> iv.setImageResource(R.drawable.xj)
            5 -> iv.setImageResource(R.drawable.xk)
            6 -> iv.setImageResource(R.drawable.xl)
            7 -> iv.setImageResource(R.drawable.xm)
            10 -> iv.setImageResource(R.drawable.xh)
        }
    }

    /**
     * Set this before show(), because show() fires stage 1 at once.
     */
    fun setOnStepChangeListener(callback: ((Int) -> Unit)?) {
        stepChangeCallback = callback
    }

    /**
     * Each action below first asks PatchProxy.proxy, and when it reports isSupported the body is
     * skipped.
     */
    inner class ReadRightCardAction : () -> Unit {
        override fun invoke() {
            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3282).isSupported) {
                return
            }

            // "read_right_card" popup shown
            val days = dayOrder
            // The tracking block runs only when GameReadingTracker's PatchProxy check is not
            // supported; the card update below runs either way.
            if (!PatchProxy.proxy(arrayOf<Any>(days), GameReadingTracker, GameReadingTracker.changeQuickRedirect, false, 3227).isSupported) {
                val trackerManager: IGGLTrackerManager? = getGGLTrackerManagerDelegator()
                if (trackerManager != null) {
                    val params = JSONObject()
                    params.put("page_name", "complete_read")
                    params.put("popup_name", "read_right_card")
                    params.put("days", days)
                    params.put(
                        "enter_from",
                        if (GameReadingTracker.enterFrom == "login_rec") "fst_book_lead"
                        else GameReadingTracker.normalizeHomeAction(GameReadingTracker.enterFrom)
                    )
                    trackerManager.onEvent("popup_show", params)
                }
            }

            // Loads the r9 image for this day's value before a8e is changed from the book name to
            // that number.
            setCardImage(findViewById<ImageView>(R.id.r9))

            // For dayOrder 2 this gives "7", which replaces the book name that
            // DelayedStageTwoAction1150 put in a8e.
            val rightcard: String =
                (vipDaysList.get(dayOrder - 1)
                    .toInt()).toString()

            findViewById<TextView>(R.id.a8e).text = rightcard
        }
    }

    inner class DelayedStageTwoAction500 : Runnable {
        override fun run() {
            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3269).isSupported) {
                return
            }

            // Fades the a9w text, the e3 button and sx together from 1 to 0 over 200 ms, then
            // passes the end to RewardShowHider.
            createSequence {
                animate {
                    targets = listOf(
                        findViewById<TextView>(R.id.a9w),
                        findViewById<Button>(R.id.e3),
                        findViewById<RewardShowView>(R.id.sx)
                    )
                    alpha(1f, 0f)
                    interpolator = LinearInterpolator()
                    duration = 200
                    onEnd = RewardShowHider(this@RewardsCoverView)
                }
            }.start()
        }
    }


    inner class DelayedStageTwoAction750 : Runnable {
        override fun run() {
            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3276).isSupported) {
                return
            }

            // Hides a8e before the container swap so the 1150 ms step can fade the book name in
            // from zero.
            findViewById<TextView>(R.id.a8e).alpha = 0f
            findViewById<ConstraintLayout>(R.id.g2).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.g3).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.t8).isClickable = true


            // The group runs both animations together: d3 fades in while m1 scales from 0 to 1.
            // Each view starts playing its resource when its animation starts.
            createSequence {
                group {
                    animate {
                        targets = listOf(findViewById<RewardShowView>(R.id.d3))
                        alpha(0f, 1f)
                        interpolator = LinearInterpolator()
                        duration = 250
                        onStart = {
                            findViewById<RewardShowView>(R.id.d3).setResourceNumber(-1)
                            findViewById<RewardShowView>(R.id.d3).playAnimation()
                        }
                    }
                    animate {
                        targets = listOf(findViewById<RewardShowView>(R.id.m1))
                        scale(0f, 1f)
                        // The second control point's 1.3 y-value overshoots past full size before
                        // settling, which gives m1 its bounce.
                        interpolator = PathInterpolator(0.3f, 1.3f, 0.3f, 1f)
                        duration = 400
                        onStart = {
                            // "ip_card_award" popup shown
                            if (!PatchProxy.proxy(arrayOf(), GameReadingTracker, GameReadingTracker.changeQuickRedirect, false, 3224).isSupported) {
                                val trackerManager: IGGLTrackerManager? = getGGLTrackerManagerDelegator()
                                if (trackerManager != null) {
                                    val params = JSONObject()
                                    params.put("page_name", "complete_read")
                                    params.put("popup_name", "ip_card_award")
                                    params.put(
                                        "enter_from",
                                        if (GameReadingTracker.enterFrom == "login_rec") "fst_book_lead"
                                        else GameReadingTracker.normalizeHomeAction(GameReadingTracker.enterFrom)
                                    )
                                    trackerManager.onEvent("popup_show", params)
                                }
                            }
                            findViewById<RewardShowView>(R.id.m1).setResourceNumber(dayOrder)
                            findViewById<RewardShowView>(R.id.m1).playAnimation()
                        }
                    }
                }
            }.start()
        }
    }

    /**
     * Runs at 1150 ms, the last step of stage 2, after a8e was cleared at 750 ms.
     */
    inner class DelayedStageTwoAction1150 : Runnable {
        override fun run() {
            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3280).isSupported) {
                return
            }
            createSequence {
                animate {
                    targets = listOf(
                        findViewById<TextView>(R.id.a8e)
                    )
                    alpha(0f, 1f)
                    duration = 200
                    interpolator = LinearInterpolator()
                    // The name is set in onStart, so the text only changes when the fade begins;
                    // dayOrder 1 gives the first entry of bookNameList.
                    onStart = {
                        val name: String =
                            "${bookNameList.get(dayOrder - 1)}"
                        findViewById<TextView>(R.id.a8e).text = name
                    }
                }
            }.start()
        }
    }

    /**
     * Does nothing with messages and matches the empty handler given to wHandler.
     */
    object NoOpMessageHandler : WeakHandler.IHandler {
        override fun handleMsg(msg: Message) {
            // no-op
        }
    }
}
