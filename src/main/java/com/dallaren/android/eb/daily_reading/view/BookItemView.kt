/*
 * Renders one daily-reading book card and keeps its inner content block scaled to fit whatever
 * size this view is given. initData sets the cover, the day number and the read, lock, new and VIP
 * marks from a DailyReadMission. onMeasure measures the inner block at its fixed layout size and
 * scales it uniformly. onDraw passes that block to the listener from setMaxSizeGotListener
 * whenever this view itself draws at scale 1.
 */
package com.dallaren.android.eb.daily_reading.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.minddance.android.common.extend.gone
import com.bytedance.minddance.android.common.extend.visible
import com.selrirex.android.common.ui.image.RoundLocalImageView
import com.selrirex.android.common.ui.widget.book.BookCoverView
import com.dallaren.android.eb.R
import com.dallaren.android.eb.daily_reading.model.DailyReadMission
import com.dallaren.android.image.extension.loadImgFromRes
import com.dallaren.android.json.toJSONString
import com.dallaren.android.log.LogDelegator
import kotlin.math.absoluteValue

/**
 * <pre>
 * @Description:书籍View
 * </pre>
 */
class BookItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val TAG = "BookItemView"
    }

    //缩放比例为1时的回调
    private var onMaxSizeGot: ((v: View) -> Unit)? = null

    //获取到的子View(需要进行缩放的部分)
    private val childView: FrameLayout

    var coverView: BookCoverView
    private var tagHasRead: ImageView
    private var iconBookLocked: View
    private var dayTv: TextView
    private var tagNew: View
    private var vipLabel: RoundLocalImageView
    var shadowView: View

    init {
        // Inflating into this FrameLayout makes the layout's views its children, so the
        // findViewById lookups below resolve.
        inflate(context, R.layout.at, this)
        childView = findViewById(R.id.fr)
        // This lets the scaled inner block draw past this view's bounds instead of being clipped.
        clipChildren = false
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        coverView = findViewById(R.id.hd)
        tagHasRead = findViewById(R.id.a56)
        iconBookLocked = findViewById(R.id.ni)
        dayTv = findViewById(R.id.hw)
        tagNew = findViewById(R.id.a58)
        vipLabel = findViewById(R.id.r_)
        shadowView = findViewById(R.id.a2m)
        // A FrameLayout skips onDraw by default; this line makes onDraw, and so the scale-1
        // callback, run.
        setWillNotDraw(false)
    }

    /**
     * A null missionPicBook hides both the read mark and the VIP label. The day label is the
     * zero-based mission index plus one, so index 0 shows 1.
     */
    fun initData(dailyReadMission: DailyReadMission) {
        dailyReadMission.missionPicBook?.let { book ->
            //封面
            coverView.setBookCover(book.posterUrlV2)
            //阅后标志
            when (book.studyStatus) {
                // Only studyStatus 3 and 4 show the read mark, each with its own drawable; any
                // other status hides it.
                3 -> {
                    tagHasRead.loadImgFromRes(R.drawable.rk)
                    tagHasRead.visible()
                }
                4 -> {
                    tagHasRead.loadImgFromRes(R.drawable.wg)
                    tagHasRead.visible()
                }
                else -> {
                    tagHasRead.gone()
                }
            }
        } ?: run {
            tagHasRead.gone()
        }
        //天数
        dayTv.text = "${dailyReadMission.mission.index + 1}"
        //锁标
        if (dailyReadMission.mission.isLock) {
            LogDelegator.d(
                TAG,
                "initData dailyReadMission=${dailyReadMission.toJSONString()}, id=$id, tag=$tag，coverView=$coverView"
            )
            coverView.openGaussBlur(false)
            iconBookLocked.visible()
        } else {
            coverView.openGaussBlur(false)
            iconBookLocked.gone()
        }
        //new标
        if (dailyReadMission.mission.isNew) {
            tagNew.visible()
        } else {
            tagNew.gone()
        }
        //vip标(限时免费的逻辑)
        dailyReadMission.missionPicBook?.let {
            // isTempFree is checked only for VIP books, and it picks which label drawable is
            // shown.
            if (it.isVip) {
                if (it.isTempFree) {
                    //限时免费
                    vipLabel.visible()
                    vipLabel.setImageResource(R.drawable.up)
                } else {
                    //仅仅是vip，不限时免费
                    vipLabel.visible()
                    vipLabel.loadImgFromRes(R.drawable.tf)
                }
            } else {
                vipLabel.gone()
            }
        } ?: run {
            vipLabel.gone()
        }
    }

    /**
     * The inner block is measured at exactly its layoutParams size, then scaled by the smaller of
     * the two fit ratios so it fits both dimensions without distortion. For example, a 300x500
     * slot and a 400x400 block give min(0.75, 1.25) = 0.75. This view itself takes the full spec
     * sizes.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //获取宽和高
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        //缩放作用在childView上
        childView.measure(
            MeasureSpec.makeMeasureSpec(childView.layoutParams.width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(childView.layoutParams.height, MeasureSpec.EXACTLY)
        )
        LogDelegator.d(
            TAG,
            "width=$widthSize, height=$heightSize, ${childView.layoutParams.width}, ${childView.layoutParams.height}, childView=${childView.measuredWidth}, ${childView.measuredHeight}"
        )
        val scale = (1f * widthSize / childView.measuredWidth).coerceAtMost(1f * heightSize / childView.measuredHeight)
        childView.scaleX = scale
        childView.scaleY = scale
        setMeasuredDimension(widthSize, heightSize)
    }

    /**
     * The check reads this view's own scaleX and scaleY, not the inner block's, with a 1e-6
     * tolerance for float error. It runs on every draw at that scale, so the listener can be
     * called many times.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //缩放比例都是1时回调
        if (scaleX.minus(1f).absoluteValue < 1e-6f && scaleY.minus(1f).absoluteValue < 1e-6f) {
            onMaxSizeGot?.invoke(childView)
        }
    }

    /**
     * @param callback 缩放比例为1时回调childView
     */
    fun setMaxSizeGotListener(callback: (v: View) -> Unit) {
        // This replaces any earlier listener, since only one is kept.
        onMaxSizeGot = callback
    }
}
