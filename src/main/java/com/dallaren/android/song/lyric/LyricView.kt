/*
 * Draws lyric lines centred on the current one, with earlier lines stacked above and later ones
 * below, and lets the user drag them vertically or swipe sideways. updateLyric picks the sentence
 * whose time range holds the playback time. It passes the line index and texts to setLyricContent
 * or nextLyric, which store them as drawing state and then either repaint or start an upward
 * slide. onDraw lays each line out with StaticLayout, shifted by curYOff, and records each line's
 * vertical band in cacheLyricRect. Dragging overwrites curYOff and blocks updates through
 * isDragging and isReturning, and a delayed animation later brings curYOff back to 0.
 */
package com.dallaren.android.song.lyric

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.math.abs

import com.dallaren.android.eb.R
import com.dallaren.android.player.PlayerManager
import com.dallaren.android.song.SongUtil

class LyricView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {
    //Paint当前的歌词Paint
    private var mPaintCurrent: TextPaint = TextPaint()

    //Paint正常的歌词Paint
    private var mPaintNormal: TextPaint = TextPaint()
    /**
     * Target sizes for the current-line animation: nextLyric grows mPaintCurrent from
     * mNormalTextSize to mCurrentTextSize. Both stay 0 until setTextPaint runs.
     */
    private var mNormalTextSize = 0f
    private var mCurrentTextSize = 0f

    //当前播放到的歌词下标
    private var currentLyricIndex = -1

    //解析的歌词列表
    private var lyricStrList: List<String>? = null
    /**
     * The sentence last chosen by updateLyric; comparing against it (content and both times)
     * decides whether a new line animation is needed.
     */
    private var currentSentence: Sentence? = null

    //歌词段的显示位置
    private var mAlignment: Layout.Alignment = Layout.Alignment.ALIGN_CENTER

    /**
     * Replaced by a new set on every nextLyric call; touch moves cancel whichever set is current.
     */
    private var upwardAnimatorSet = AnimatorSet()
    private var mUpwardAnimationDuration = LYRIC_DEFAULT_UPWARD_DURATION
    /**
     * When true, onDraw fades the top and bottom mShaderHeight pixels through drawShader.
     */
    private var mUserShader = true
    private var mShaderHeight = SHADER_DEFAULT_HEIGHT
    /**
     * Gates vertical dragging only; swipe detection still runs when it is false, as long as a
     * swipe listener is set.
     */
    private var mEnableTouchScroll = true
    private var onHorizontalScrolled: ((dragLeft:Boolean) -> Unit)? = null

    /**
     * The current paint's size is reset to the normal size so the first line change grows it from
     * there, e.g. normal 40 and current 52 gives a 40 to 52 animation.
     */
    fun setTextPaint(
        paintCurrent: TextPaint,
        paintNormal: TextPaint,
        upwardAnimationDuration: Long = LYRIC_DEFAULT_UPWARD_DURATION,
        alignment: Layout.Alignment = Layout.Alignment.ALIGN_CENTER
    ) {
        mPaintCurrent = paintCurrent
        mPaintNormal = paintNormal
        mUpwardAnimationDuration = upwardAnimationDuration
        mAlignment = alignment
        mCurrentTextSize = paintCurrent.textSize
        mNormalTextSize = paintNormal.textSize
        mPaintCurrent.textSize = paintNormal.textSize
    }

    fun setShader(useShader: Boolean = true, shaderHeight: Int = SHADER_DEFAULT_HEIGHT) {
        mUserShader = useShader
        mShaderHeight = shaderHeight
    }

    fun enableTouchScroll(enable: Boolean) {
        mEnableTouchScroll = enable
    }

    /**
     * 歌词行间距
     */
    private var lineSpacing = 0
    /**
     * 重置歌词数据
     */
    fun resetUI() {
        // Clearing currentSentence makes the next updateLyric treat whatever sentence it picks as
        // a change.
        currentSentence = null
        setLyricContent(-1, null)
    }

