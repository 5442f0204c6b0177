/*
 * Shows one adapter page at a time and turns to a neighbouring page with a folding animation,
 * driven either by a horizontal drag or by nextPage and prevPage. Pages are created through the
 * adapter and cached in mItems, and populate keeps only the current page and the neighbours the
 * adapter allows touch turns to. A drag or an auto flip sets mPercent in [-1, 1] and a preview
 * item, and dispatchDraw paints the still half, the folding half, the revealed preview and its
 * back from those two values. animToEnd runs mPercent to -1, 0 or 1 and then calls onTurnEnd,
 * which selects mPendingItemPos, so the pending position must be set before the animation starts.
 */
package com.dallaren.android.ui.widget.bookpager

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Camera
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

import androidx.core.view.ViewCompat

import com.dallaren.android.eb.R
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.sound.AudioPoolManager

import kotlin.math.abs

/**
 * Children are not drawn by the usual traversal: dispatchDraw paints only the current item and,
 * during a turn, the preview item.
 */
open class PageFlipView : FrameLayout {

    /**
     * Cached pages by adapter position; after populate it holds at most three entries: current,
     * next and previous.
     */
    private val mItems = mutableListOf<ItemInfo>()
    /**
     * X of the last ACTION_DOWN seen in onInterceptTouchEvent; the touch-slop test measures from
     * it for the whole gesture.
     */
    var touchX = 0f
    /**
     * Drag origin set on ACTION_DOWN; mPercent is the distance from it as a fraction of the width,
     * and onTurnEnd resets it to 0.
     */
    private var firstX = 0f

    private var mCurrentItemInfo: ItemInfo? = null
    /**
     * Neighbour page revealed under the turning page; while null, dispatchDraw draws only the
     * current page.
     */
    private var mTurnPreviewItemInfo: ItemInfo? = null

    /**
     * -1 means no page is selected.
     */
    protected var mCurrViewPos = -1

    private var mOnPageChangeListener: OnPageChangeListener? = null
    protected var mAdapter: PageAdapter? = null
    var mIsInTouch = false

    /**
     * Turn progress clamped to [-1, 1]: negative when the finger moves left, which turns toward
     * position + 1; positive toward position - 1; 0 when flat.
     */
    protected var mPercent = 0f
    /**
     * Position that onTurnEnd selects once the turn animation ends; -1 when no turn is pending.
     */
    protected var mPendingItemPos = -1


    /**
     * The camera and matrix pairs are reused on every frame, while the corner arrays below are
     * reassigned on each draw.
     */
    private val mCamera1 = Camera()
    private val mMatrix1 = Matrix()
    private lateinit var src: FloatArray
    private lateinit var dst: FloatArray
    private val mCamera2 = Camera()
    private val mMatrix2 = Matrix()
    private lateinit var backSrc: FloatArray
    private lateinit var backDst: FloatArray

    /**
     * Set once the drag passes 40 px from firstX within one gesture.
     */
    private var hasDispatchStart = false
    /**
     * X of the previous ACTION_MOVE or ACTION_DOWN, compared with the new x to pick the turn
     * direction.
     */
    private var currX = 0f
    /**
     * mPercent of the previous move; a sign change against it means the drag crossed back over its
     * origin.
     */
    private var prePercent = 0f

    /**
     * Extra pixels above and below the view that every page clip rectangle includes.
     */
    private var overClipTop = 0
    private var overClipBottom = 0

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * With no adapter, no touch turn is allowed.
     */
    private fun supportTouchTurn(position: Int, turnRight: Boolean): Boolean {
        return mAdapter?.supportTouchTurn(position, turnRight) ?: false
    }

    fun setOverClip(top: Int, bottom: Int) {
        overClipTop = top
        overClipBottom = bottom
    }

    /**
     * Selection happens before cancelFlip, so mCurrViewPos already names the new page and the page
     * turned away from is the one hidden; mPendingItemPos is cleared last.
     */
    private fun onTurnEnd() {
        mTurnPreviewItemInfo = null
        firstX = 0f
        currX = 0f
        mPercent = 0f
        // A pending position equal to the current one means the turn sprang back, and nothing is
        // selected.
        if (mPendingItemPos != mCurrViewPos) {
            if (validPos(mPendingItemPos)) {
                onItemSelected(mPendingItemPos)
            }
        }
        cancelFlip()
        mPendingItemPos = -1
    }

