/*
 * Runs an auto-advancing, looping banner list and settles touch conflicts with an enclosing
 * ViewPager2. One Handler message on the main looper drives playback: setPlaying posts the first
 * tick, handlerAutoScroll scrolls one item forward and posts the next, and stopping removes
 * whatever is pending. Adapter attachment, item insertion, window attach, becoming visible and
 * touch release start playback; detach, hiding and touch down stop it, and the isPlaying flag
 * keeps repeated starts from stacking ticks. During interception, the drag's dominant axis and
 * whether this list can scroll that way decide whether the parent pager may take the gesture.
 */
package com.dallaren.android.eb.homepage.main.view.banner

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.epoxy.Carousel
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.ui.extension.clipCorner
import com.dallaren.android.ui.extension.setMarginBottom
import com.dallaren.android.ui.extension.setMarginLeft
import com.dallaren.android.ui.extension.setMarginRight
import kotlin.math.absoluteValue
import kotlin.math.sign

open class BannerCarousel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Carousel(context, attrs, defStyleAttr) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The only message code handleMessage reacts to; each auto-play tick is one message with this
     * what value.
     */
    private val MSG_AUDO_PLAY = 100

    /**
     * Milliseconds between ticks. A changed value only applies to ticks scheduled afterwards, and
     * zero or less makes setPlaying refuse to start.
     */
    private var autoPlayDuration = 3000L

    private val layoutManager: LoopLayoutManager
    private val mainHandler: Handler
    /**
     * System touch slop in pixels; a drag must exceed it, after axis weighting, before
     * handleInterceptTouchEvent decides who owns the gesture.
     */
    private var touchSlop: Int

    /**
     * Set on ACTION_DOWN in handleInterceptTouchEvent; ACTION_MOVE measures the drag from here.
     */
    private var initialX = 0f
    private var initialY = 0f
    /**
     * True while a tick chain is scheduled, so repeated start requests post at most one message.
     */
    private var isPlaying = false
    /**
     * Kept so setAdapter can unregister dataObserver before switching adapters.
     */
    private var observedAdapter: RecyclerView.Adapter<*>? = null

    /**
     * Starts playback once items arrive, which covers an adapter that had fewer than two items
     * when it was set, since setPlaying refuses to start below two.
     */
    private val dataObserver = object : AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            if (PatchProxy.proxy(
                    arrayOf(
                        positionStart,
                        itemCount
                    ), this, changeQuickRedirect, false, 4805
                ).isSupported
            ) {
                return
            }
            super.onItemRangeInserted(positionStart, itemCount)
            setPlaying(true)
        }
    }

    init {
        layoutManager = LoopLayoutManager(context).apply { loop = true }
        // Bound to the main looper, so ticks and the scrolls they trigger run on the UI thread
        // whichever thread starts playback.
        mainHandler = Handler(
            Looper.getMainLooper(),
            object : Handler.Callback {
                override fun handleMessage(msg: Message): Boolean {
                    val isSupported = PatchProxy.proxy(arrayOf(msg), this, changeQuickRedirect, false, 4806)

                    if (isSupported.isSupported) {
                        return (isSupported.result as Boolean)
                    }

                    if (msg.what == MSG_AUDO_PLAY) {
                        handlerAutoScroll()
                        return true
                    }
                    return false
                }
            }
        )

        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * 按第一个完整可见项的宽度向后滚动，并安排下一次自动轮播
     */
    private fun handlerAutoScroll() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4820).isSupported) {
            return
        }
        // Clears any duplicate tick first, so at most one message is pending after this call.
        mainHandler.removeMessages(MSG_AUDO_PLAY)

        // Steps by the width of the first fully visible item: a 1080-pixel item gives a 1080-pixel
        // forward smooth scroll. When no view is found for that position, the scroll is skipped
        // but the next tick is still scheduled.
        val firstIndex = layoutManager.findFirstCompletelyVisibleItemPosition()
        val firstView = layoutManager.findViewByPosition(firstIndex)

        firstView?.let {
            smoothScrollBy(it.measuredWidth, 0)
        }

        // The chain only ends when setPlaying(false) removes this message.
        mainHandler.sendEmptyMessageDelayed(MSG_AUDO_PLAY, autoPlayDuration)
    }

    override fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        if (PatchProxy.proxy(arrayOf(adapter), this, changeQuickRedirect, false, 4815).isSupported) {
            return
        }
        // Unhooks the previous adapter first, so the observer is never left on an adapter this
        // view no longer shows.
        observedAdapter?.unregisterAdapterDataObserver(dataObserver)
        observedAdapter = null
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(dataObserver)
        observedAdapter = adapter
        setPlaying(true)
    }

    /**
     * Hands out the loop-enabled instance built in init, the same field handlerAutoScroll and
     * onWindowVisibilityChanged query.
     */
    override fun createLayoutManager(): RecyclerView.LayoutManager = layoutManager

    /**
     * With no snap helper, item alignment comes only from the width-sized steps in
     * handlerAutoScroll.
     */
    override fun getSnapHelperFactory(): Carousel.SnapHelperFactory? = null

    override fun addItemDecoration(decor: RecyclerView.ItemDecoration) {
        if (PatchProxy.proxy(arrayOf(decor), this, changeQuickRedirect, false, 4811).isSupported) {
            return
        }
        super.addItemDecoration(decor)
    }

    fun setAutoPlayDuration(duration: Long) {
        autoPlayDuration = duration
    }

    /**
     * Can only start playback: a count of one or less leaves the current state alone, and
     * setPlaying still checks the adapter's own item count.
     */
    fun setBannerCount(count: Int) {
        if (PatchProxy.proxy(arrayOf(count), this, changeQuickRedirect, false, 4817).isSupported) {
            return
        }
        if (count > 1 && !isPlaying) {
            setPlaying(true)
        }
    }

    fun setMarginHorizontal(margin:Int){
        if (PatchProxy.proxy(arrayOf(margin), this, changeQuickRedirect, false, 4814).isSupported) {
            return
        }
        setMarginLeft(margin)
        setMarginRight(margin)
    }

    fun setMarginBottom1(margin:Int){
        if (PatchProxy.proxy(arrayOf(margin), this, changeQuickRedirect, false, 4824).isSupported) {
            return
        }
        setMarginBottom(margin)
    }

    fun clip(radix: Int) {
        if (PatchProxy.proxy(arrayOf(radix), this, changeQuickRedirect, false, 4807).isSupported) {
            return
        }
        this.clipCorner(radix)
    }

    /**
     * Starting needs a true request while not playing, a positive duration and more than one
     * adapter item; with 5 items and 3000 ms the first tick fires after 3 s. A false request
     * always clears pending ticks and the flag, and a true request failing any condition changes
     * nothing.
     */
    private fun setPlaying(playing: Boolean) {
        if (PatchProxy.proxy(arrayOf(playing), this, changeQuickRedirect, false, 4818).isSupported) {
            return
        }
        if (!isPlaying && playing && autoPlayDuration > 0 && (adapter?.itemCount ?: 0) > 1) {
            mainHandler.sendEmptyMessageDelayed(MSG_AUDO_PLAY, autoPlayDuration)
            isPlaying = true
        } else if (!playing) {
            mainHandler.removeMessages(MSG_AUDO_PLAY)
            isPlaying = false
        }
    }

    override fun onAttachedToWindow() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4808).isSupported) {
            return
        }
        super.onAttachedToWindow()
        setPlaying(true)
    }

    /**
     * Stops the chain so the Handler keeps no pending tick for a view that has left its window.
     */
    override fun onDetachedFromWindow() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4825).isSupported) {
            return
        }
        super.onDetachedFromWindow()
        //关闭窗口操作
        setPlaying(false)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        if (PatchProxy.proxy(arrayOf(visibility), this, changeQuickRedirect, false, 4822).isSupported) {
            return
        }
        super.onWindowVisibilityChanged(visibility)
        // Any state other than VISIBLE pauses playback.
        when (visibility) {
            View.VISIBLE -> {
                val pos = layoutManager.findFirstVisibleItemPosition()
                // Before resuming, scrolls to the first visible position; NO_POSITION, as with an
                // empty list, skips that step.
                if (pos != RecyclerView.NO_POSITION) {
                    scrollToPosition(pos)
                }
                //显示窗口
                setPlaying(true)
            }
            else -> {
                //关闭窗口操作
                setPlaying(false)
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val isSupported = PatchProxy.proxy(arrayOf(ev), this, changeQuickRedirect, false, 4819)

        if (isSupported.isSupported) {
            return (isSupported.result as Boolean)
        }

        // Pauses while a finger is down so no tick scrolls the list under it; the event still goes
        // through normal dispatch.
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                setPlaying(false)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                setPlaying(true)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 获取父 ViewPager2
     */
    private fun getParentViewPager(): ViewPager2? {
        val isSupported = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4812)

        if (isSupported.isSupported) {
            return (isSupported.result as ViewPager2?)
        }
        // Walks up the ancestors to the nearest ViewPager2, or null once a parent is not a View.
        var v: View? = parent as? View
        while (v != null && v !is ViewPager2) {
            v = v.parent as? View
        }
        return v as? ViewPager2
    }

    /**
     * @param orientation RecyclerView.HORIZONTAL 或 RecyclerView.VERTICAL
     * @param delta       正数表示用户手指朝右滑 或者 朝下滑
     */
    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        val isSupported =
            PatchProxy.proxy(arrayOf(orientation, delta), this, changeQuickRedirect, false, 4823)
        if (isSupported.isSupported) {
            return (isSupported.result as Boolean)
        }
        // delta is finger movement, so content moves the opposite way: delta 30 gives direction
        // -1, asking whether the list can scroll toward its start. Orientations other than the two
        // ViewPager2 constants throw.
        val direction: Int = -delta.sign.toInt()
        return when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> canScrollHorizontally(direction)
            ViewPager2.ORIENTATION_VERTICAL -> canScrollVertically(direction)
            else -> throw IllegalArgumentException()
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        val isSupported = PatchProxy.proxy(arrayOf(e), this, changeQuickRedirect, false, 4813)

        if (isSupported.isSupported) {
            return (isSupported.result as Boolean)
        }

        // Only adjusts the parent's interception flag; the return value comes from the normal
        // RecyclerView logic.
        handleInterceptTouchEvent(e)
        return super.onInterceptTouchEvent(e)
    }

    private fun handleInterceptTouchEvent(e: MotionEvent) {
        if (PatchProxy.proxy(arrayOf(e), this, changeQuickRedirect, false, 4809).isSupported) {
            return
        }
        // Does nothing without a ViewPager2 ancestor, or when this list cannot scroll either way
        // on the pager's axis, leaving the pager the drag.
        val orientation = getParentViewPager()?.orientation ?: return
        if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) {
            return
        }

        if (e.action == MotionEvent.ACTION_DOWN) {
            initialX = e.x
            initialY = e.y
            // Blocks interception until a move past the slop shows which way the drag goes.
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (e.action == MotionEvent.ACTION_MOVE) {
            val dX = e.x - initialX
            val dY = e.y - initialY
            val isScrollingHorizontally = orientation == ViewPager2.ORIENTATION_HORIZONTAL
            // Movement along the pager's axis is halved: for a horizontal pager with dX 30 and dY
            // 10, scaledDx is 15 and scaledDy 10, so with touchSlop 8 the drag passes and counts
            // as horizontal, and interception stays blocked only if canChildScroll finds room
            // toward the start.
            val scaledDx = dX.absoluteValue * if (isScrollingHorizontally) .5f else 1f
            val scaledDy = dY.absoluteValue * if (isScrollingHorizontally) 1f else .5f
            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                if (isScrollingHorizontally == (scaledDy > scaledDx)) {
                    // 手势方向与父 ViewPager2 的方向垂直，允许父布局拦截本次滑动。
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    // 手势方向与父 ViewPager2 的方向一致：
                    // 本控件能朝该方向滚动时禁止父布局拦截，否则允许父布局拦截。
                    parent.requestDisallowInterceptTouchEvent(canChildScroll(orientation, dX.takeIf { isScrollingHorizontally } ?: dY))
                }
            }
        }
    }
}