    /**
     * 更新歌词页面
     *
     * @param currentPlayTime 当前播放的时间
     */
    fun updateLyric(lyric: Lyric?, currentPlayTime: Long) {
        // Playback updates are dropped while the user drags; the first call after the drag
        // recomputes the line from scratch.
        if (isDragging) {
            return
        }
        // A null lyric or one with no sentences clears the list, so drawLyric draws nothing.
        if (lyric?.sentences.isNullOrEmpty()) {
            setLyricContent(-1, null)
            return
        }

        var isNeedChangeUI = false
        var index = 0
        // Linear scan for the first sentence whose inclusive range holds the time. A time before
        // the first sentence selects index 0, while a time in a gap or after the last sentence
        // matches nothing and leaves index equal to size.
        lyric?.sentences?.apply {
            for (sentence in this) {
                if(index==0 && currentPlayTime<sentence.fromTime){
                    // 当前播放时间小于第一句歌词的开始时间
                    if (currentSentence != sentence) {
                        currentSentence = sentence
                        isNeedChangeUI = true
                    }
                    break
                }
                //如果当前时间在这段歌词的播放时间内
                if (sentence.isInTime(currentPlayTime)){
                    if (currentSentence==null){
                        isNeedChangeUI = true
                        currentSentence = sentence
                    } else if (currentSentence != sentence) {
                        currentSentence = sentence
                        isNeedChangeUI = true
                    }
                    break
                }
                index++
            }
            // 没有找到对应的歌词时从第一句开始
            if (index >= size) {
                index = 0
            }
        }

        // First call, or first after resetUI, with no match: start from the first sentence.
        if (currentSentence==null){
            isNeedChangeUI = true
            currentSentence = lyric?.sentences?.get(0)
        }

        if (isNeedChangeUI) {
            if (index<0){
                val list = arrayListOf<String>()
                lyric?.sentences?.forEach {
                    list.add(it.content)
                }
                setLyricContent(0,list)
            }
            else{
                // Each change rebuilds the text list from every sentence, so list positions line
                // up with sentence positions and index.
                val list = arrayListOf<String>()
                lyric?.sentences?.forEach {
                    list.add(it.content)
                }
                nextLyric(index,list)
            }
        }
    }

    /**
     * 重新设置歌词面板
     */
    @Synchronized
    private fun setLyricContent(currentIndex: Int, lyricList: MutableList<String>?) {
        // State is stored even when the repaint is skipped; a running return or upward animation
        // already invalidates every frame, so it draws the new index.
        currentLyricIndex = currentIndex
        lyricStrList = lyricList
        if (isReturning) {
            return
        }
        if (isInAnimation) {
            return
        }
        postInvalidate()
    }

    /**
     * 绘制下一句歌词动画
     */
    @Synchronized
    private fun nextLyric(currentIndex: Int, lyricList: MutableList<String>?) {
        // If a return or upward slide is running, the new index is stored but no second slide
        // starts, so the line jumps into place on the next frame.
        currentLyricIndex = currentIndex
        lyricStrList = lyricList
        if (isReturning) {
            return
        }
        if (isInAnimation) {
            return
        }

        val sizeAnimator = ValueAnimator.ofFloat(mNormalTextSize, mCurrentTextSize)
        sizeAnimator.addUpdateListener { animation ->
            mPaintCurrent.textSize = animation.animatedValue as Float
        }

        // Before the first draw the height is measured from the current sentence; after that
        // drawLyric keeps it at the last drawn current line's height.
        if (currentLineHeight == 0) {
            currentLineHeight = StaticLayout(
                currentSentence?.content ?:"",
                mPaintCurrent,
                width,
                mAlignment,
                1.0f,
                0f,
                false
            ).height
        }

        // Moves the text up by exactly one line plus spacing. For a 60px line and 24px spacing,
        // curYOff runs -84 to 0.
        val transferYAnimator = ValueAnimator.ofInt(-(currentLineHeight + lineSpacing), 0)
        // curYOff starts negative, so the new current line begins where the next line sat, one
        // line plus spacing below, and slides up to centre.
        transferYAnimator.addUpdateListener { animation ->
            curYOff = animation.animatedValue as Int
            postInvalidate()
        }
        // A fresh set is made for every line change, with animatorSetListener attached to track
        // isInAnimation.
        upwardAnimatorSet = AnimatorSet()
        upwardAnimatorSet.addListener(animatorSetListener)
        upwardAnimatorSet.playTogether(
            transferYAnimator, sizeAnimator
        )
        // Linear timing applies to both children, so size and position change at the same rate.
        upwardAnimatorSet.interpolator = LinearInterpolator()
        upwardAnimatorSet.duration = mUpwardAnimationDuration
        upwardAnimatorSet.start()
    }

    /**
     * Subtracted from every line's position: negative values push lines down, positive ones pull
     * them up. Written by the upward slide, by dragging and by the return animation.
     */
    private var curYOff = 0
    /**
     * Scale applied only to the current line, around an alignment-dependent pivot; init sets it to
     * 1.
     */
    private var curScale = 0f

