/*
 * Base FrameLayout for state views whose content is placed only after layout. While VISIBLE, it
 * forces itself INVISIBLE and queues a MarginTopPreDrawListener, which measures positions and
 * calls onHandlerMarginTop. Subclasses then set onResetTopMarginSuccess so that later visibility
 * requests pass straight through. Until then, setVisibility only records the request, and
 * detaching clears the flags.
 */
package com.selrirex.android.common.ui.modelview.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.selrirex.android.standard.ui.refresh.PrekSmartRefreshLayout
import com.selrirex.android.standard.ui.refresh.PrekSmartSwipeRefreshHeader
import com.dallaren.android.log.LogDelegator

/**
 * The constructor calls the abstract getLayoutId and inflates into this before subclass fields are
 * initialised, so overrides must return a constant and not read subclass state.
 */
@Suppress("LeakingThis")
abstract class CommonMarginTopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    companion object {
        private const val TAG = "CommonMarginTopView"
    }

    /** 是否添加过监听，避免重复多次添加 */
    private var isAddListener: Boolean = false

    /** 是否重定位顶部边距成功 */
    protected var onResetTopMarginSuccess: Boolean = false

    /** 是否可以显示 */
    private var canShow: Boolean = true

    /**
     * @see mSetVisibility
     * @see CommonMarginTopView.setVisibility
     * @see CommonMarginTopView.onHandlerMarginTop
     * */
    protected var mSetVisibility = -1

    init {
        init()
    }

    private fun init() {
        LayoutInflater.from(context).inflate(getLayoutId(), this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This reads the framework visibility, so a view attached while hidden or gone skips the
        // margin pass until setVisibility(VISIBLE) is called.
        canShow = visibility == View.VISIBLE
        if (canShow) {
            resetTopMargin()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cleared so that the next attach or VISIBLE request queues a fresh measurement.
        onResetTopMarginSuccess = false
        canShow = true
        isAddListener = false
    }

    override fun setVisibility(visibility: Int) {
        // The lock on the companion object guards mSetVisibility, which CommonLoadingView reads
        // under the same lock.
        canShow = synchronized(Companion) {
            mSetVisibility = visibility
            visibility == View.VISIBLE
        }
        if (onResetTopMarginSuccess) {
            super.setVisibility(visibility)
        } else {
            if (canShow) {
                resetTopMargin()
            } else {
                // Hidden requests made before the margin is set are applied on the next pre-draw,
                // and each such call adds its own listener.
                viewTreeObserver.addOnPreDrawListener(
                    VisibilityPreDrawListener(
                        this@CommonMarginTopView,
                        viewTreeObserver,
                        this@CommonMarginTopView,
                        visibility
                    )
                )
            }
        }
    }

    /** 绕过本类的 setVisibility 逻辑，直接设置可见性 */
    internal fun setSuperVisibility(visibility: Int) {
        super.setVisibility(visibility)
    }

    private fun resetTopMargin() {
        // isAddListener stops repeated VISIBLE requests from queuing more than one listener until
        // detach clears it.
        if (!isAddListener) {
            isAddListener = true
            // INVISIBLE rather than GONE keeps the view in layout, so its content has a measured
            // height when the pre-draw listener runs, while nothing shows at the unadjusted
            // position.
            super@CommonMarginTopView.setVisibility(View.INVISIBLE)
            viewTreeObserver.addOnPreDrawListener(
                MarginTopPreDrawListener(
                    this@CommonMarginTopView,
                    viewTreeObserver,
                    this@CommonMarginTopView
                )
            )
        }
    }

    /** 沿父布局向上查找刷新布局中可消失视图的 translationY，找不到时返回 0 */
    internal fun getCanDisappearViewTranslationY(): Float {
        var lastView: View? = parent as? View
        while (lastView != null) {
            val canDisappearViewTranslationY = (lastView as? PrekSmartRefreshLayout)?.let { rootLayout ->
                // 如果刷新子view大于1个则表明有刷新元素
                if (1 < rootLayout.childCount) {
                    val childAt0 = rootLayout.getChildAt(0) as? PrekSmartSwipeRefreshHeader
                    val childAt1 = rootLayout.getChildAt(1)
                    LogDelegator.i(
                        TAG,
                        "$this.getCanDisappearViewHeight 147: ${childAt0?.scrollY} , " +
                                "${childAt0?.height} , " +
                                "${childAt1?.translationY} "
                    )
                    // Only the second child's translationY is returned; the header cast at index 0
                    // feeds only the log.
                    childAt1?.translationY
                } else {
                    0f
                }
            } ?: 0f
            // 如果该位置顶部出现了任何重叠的平移，则返回
            if (0f != canDisappearViewTranslationY) {
                return canDisappearViewTranslationY
            }
            lastView = lastView.parent as? View
        }
        return 0f
    }

    protected abstract fun getLayoutId(): Int

    /** 根据测量顶部距离和可消失资源位置进行重新设置上边距
     * @param topLocationYInScreen 测量顶部（拥有背景资源位置）的距离
     * @param canDisappearViewHeight 可消失（刷新位置，重合位置顶部的位置及高度）资源位置的位置 - 重合位置距离顶部的位置及高度
     * */
    abstract fun onHandlerMarginTop(topLocationYInScreen: Int, canDisappearViewHeight: Float)
}
