/*
 * Paints a colored layer over what lies beneath it, with rounded holes cut out, and decides on
 * each down event whether the layer claims the gesture. Every mutator of the rectangle lists or
 * the color invalidates, so the next draw picks up the change. The dig flag moves painting into
 * draw(), so holes also erase children, or leaves it in onDraw(), so children are drawn over the
 * holes. Listener callbacks are posted, not called directly.
 */
package com.selrirex.android.common.ui.widget.guide

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.widget.FrameLayout
import java.lang.ref.WeakReference

class GuideCoverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Holes are erased with CLEAR paint, and a down inside one is never claimed.
     */
    private val clipRect = mutableListOf<RoundRect>()
    /**
     * When non-empty, only these areas are painted and only downs inside them are claimed. When
     * empty, the whole view is painted and claiming depends on the color.
     */
    private val backgroundRect = mutableListOf<RoundRect>()
    private var backGroundColor = 0
    private val paintClear = Paint()
    private val paintAdder = Paint()
    /**
     * Read only at draw time; setDigChildren does not invalidate, so a change appears on the next
     * redraw.
     */
    private var isDigChildren = false

    private var wHandler: WeakReference<Handler?>? = null

    private var actionListener: ActionListener? = null

    /**
     * Set on the down event and returned for every later event of the same gesture.
     */
    private var isIntercept = false

    init {
        setBackgroundColor(Color.TRANSPARENT)
        // 在View的构造函数中需要调用该方法，否则不会调用onDraw方法
        setWillNotDraw(false)
        isClickable = false
        isFocusable = false
        paintClear.run {
            // CLEAR makes covered pixels fully transparent in the saved layer. ADD sums the color
            // with what the layer already holds, so overlapping translucent background rectangles
            // come out denser.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            isAntiAlias = true
            style = Paint.Style.FILL
        }
        paintAdder.run {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.ADD)
            isAntiAlias = true
            style = Paint.Style.FILL
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.run {
            when (action) {
                MotionEvent.ACTION_UP -> {
                    wHandler?.get()?.post(object : Runnable {
                        override fun run() {
                        }

                    })
                }
                else -> {
                }
            }
        }
        return super.onTouchEvent(event)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.run {
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    // View.getHandler is null while detached, and then no listener call is posted.
                    wHandler = WeakReference(handler)
                    // True means the down was consumed by the children or by this view's own
                    // handling; the gesture is then claimed without any listener call.
                    isIntercept = super.dispatchTouchEvent(ev)
                    if (!isIntercept) {
                        // Inside is strict: for a rectangle from left 10 to right 50, x = 10 and x
                        // = 50 are outside and x = 30 is inside.
                        backgroundRect.takeIf { it.isNotEmpty() }?.let { list ->
                            val x0 = x
                            val y0 = y
                            isIntercept = false
                            list.forEach {
                                if (x0 > it.rect.left && x0 < it.rect.right && y0 > it.rect.top && y0 < it.rect.bottom) {
                                    isIntercept = true
                                }
                            }
                        } ?: kotlin.run {
                            // With no background rectangles, a transparent color lets the touch
                            // through and any other color claims it.
                            isIntercept = backGroundColor != Color.TRANSPARENT
                        }
                        val x = x
                        val y = y
                        // Holes are checked last and override the background test, so a down in a
                        // hole goes unclaimed even inside a background rectangle.
                        clipRect.forEach {
                            if (x > it.rect.left && x < it.rect.right && y > it.rect.top && y < it.rect.bottom) {
                                // Posting defers the callback until this dispatch has returned, so
                                // a listener that removes the cover, as GuideCoverSession's does,
                                // changes the view tree only afterwards.
                                wHandler?.get()?.post(object : Runnable {
                                    override fun run() {
                                        actionListener?.onHoleTouch()
                                    }

                                })
                                Log.d("GuideCover", "dispatchTouchEvent: hole")
                                isIntercept = false
                                return isIntercept
                            }
                        }
                        // An unclaimed down outside every hole, such as one on a transparent area,
                        // is still reported as a hole touch.
                        if (isIntercept) {
                            wHandler?.get()?.post(object : Runnable {
                                override fun run() {
                                    actionListener?.onBackgroundTouch()
                                }

                            })
                        } else {
                            wHandler?.get()?.post(object : Runnable {
                                override fun run() {
                                    actionListener?.onHoleTouch()
                                }

                            })
                        }
                    } else {
                        wHandler?.get()?.post(object : Runnable {
                            override fun run() {
                            }

                        })
                    }
                    // Returning false on the down means the parent sends none of this gesture's
                    // later events here.
                    return isIntercept
                }
                else -> {}
            }
        }
        super.dispatchTouchEvent(ev)
        return isIntercept
    }

    /**
     * 复写View的draw方法
     *
     * @param canvas
     */
    override fun draw(canvas: Canvas?) {
        if (isDigChildren) {
            if (canvas != null) {
                // Working in an offscreen layer makes CLEAR erase only what this view painted, so
                // the holes show what lies underneath once the layer is restored.
                val layer: Int = canvas.saveLayer(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), null)

                if (backgroundRect.isNotEmpty()) {
                    backgroundRect.forEach {
                        paintAdder.color = backGroundColor
                        canvas.drawRoundRect(it.rect, it.radius, it.radius, paintAdder)
                    }
                } else {
                    // 这里需要用save layer 避免连接以及子view也被抠圆了
                    canvas.drawColor(backGroundColor)
                }

                //绘制子view
                super.draw(canvas)

                //设置镂空区域
                clipRect.forEach {
                    // Clearing after super.draw also erases the children wherever they overlap a
                    // hole.
                    paintClear.color = Color.TRANSPARENT
                    canvas.drawRoundRect(it.rect, it.radius, it.radius, paintClear)
                }
                canvas.restoreToCount(layer)
            }
        }else {
            super.draw(canvas)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // onDraw runs before the children are drawn, so here the holes are cut first and children
        // stay visible inside them. In dig mode this body is skipped because draw() already
        // painted.
        if (!isDigChildren) {
            if (canvas != null) {
                val layer: Int = canvas.saveLayer(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), null)

                if (backgroundRect.isNotEmpty()) {
                    backgroundRect.forEach {
                        paintAdder.color = backGroundColor
                        canvas.drawRoundRect(it.rect, it.radius, it.radius, paintAdder)
                    }
                } else {
                    // 这里需要用save layer 避免连接以及子view也被抠圆了
                    canvas.drawColor(backGroundColor)
                }

                //设置镂空区域
                clipRect.forEach {
                    paintClear.color = Color.TRANSPARENT
                    canvas.drawRoundRect(it.rect, it.radius, it.radius, paintClear)
                }
                canvas.restoreToCount(layer)
            }
        }
    }

    /**
     * 设置镂空区域
     *
     * @param rect 镂空区域
     * @param radius 圆角
     */
    fun addClipRoundRect(rect: RectF, radius: Float) {
        // The RectF is stored as given, so changing it later moves the hole on the next draw.
        val r = RoundRect(rect, radius)
        clipRect.add(r)
        invalidate()
    }

    fun addClipRoundRect(roundRect: RoundRect) {
        clipRect.add(roundRect)
        invalidate()
    }

    fun addBackgroundRect(rect: RectF, radius: Float) {
        val r = RoundRect(rect, radius)
        backgroundRect.add(r)
        invalidate()
    }

    fun addBackgroundRect(roundRect: RoundRect) {
        backgroundRect.add(roundRect)
        invalidate()
    }

    /**
     * 删除镂空区域
     *
     * @param rect 镂空区域
     * @param radius 圆角
     */
    fun deleteClipRoundRect(rect: RectF, radius: Float) {
        // RoundRect is a data class and RectF compares coordinates, so a newly built equal
        // rectangle and radius removes the first matching hole; duplicates stay.
        val r = RoundRect(rect, radius)
        clipRect.remove(r)
        invalidate()
    }

    fun deleteClipRoundRect(roundRect: RoundRect) {
        clipRect.remove(roundRect)
        invalidate()
    }

    fun clearClipRoundRect() {
        clipRect.clear()
        invalidate()
    }

    fun clearBackgoundRect() {
        backgroundRect.clear()
        invalidate()
    }


    /**
     * 设置背景颜色
     *
     * @param color
     */
    override fun setBackgroundColor(color: Int) {
        // super is not called, so no View background is set. The color is painted only by draw or
        // onDraw, and it decides claiming when there are no background rectangles.
        backGroundColor = color
        invalidate()
    }

    fun setActionListener(actionListener: ActionListener?) {
        this.actionListener = actionListener
    }

    fun setDigChildren(isDig: Boolean) {
        this.isDigChildren = isDig
    }

    interface ActionListener {
        fun onHoleTouch()
        fun onBackgroundTouch()
    }

    open class ActionListenerAdapter: ActionListener {
        override fun onHoleTouch() {

        }

        override fun onBackgroundTouch() {

        }

    }

}