    /**
     * Per line index, the vertical band drawn for it in the last frame (left and right are 0),
     * read by findTouchLyricIndex.
     */
    private val cacheLyricRect = SparseArray<Rect>()
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawLyric(canvas)
        if (mUserShader) {
            drawShader(canvas)
        }
    }

    /**
     * 绘制歌词主方法
     */
    private fun drawLyric(canvas: Canvas) {
        // Cleared before the early returns so an empty frame leaves no stale bands.
        cacheLyricRect.clear()
        if (lyricStrList == null) return
        val size = lyricStrList!!.size
        if (currentLyricIndex >= size) return
        // Top of the current line: for height 800, a 40px current paint and 24px spacing it is 400
        // + 20 + 24 = 444. It uses the animated size, so it shifts slightly while the line grows.
        val centerY = height / 2 + mPaintCurrent.textSize.toInt() / 2 + lineSpacing
        var transYToStart: Int
        var transYToEnd: Int
        if (currentLyricIndex > 0) {
            // Earlier lines are placed upward from the current line's top, nearest first, each
            // moving up by spacing plus its own height; the check runs before each line, so a
            // partly visible line is still drawn but nothing beyond the top edge.
            var upLyricTransY = centerY - curYOff
            for (i in (0 until currentLyricIndex).reversed()) {
                if (upLyricTransY <= 0) break
                //创建上面歌词StaticLayout
                val upwardLyric = lyricStrList!![i]
                val tempLayout =
                    StaticLayout(
                        upwardLyric,
                        mPaintNormal,
                        width,
                        mAlignment,
                        1.0f,
                        0f,
                        false
                    )
                //定位上面歌词Y轴位置
                upLyricTransY -= lineSpacing
                upLyricTransY -= tempLayout.height
                // The band covers the line plus the spacing below it, reaching the next line's
                // top.
                cacheLyricRect.put(i, Rect(0, upLyricTransY, 0, upLyricTransY + tempLayout.height + lineSpacing))
                //绘制上面歌词
                canvas.save()
                canvas.translate(0f, upLyricTransY.toFloat())
                tempLayout.draw(canvas)
                canvas.restore()
            }
        }

        //创建当前歌词StaticLayout
        val currentLyric = lyricStrList!![currentLyricIndex]
        val staticLayout =
            StaticLayout(
                currentLyric,
                mPaintCurrent,
                width,
                mAlignment,
                1.0f,
                0f,
                false
            )
        // Kept for nextLyric, which sizes the next slide by this height.
        currentLineHeight = staticLayout.height

        // transYToStart and transYToEnd are the current line's top and its bottom including
        // spacing; the loop below continues from transYToEnd.
        centerY.minus(curYOff).apply {
            transYToStart = this
            transYToEnd = this + staticLayout.height + lineSpacing
            cacheLyricRect.put(currentLyricIndex, Rect(0, this, 0, transYToEnd))
            canvas.save()
            canvas.translate(0f, this.toFloat())
        }

        // The pivot sits where the text is anchored: mid-width for ALIGN_CENTER, left edge for
        // ALIGN_NORMAL, right edge for any other alignment.
        when (mAlignment) {
            Layout.Alignment.ALIGN_CENTER -> {
                canvas.scale(curScale, curScale, (width.toFloat() / 2), 0f)
            }
            Layout.Alignment.ALIGN_NORMAL -> {
                canvas.scale(curScale, curScale)
            }
            else -> {
                canvas.scale(curScale, curScale, (width.toFloat()), 0f)
            }
        }
        staticLayout.draw(canvas)

        // Restores the translate and scale saved above, so later lines are drawn unscaled.
        canvas.restore()

        // Later lines stack downward from the current line's bottom, stopping once the previous
        // line's top is at or past the bottom edge.
        for (i in currentLyricIndex + 1 until size) {
            if (transYToStart >= height) break
            //创建下面歌词StaticLayout
            val downwardLyric = lyricStrList!![i]
            val tempLayout =
                StaticLayout(
                    downwardLyric,
                    mPaintNormal,
                    width,
                    mAlignment,
                    1.0f,
                    0f,
                    false
                )
            //定位下面歌词Y轴位置
            cacheLyricRect.put(i,
                Rect(0, transYToEnd, 0, transYToEnd + tempLayout.height + lineSpacing))

            //绘制下面歌词
            canvas.save()
            canvas.translate(0f, transYToEnd.toFloat())
            tempLayout.draw(canvas)
            canvas.restore()

            transYToStart = transYToEnd
            transYToEnd += tempLayout.height + lineSpacing
        }
    }

    /**
     * DST_IN keeps the lyric pixels already drawn only in proportion to the bitmap's alpha, so
     * each band fades the lyrics; the first bitmap covers the top mShaderHeight pixels and the
     * second the bottom. Both are created on every draw, and a null bitmap skips its band.
     */
    private fun drawShader(canvas: Canvas) {
        val paint = Paint()
        val porterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        paint.xfermode = porterDuffXfermode
        paint.isDither = true

        canvas.save()

        val shaderOne = SongUtil.createDrawableBitmap(context, R.drawable.f1, width, mShaderHeight)
        shaderOne?.also {
            canvas.drawBitmap(
                it,
                null,
                Rect(0, 0, width, mShaderHeight),
                paint
            )
        }
        val shaderTwo = SongUtil.createDrawableBitmap(context, R.drawable.f0, width, mShaderHeight)
        shaderTwo?.also {
            canvas.drawBitmap(
                it,
                null,
                Rect(0, height - mShaderHeight, width, height),
                paint
            )
        }

        canvas.restore()
    }

    private var startX: Int = 0
    private var startY: Int = 0

    /**
     * 当前歌词的行高
     */
    private var currentLineHeight = 0

    private var actionDownYOff = 0
    /**
     * Set by the first move with dragging enabled; while true updateLyric returns at once.
     */
    private var isDragging = false
    /**
     * Only acts after a real drag. It clears isDragging so updateLyric runs again, but sets
     * isReturning so new lines are stored without animation until the 3000 ms pause and the 500 ms
     * slide finish.
     */
    private fun scheduleReturnAnimation() {
        if (isDragging) {
            isDragging = false
            isReturning = true
            postDelayed(returnAnimation, LYRIC_SLIDE_REMAIN_DURATION)
        }
    }

    /**
     * 歌词归位动画任务
     */
    private val returnAnimation = Runnable {
        // Animates from wherever the drag left curYOff back to 0, e.g. from -300 to 0 over 500 ms,
        // repainting each frame.
        ValueAnimator.ofInt(curYOff, 0).also { anim ->
            returnAnimator = anim
            anim.addUpdateListener {
                curYOff = it.animatedValue as Int
                postInvalidate()
            }
            anim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                // Also runs when a new drag cancels this animator; the move handler has already
                // cleared isReturning by then.
                override fun onAnimationEnd(animation: Animator) {
                    isReturning = false
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
            anim.interpolator = LinearInterpolator()
            anim.duration = LYRIC_SLIDE_BACK_DURATION
            anim.start()
        }
    }

    /**
     * True from drag release until the return animation ends; while set, setLyricContent and
     * nextLyric skip their drawing work.
     */
    private var isReturning = false
    private var returnAnimator: ValueAnimator? = null

    private var moveXOff = 0
    private var moveYOff = 0
    /**
     * Set and cleared by animatorSetListener around each upward slide; blocks a second slide from
     * starting.
     */
    private var isInAnimation = false

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (lyricStrList == null) return super.onTouchEvent(event)
        // When neither dragging nor a swipe listener is active, the view does not claim the
        // gesture.
        if (!mEnableTouchScroll && onHorizontalScrolled==null) return super.onTouchEvent(event)
        val x = event.x.toInt()
        val y = event.y.toInt()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startY = y
                startX = x
                moveXOff = 0
                moveYOff = 0
                if (mEnableTouchScroll) {
                    // The drag is measured from the offset at touch-down, so a drag started
                    // mid-return or mid-slide continues from the on-screen position.
                    actionDownYOff = curYOff
                }
                // Claims the gesture so a scrolling parent cannot take it before the direction is
                // known; the move branch hands it back when this view has no use for it.
                parent.requestDisallowInterceptTouchEvent(true)
                super.onTouchEvent(event)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                moveXOff = x - startX
                moveYOff = y - startY

                if (mEnableTouchScroll) {
                    // A new drag cancels the pending or running return.
                    if (isReturning) {
                        isReturning = false
                        removeCallbacks(returnAnimation)
                        returnAnimator?.cancel()
                    }
                    // Cancelling a running set also fires its end callback, clearing isInAnimation
                    // so later line changes can animate again.
                    upwardAnimatorSet.cancel()
                    isDragging = true
                    // A downward finger move (positive moveYOff) gives a negative curYOff, so the
                    // lines follow the finger. The clamp is a third of the height: in a 900px
                    // view, a 400px downward drag from 0 stops at -300.
                    curYOff = actionDownYOff - moveYOff
                    val hMax = height / 3
                    if (curYOff > hMax) {
                        curYOff = hMax
                    } else if (curYOff < -hMax) {
                        curYOff = -hMax
                    }
                    postInvalidate()
                }

                // Horizontal-dominant moves go back to the parent when no swipe listener is set;
                // vertical-dominant moves go back when dragging is disabled.
                if (abs(moveXOff) > abs(moveYOff)) {
                    if (onHorizontalScrolled==null){
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                } else {
                    if (!mEnableTouchScroll) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                scheduleReturnAnimation()
            }
            MotionEvent.ACTION_UP -> {
                scheduleReturnAnimation()
                // && binds tighter than ||: a move is horizontal if both axes pass
                // SCROLL_THRESHOLD and x is larger, or if only x passes. moveXOff -50 with
                // moveYOff 10 is horizontal and reports true, since it is not above +20; moveXOff
                // 50 reports false.
                val isHorizontalMove = abs(moveXOff) > SCROLL_THRESHOLD && abs(moveYOff) > SCROLL_THRESHOLD && abs(moveXOff) > abs(moveYOff) || abs(moveXOff) > SCROLL_THRESHOLD && abs(moveYOff) <= SCROLL_THRESHOLD

                val isVerticalMove = abs(moveXOff) > SCROLL_THRESHOLD && abs(moveYOff) > SCROLL_THRESHOLD && abs(moveXOff) <= abs(moveYOff) || abs(moveXOff) <= SCROLL_THRESHOLD && abs(moveYOff) > SCROLL_THRESHOLD
                if (isHorizontalMove){
                    if (moveXOff>SCROLL_THRESHOLD){
                        onHorizontalScrolled?.invoke(false)
                    }else{
                        onHorizontalScrolled?.invoke(true)
                    }
                    return true
                }else if (isVerticalMove){
                    // Vertical moves are consumed without a callback; moves under the threshold on
                    // both axes fall through to default handling.
                    return true
                }

            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * The callback gets true for a leftward swipe and false for a rightward one; null turns swipe
     * reporting off and lets the parent take horizontal moves.
     */
    fun setHorizontalScrolledListener(onHorizontalScrolled: ((needPre:Boolean) -> Unit)?) {
        this.onHorizontalScrolled = onHorizontalScrolled
    }

    /**
     * Searches the bands of the last drawn frame. Bounds are inclusive and SparseArray keys run in
     * ascending order, so a y on the edge shared by two lines returns the earlier index; a null y
     * or one outside every band gives -1.
     */
    private fun findTouchLyricIndex(touchY:Int?):Int {
        touchY?.apply {
            for (i in 0 until cacheLyricRect.size()){
                val key = cacheLyricRect.keyAt(i)
                val value = cacheLyricRect[key]
                if (value!=null && this>=value.top && this<=value.bottom){
                    return key
                }
            }
        }
        return -1
    }



    /**
     * 记录上移动画是否正在进行
     */
    private val animatorSetListener: Animator.AnimatorListener =
        object : Animator.AnimatorListener {
            override fun onAnimationStart(arg0: Animator) {
                isInAnimation = true
            }

            override fun onAnimationRepeat(arg0: Animator) {}
            override fun onAnimationEnd(arg0: Animator) {
                isInAnimation = false
            }

            override fun onAnimationCancel(arg0: Animator) {}
        }

    companion object {
        const val TAG = "LyricView"

        /**
         * 歌词刷新的动画的时间
         */
        const val LYRIC_DEFAULT_UPWARD_DURATION = 250L

        /**
         * 滑动后停顿的时间，之后歌词归位
         */
        const val LYRIC_SLIDE_REMAIN_DURATION = 3000L

        /**
         * 歌词归位的动画时间
         */
        const val LYRIC_SLIDE_BACK_DURATION = 500L
        const val SHADER_DEFAULT_HEIGHT = 100
        const val SCROLL_THRESHOLD = 20
    }

    init {
        // 关闭硬件加速，使用软件绘制层
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        // Reads one dimension at index 0 of the requested array. The fallback is 24dp in pixels,
        // e.g. 72 at density 3.0 (72.5 truncated), or 0 without an app context. recycle sits in
        // finally, so the array is released even if the read throws.
        context.obtainStyledAttributes(attrs, intArrayOf(R.attr.ru)).also { typedArray ->
            lineSpacing = try{
                val defaultSpacing = PlayerManager.getAppContext()?.run {
                    (resources.displayMetrics.density * 24f + 0.5f).toInt()
                } ?: 0
                typedArray.getDimensionPixelSize(
                    0, defaultSpacing
                )
            }finally {
                typedArray.recycle()
            }
        }
        // Each later set gets this listener in nextLyric; this call covers the initial set.
        upwardAnimatorSet.addListener(animatorSetListener)
        curScale = 1.0f
    }


}