    /**
     * Animates mPercent from startPercent to endPercent over 300 ms, redrawing each frame, then
     * calls onTurnEnd. Example: releasing at -0.3 toward the next page animates from -0.3 to -1.
     */
    private fun animToEnd(startPercent: Float, endPercent: Float) {
        val animator = ValueAnimator.ofFloat(startPercent, endPercent)
        animator.duration = 300
        animator.addUpdateListener {
            mPercent = it.animatedValue as Float
            invalidate()
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                onTurnEnd()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}

        })
        animator.start()
        ViewCompat.postInvalidateOnAnimation(this)
    }

    /**
     * Hides every cached view except the current page, including the preview shown during the
     * turn.
     */
    private fun cancelFlip() {
        mItems.forEach { item ->
            if (item.position != mCurrViewPos) {
                item.view.visibility = GONE
            }
        }
    }

    /**
     * This is a plain jump with no animation; it does nothing while a finger is down, or when item
     * is the current or an invalid position.
     */
    fun setCurrentItem(item: Int, destoryAll: Boolean) {
        if (destoryAll) {
            destroyAll()
        }
        setCurrentItemInternal(item)
    }

    /**
     * The pending position is set before setCurrentItemInternal starts the animation, and
     * onTurnEnd applies it later. Returns false on the last page.
     */
    fun nextPage(): Boolean {
        if (validPos(mCurrViewPos + 1)) {
            mPendingItemPos = mCurrViewPos + 1
            setCurrentItemInternal(mCurrViewPos + 1, true, true)
            AudioPoolManager.play(R.raw.n)
            return true
        }
        return false
    }


    /**
     * Mirror of nextPage toward position - 1; returns false on the first page.
     */
    fun prevPage(): Boolean {
        if (validPos(mCurrViewPos - 1)) {
            mPendingItemPos = mCurrViewPos - 1
            setCurrentItemInternal(mCurrViewPos - 1, true, false)
            return true
        }
        return false
    }

    /**
     * Selecting the current position again is ignored; otherwise the cache is rebuilt around the
     * new page and a layout is requested.
     */
    private fun onItemSelected(itemPos: Int) {
        if (mCurrViewPos == itemPos) return
        mCurrViewPos = itemPos
        mTurnPreviewItemInfo = null
        populate()
        requestLayout()
    }

    private fun destroyItem(item: ItemInfo?) {
        if (item == null) return
        mAdapter ?: return
    }

    /**
     * Resets the selection to -1, which notifyDataChanged relies on so that its following
     * onItemSelected is not skipped.
     */
    fun destroyAll() {
        mCurrViewPos = -1
        mCurrentItemInfo = null
        mTurnPreviewItemInfo = null
        mItems.forEach { item ->
            destroyItem(item)
        }
        mItems.clear()
    }

    /**
     * Returns null for an invalid position or when the adapter yields no view; the view's content
     * description is set to its position.
     */
    private fun addNewItem(position: Int): ItemInfo? {
        if (!validPos(position)) return null
        val viewMust = mAdapter?.instantiateItem(this, position)
        return viewMust?.let {
            viewMust.contentDescription = position.toString()
            ItemInfo(viewMust, position)
        }
    }

    /**
     * Returns the cached item for position, or creates and caches a new one; an invalid position
     * gives null and adds nothing.
     */
    private fun updateItemInfo(position: Int): ItemInfo? {
        if (!validPos(position)) return null
        var item: ItemInfo? = infoForPosition(position)
        if (item == null) {
            item = addNewItem(position)
            item?.let { mItems.add(it) }
        }
        return item
    }

    /**
     * Linear scan; the first item with that position wins.
     */
    private fun infoForPosition(position: Int): ItemInfo? {
        mItems.forEach { item ->
            if (item.position == position) return item
        }
        return null
    }

    /**
     * Setting the same adapter does nothing. With the selection reset to -1, populate clears the
     * old cache; notifyDataChanged then opens page 0 of the new adapter, or does nothing if that
     * adapter is null or empty.
     */
    fun setAdapter(adapter: PageAdapter?) {
        if (mAdapter == adapter) {
            return
        }
        mPendingItemPos = -1
        mCurrViewPos = -1
        if (mAdapter != null) {
            populate()
        }
        mAdapter = adapter
        notifyDataChanged()
    }


    /**
     * 只预加载当前页和可触摸翻到的前后页
     */
    private fun populate() {
        // With no valid page, the whole cache is dropped.
        if (!validPos(mCurrViewPos)) {
            mItems.forEach { item -> destroyItem(item) }
            mItems.clear()
            mCurrentItemInfo = null
            mTurnPreviewItemInfo = null
            return
        }
        // 保存上下两个页面，用于切换的时候使用
        val nItems = mutableListOf<ItemInfo>()
        mCurrentItemInfo = updateItemInfo(mCurrViewPos)
        mCurrentItemInfo?.let {
            nItems.add(it)
            it.view.visibility = VISIBLE
        }
        val currItemPos = mCurrViewPos
        var item2: ItemInfo? = null
        var item3: ItemInfo? = null
        // A neighbour is kept only when the adapter allows a touch turn toward it, and it stays
        // GONE until a turn makes it the preview; an out-of-range neighbour yields null and is
        // skipped.
        if (supportTouchTurn(mCurrViewPos, true)) {
            item2 = updateItemInfo(currItemPos + 1)
            item2?.let {
                nItems.add(it)
                it.view.visibility = View.GONE
            }
        }
        if (supportTouchTurn(mCurrViewPos, false)) {
            item3 = updateItemInfo(currItemPos - 1)
            item3?.let {
                nItems.add(it)
                it.view.visibility = View.GONE
            }
        }
        // 销毁不再保留的旧页面
        mItems.forEach { item ->
            val pos = item.position
            // Items at a kept position are skipped; mItems is then replaced by nItems below.
            if ((mCurrentItemInfo != null && pos == mCurrentItemInfo!!.position) ||
                (item2 != null && pos == item2!!.position) ||
                (item3 != null && pos == item3!!.position)
            ) return@forEach
            destroyItem(item)
        }
        mItems.clear()
        mItems.addAll(nItems)
    }

    /**
     * Keeps the current page if the adapter still has it, otherwise clamps to the last page.
     * Example: current 7 with count 5 gives 4, and no selection (-1) gives 0. An adapter with no
     * pages leaves the state untouched.
     */
    fun notifyDataChanged() {
        if (mAdapter == null || mAdapter!!.count <= 0) {
            return
        }
        val pos = if (mCurrViewPos > 0) minOf(mCurrViewPos, mAdapter!!.count - 1) else 0
        destroyAll()
        onItemSelected(pos)
    }

    /**
     * @param pos          pageIndex
     * @param autoPageFlip 是否通过自动翻转的方式切换
     * @param isTurnRight  autoPageFlip的时候翻转的方向
     */
    private fun setCurrentItemInternal(
        pos: Int,
        autoPageFlip: Boolean = false,
        isTurnRight: Boolean = true
    ) {
        // Page changes are ignored while a finger is down. onTurnEnd selects its page directly,
        // so it is not affected.
        if (pos == mCurrViewPos || mIsInTouch) return
        if (!validPos(pos)) return
        // The preview and the end value of the animation depend only on the direction
        // (mCurrViewPos ± 1); the page finally selected is the mPendingItemPos set by the caller.
        if (autoPageFlip) {
            updateTurnPreview(isTurnRight, true)
            animToEnd(0f, if (isTurnRight) -1f else 1f)
        } else {
            onItemSelected(pos)
        }
    }

    /**
     * Only the first direction of a turn takes effect: once a preview exists, later calls do
     * nothing until mTurnPreviewItemInfo is cleared. isAutoPlay skips the adapter's touch-turn
     * check.
     */
    private fun updateTurnPreview(isTurnRight: Boolean, isAutoPlay: Boolean = false) {
        if (mTurnPreviewItemInfo == null && (isAutoPlay || supportTouchTurn(
                mCurrViewPos,
                isTurnRight
            ))
        ) {
            mTurnPreviewItemInfo = updateItemInfo(if (isTurnRight) mCurrViewPos + 1 else mCurrViewPos - 1)
            mTurnPreviewItemInfo?.view?.visibility = View.VISIBLE
        }
    }


    /**
     * True for 0 <= pos < count, and always false without an adapter.
     */
    private fun validPos(pos: Int): Boolean {
        return if (mAdapter == null) false else pos >= 0 && mAdapter!!.count > pos
    }

    /**
     * 通过touch事件判断是否开始翻页
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        ev ?: return super.onInterceptTouchEvent(ev)
        when (ev.action) {
            // Records the down position for both the slop test and mPercent.
            MotionEvent.ACTION_DOWN -> {
                firstX = ev.x
                touchX = ev.x
            }
            MotionEvent.ACTION_MOVE -> {
                // Takes over the gesture once the horizontal move exceeds the touch slop and the
                // adapter allows that direction; moving left asks for a turn toward position + 1.
                if (abs(ev.x - touchX) > ViewConfiguration.get(context).scaledTouchSlop && supportTouchTurn(
                        mCurrViewPos,
                        ev.x - touchX < 0
                    )
                ) {
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Returns true for every non-null event. A drag intercepted from a child first arrives here as
     * ACTION_MOVE, so MOVE starts the gesture when no DOWN was seen.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return false
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                if (!mIsInTouch) {
                    mIsInTouch = true
                    // 起始的x方向，用于判断方向
                    currX = event.x
                    hasDispatchStart = false
                }
                val x = event.x
                if (x != currX) {
                    // Moving left picks the next page as the preview, and moving right picks the
                    // previous one; this is ignored once a preview exists.
                    updateTurnPreview(x < currX)
                }
                // Example: width 1000, firstX 900 and x 400 give -0.5, half way toward the next
                // page.
                mPercent = (event.x - firstX) / width
                // If the drag crossed its origin, the preview is swapped for the page on the new
                // side.
                if (!isSameDirection()) {
                    mTurnPreviewItemInfo = null
                    updateTurnPreview(mPercent <= 0)
                }
                if (mPercent > 1) mPercent = 1f
                if (mPercent < -1) mPercent = -1f
                invalidate()

                currX = event.x
                prePercent = mPercent
                // x方向距离大于40再处理这个事件
                if (!hasDispatchStart && abs(currX - firstX) > 40) {
                    if (mOnPageChangeListener != null) {
                        event.x
                    }
                    hasDispatchStart = true
                }
            }
            // A cancelled gesture always springs back: the pending position is the current page,
            // so onTurnEnd changes nothing.
            MotionEvent.ACTION_CANCEL -> {
                mIsInTouch = false
                if (mTurnPreviewItemInfo != null) {
                    mPendingItemPos = mCurrViewPos
                    animToEnd(mPercent, 0f)
                }
            }
            MotionEvent.ACTION_UP -> {
                mIsInTouch = false
                // Without a preview no turn began, and nothing is animated.
                if (mTurnPreviewItemInfo != null) {
                    cancelTouch()
                }
                LogDelegator.d(
                    "PicBookPagerView",
                    "viewpage start=$firstX end=$currX percent=$mPercent, mIsInTouch: $mIsInTouch"
                )
            }
            MotionEvent.ACTION_DOWN -> {
                mIsInTouch = true
                // 起始的x方向，用于判断方向
                currX = event.x
                hasDispatchStart = false
            }
        }
        return true
    }

    /**
     * True when both values share a sign or either is zero.
     */
    private fun isSameDirection(): Boolean {
        return prePercent * mPercent >= 0
    }

    /**
     * 重置手势，翻页或者翻到下一页
     */
    private fun cancelTouch() {
        // Completes the turn when the drag went past 10% of the width toward an existing page,
        // otherwise springs back. Example: mPercent -0.2 on page 3 of 10 sets pending to 4 and
        // animates to -1, while -0.05 animates back to 0.
        val toLeft: Boolean
        val toPercent: Float
        val i: Int
        if (mPercent > 0) {
            toPercent = 1f
            toLeft = true
            i = mCurrViewPos - 1
        } else {
            toPercent = -1f
            i = mCurrViewPos + 1
            toLeft = false
        }
        if (abs(mPercent) > 0.1 && validPos(i)) {
            // The listener gets the current position and whether the turn heads toward position +
            // 1; returning true makes the page spring back.
            if (mOnPageChangeListener?.interceptPageTurn(mCurrViewPos, !toLeft) == true) {
                mPendingItemPos = mCurrViewPos
                animToEnd(mPercent, 0f)
            } else {
                mPendingItemPos = i
                AudioPoolManager.play(R.raw.n)
                animToEnd(mPercent, toPercent)
            }
        } else {
            mPendingItemPos = mCurrViewPos
            animToEnd(mPercent, 0f)
        }
    }

    /**
     * 分发绘制
     * 不走默认的遍历子View绘制，直接绘制当前页和翻页中的页面
     */
    public override fun dispatchDraw(canvas: Canvas) {
        // A turn is drawn only with a nonzero mPercent and a preview, and the layers are painted
        // back to front in this order.
        if (mPercent != 0f && mTurnPreviewItemInfo != null) {
            // 绘制当前页面
            drawPage(canvas)
            // 绘制当前页面翻转动画
            drawTurnPage(canvas)
            // 绘制Next，做动画的时候下一页
            drawNext(canvas)
            // 绘制Back层，翻过一半后翻过来的页面
            drawBack(canvas)
        } else {
            /**
             * 绘制当前页
             */
            mCurrentItemInfo?.view?.draw(canvas)
        }
    }

    /**
     * 绘制当前页
     */
    private fun drawPage(canvas: Canvas) {
        if (!validPos(mCurrViewPos)) {
            return
        }
        val body = mCurrentItemInfo?.view ?: null
        val height = canvas.height
        val width = canvas.width
        // Draws the half of the current page that stays still: the left half when turning toward
        // the next page (mPercent < 0), otherwise the right half.
        val isClockWise = mPercent < 0
        val saveCount = canvas.save()
        if (isClockWise) {
            canvas.clipRect(0, -overClipTop, width / 2, height + overClipBottom)
        } else {
            canvas.clipRect(width / 2, -overClipTop, width, height + overClipBottom)
        }
        body?.draw(canvas)
        canvas.restoreToCount(saveCount)
    }

    /**
     * 绘制翻页中当前页
     */
    private fun drawTurnPage(canvas: Canvas) {
        if (!validPos(mCurrViewPos)) {
            return
        }
        // The moving half of the current page is drawn only in the first half of the turn; past
        // 0.5, the back of the preview takes its place.
        if (mPercent == 0f || abs(mPercent) > 0.5) {
            return
        }
        val body = mCurrentItemInfo?.view ?: null
        if (body != null) {
            body.cameraDistance = (body.width * 150).toFloat()
        }
        val height = canvas.height
        val width = canvas.width
        val saveCount = canvas.save()
        // setPolyToPoly maps the four corners of the moving half (src) onto dst. At mPercent 0,
        // dst equals src; at ±0.5, the outer edge lands on x = width / 2 and spans from -height /
        // 2 to 1.5 × height.
        if (mPercent > 0) {
            canvas.clipRect(0, -overClipTop, width / 2, height + overClipBottom)
            src = floatArrayOf(
                0f, 0f,
                (canvas.width / 2).toFloat(), 0f,
                0f, canvas.height.toFloat(),
                (canvas.width / 2).toFloat(), canvas.height.toFloat()
            )
            dst = floatArrayOf(
                canvas.width * mPercent, -canvas.height * mPercent,
                (canvas.width / 2).toFloat(), 0f,
                canvas.width * mPercent, (canvas.height * (1 + mPercent)),
                (canvas.width / 2).toFloat(), canvas.height.toFloat()
            )
        } else {
            canvas.clipRect(width / 2, -overClipTop, width, height + overClipBottom)
            src = floatArrayOf(
                (canvas.width / 2).toFloat(), 0f,
                canvas.width.toFloat(), 0f,
                (canvas.width / 2).toFloat(), canvas.height.toFloat(),
                canvas.width.toFloat(), canvas.height.toFloat()
            )
            dst = floatArrayOf(
                (canvas.width / 2).toFloat(), 0f,
                (canvas.width * (1 + mPercent)), (canvas.height * mPercent),
                (canvas.width / 2).toFloat(), (canvas.height).toFloat(),
                (canvas.width * (1 + mPercent)), (canvas.height) * (1 - mPercent)
            )
        }
        mCamera1.save()
        mMatrix1.reset()
        mCamera1.rotateY(90 * mPercent)
        mCamera1.getMatrix(mMatrix1)
        mMatrix1.setPolyToPoly(src, 0, dst, 0, 4)
        mCamera1.restore()
        canvas.concat(mMatrix1)
        body?.draw(canvas)
        canvas.restoreToCount(saveCount)
    }

    /**
     * 绘制Next，做动画的时候下一页
     */
    private fun drawNext(canvas: Canvas) {
        if (mPercent == 0f) {
            return
        }
        val body = mTurnPreviewItemInfo?.view ?: return
        val height = canvas.height
        val width = canvas.width
        // The preview is revealed from the edge the page folds away from. Example: width 1000 and
        // mPercent 0.3 show it on x 0..300, while -0.3 shows it on 700..1000.
        val isClockWise = mPercent > 0
        val saveCount = canvas.save()
        if (isClockWise) {
            canvas.clipRect(
                0f,
                -overClipTop.toFloat(),
                (width * (mPercent)),
                (height).toFloat() + overClipBottom
            )
        } else {
            canvas.clipRect(
                (width * (1 + mPercent)),
                -overClipTop.toFloat(),
                width.toFloat(),
                (height).toFloat() + overClipBottom
            )
        }
        body.draw(canvas)
        canvas.restoreToCount(saveCount)
    }

    /**
     * 绘制Back层，翻过一半后翻过来的页面
     */
    private fun drawBack(canvas: Canvas) {
        // Only past half way is the preview's half on the opposite side drawn folding open.
        if (abs(mPercent) < 0.5) {
            return
        }
        val body = mTurnPreviewItemInfo?.view ?: return
        val saveCount = canvas.save()
        val height = canvas.height
        val width = canvas.width
        val isClockWise = mPercent > 0
        mCamera2.save()
        // Mirrors drawTurnPage: at ±0.5 the outer edge sits on x = width / 2, spanning -height / 2
        // to 1.5 × height, and at ±1 backDst equals backSrc, so the page lies flat.
        if (isClockWise) {
            canvas.clipRect(width / 2, -overClipTop, width, height + overClipBottom)
            backDst = floatArrayOf(
                (canvas.width / 2).toFloat(), 0f,
                (canvas.width * mPercent), (-height * (1 - mPercent)),
                (canvas.width / 2).toFloat(), (canvas.height).toFloat(), (canvas.width * mPercent),
                (canvas.height * (2 - mPercent))
            )
            backSrc = floatArrayOf(
                (canvas.width / 2).toFloat(), 0f,
                canvas.width.toFloat(), 0f,
                (canvas.width / 2).toFloat(), canvas.height.toFloat(),
                canvas.width.toFloat(), canvas.height.toFloat()
            )
            mCamera2.rotateY(-90 * mPercent)
        } else {
            canvas.clipRect(0, -overClipTop, width / 2, height + overClipBottom)
            backDst = floatArrayOf(
                canvas.width * (1 + mPercent), -canvas.height * (1 + mPercent),
                (canvas.width / 2).toFloat(), 0f,
                (canvas.width * (1 + mPercent)), (canvas.height * (2 + mPercent)),
                (canvas.width / 2).toFloat(), (canvas.height).toFloat()
            )
            backSrc = floatArrayOf(
                0f, 0f,
                (canvas.width / 2).toFloat(), 0f,
                0f, canvas.height.toFloat(),
                (canvas.width / 2).toFloat(), canvas.height.toFloat()
            )
            mCamera2.rotateY(90 * mPercent)
        }
        mCamera2.getMatrix(mMatrix2)

        mMatrix2.setPolyToPoly(backSrc, 0, backDst, 0, 4)
        mCamera2.restore()
        canvas.concat(mMatrix2)
        body.draw(canvas)
        canvas.restoreToCount(saveCount)
    }


    /**
     * The listener is consulted only on ACTION_UP, where it can veto a touch turn that would
     * otherwise complete.
     */
    open fun setOnPageChangeListener(listener: OnPageChangeListener?) {
        mOnPageChangeListener = listener
    }

    /**
     * Equality and hash cover both the view and the position; both are var, so changing either
     * changes the hash.
     */
    class ItemInfo(var view: View, var position: Int) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ItemInfo) return false
            if (view != other.view) return false
            if (position != other.position) return false
            return true
        }

        override fun hashCode(): Int {
            var result = view.hashCode()
            result = 31 * result + position
            return result
        }

        override fun toString(): String {
            return "ItemInfo(viewObj=$view, position=$position)"
        }

    }
}
