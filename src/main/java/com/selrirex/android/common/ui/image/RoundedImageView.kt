/*
 * Clips a SmartImageView to a rounded rectangle with a separate radius per corner, and fills that
 * shape with a color beneath the image. Radii and color are read from styled attributes in the
 * constructor, and onDraw rebuilds the outline from them on each frame. Two loaders feed the view
 * from a URL through PreKImage, with an optional placeholder, error image and circle options.
 */
package com.selrirex.android.common.ui.image

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.net.Uri
import android.util.AttributeSet
import com.bytedance.lighten.core.CircleOptions
import com.bytedance.lighten.core.ScaleType
import com.bytedance.lighten.loader.SmartImageView
import com.selrirex.android.network.api.CDNUrlConvertUtilsDel
import com.dallaren.android.eb.R
import com.dallaren.android.image.PreKImage
import com.dallaren.android.image.extension.LoadImgCallback
import com.dallaren.android.image.extension.LocalImageCallbackAdapter
import com.dallaren.android.image.util.PreKImageUrlPacker
import com.dallaren.android.ui.extension.getDimensionPixelSize

open class RoundedImageView  : SmartImageView {
    override fun onDraw(canvas: Canvas) {
        // Rebuilt on each draw from the current size, running clockwise from the end of the top
        // edge. Each corner arc's box spans twice its radius: with width 100 and topRightRadius
        // 10, the path starts at (90,0), sweeps from 270° to 360° inside (80,0)-(100,20) and ends
        // at (100,10).
        path.reset()
        // 顶边终点
        path.moveTo(width - topRightRadius, 0f)
        // 右上角
        path.arcTo(
            width - topRightRadius * 2, 0f,
            width.toFloat(), topRightRadius * 2,
            270f, 90f, false
        )
        // 右边
        path.lineTo(width.toFloat(), height - bottomRightRadius)
        // 右下角
        path.arcTo(
            width - bottomRightRadius * 2, height - bottomRightRadius * 2,
            width.toFloat(), height.toFloat(),
            0f, 90f, false
        )
        // 底边
        path.lineTo(bottomLeftRadius, height.toFloat())
        // 左下角
        path.arcTo(
            0f, height - bottomLeftRadius * 2,
            bottomLeftRadius * 2, height.toFloat(),
            90f, 90f, false
        )
        // 左边
        path.lineTo(0f, topLeftRadius)
        // 左上角
        path.arcTo(0f, 0f, topLeftRadius * 2, topLeftRadius * 2, 180f, 90f, false)
        path.close()
        // Clipping first cuts both the fill and the image drawn by super.onDraw to the rounded
        // shape; the fill shows only where the image leaves gaps.
        canvas.clipPath(path)
        canvas.drawPath(path, paint)
        super.onDraw(canvas)
    }

    /**
     * initAttrs runs after the property initializers below, so paint and the radius fields already
     * exist.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null)

    private val path = Path()
    private val paint = Paint()
    private var topLeftRadius: Float = 0f
    private var bottomLeftRadius: Float = 0f
    private var topRightRadius: Float = 0f
    private var bottomRightRadius: Float = 0f

    private fun initAttrs(attrs: AttributeSet?) {
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        paint.color = Color.TRANSPARENT
        // Without attributes, as when the view is built from code, the radii stay 0 and the fill
        // stays transparent.
        if (attrs != null) {
            var typedArray: TypedArray? = null
            try {
                typedArray = context.obtainStyledAttributes(
                    attrs,
                    intArrayOf(
                        R.attr.ct,
                        R.attr.cw,
                        R.attr.hd,
                        R.attr.he,
                        R.attr.hf,
                        R.attr.hg,
                        R.attr.hh,
                        R.attr.xe,
                        R.attr.a4m,
                        R.attr.a4o
                    )
                )
                // Indices follow the array order: 0 and 8 set the left corners with e0 as the
                // default, 1 and 9 set the right corners with e1 as the default, and 7 sets the
                // fill color.
                bottomLeftRadius = typedArray.getDimension(0, R.dimen.e0.getDimensionPixelSize(context).toFloat())
                topLeftRadius = typedArray.getDimension(8, R.dimen.e0.getDimensionPixelSize(context).toFloat())
                bottomRightRadius = typedArray.getDimension(1, R.dimen.e1.getDimensionPixelSize(context).toFloat())
                topRightRadius = typedArray.getDimension(9, R.dimen.e1.getDimensionPixelSize(context).toFloat())
                paint.color = typedArray.getColor(7, Color.TRANSPARENT)

            } catch (e: Exception) {
            } finally {
                typedArray?.recycle()
            }
        }
    }

    private fun isUrl(src: String) =
        try {
            // True only for a non-blank host: a bare path such as img/a.png gives false, and so
            // does any throw.
            !Uri.parse(src).host.isNullOrBlank()
        } catch (e: Throwable) {
            false
        }

    /**
     * initWidth defaults to the current width, which is 0 before the first layout, and
     * PreKImageUrlPacker.width packs it with the URL. Placeholder, error image and circle options
     * apply only when given; the scale type, FIT_XY by default, is always set.
     */
    fun loadImgFromNet(
        url: String,
        initWidth: Int = width,
        placeHolder: Int? = null,
        error: Int? = null,
        circleOptions: CircleOptions? = null,
        actualScaleType: com.bytedance.lighten.core.ScaleType = com.bytedance.lighten.core.ScaleType.FIT_XY,
        loadImgCallback: LoadImgCallback? = null
    ) {
        PreKImage.load(
            PreKImageUrlPacker.width(
                initWidth,
                if (!isUrl(url)) {
                    // Strings without a host are expanded through CDNUrlConvertUtilsDel, and the
                    // original is kept when that returns null.
                    CDNUrlConvertUtilsDel.fetchWholeUrlForImg(url) ?: url
                } else {
                    url
                }
            )
        )
            .setImageView(this)
            .apply {
                placeHolder?.let {
                    setPlaceholder(it, actualScaleType)
                }
                error?.let {
                    setError(it, actualScaleType)
                }
                circleOptions?.let {
                    setCircleOptions(it)
                }
                setScaleType(actualScaleType)
            }
            .displayWithListener(LocalImageCallbackAdapter(loadImgCallback))
    }

    fun loadImgFromNetV2(
        url: String,
        initWidth: Int = width,
        placeHolder: Int? = null,
        error: Int? = null,
        circleOptions: CircleOptions? = null,
        actualScaleType: com.bytedance.lighten.core.ScaleType = com.bytedance.lighten.core.ScaleType.FIT_XY,
        loadImgCallback: LoadImgCallback? = null
    ) {
        // The raw URL goes to loadV2 with the context and width, with no host check or CDN
        // expansion here; the options and callback are applied as in loadImgFromNet.
        PreKImage.loadV2(
            this.context,
            url,
            initWidth
        )
            .setImageView(this)
            .apply {
                placeHolder?.let {
                    setPlaceholder(it, actualScaleType)
                }
                error?.let {
                    setError(it, actualScaleType)
                }
                circleOptions?.let {
                    setCircleOptions(it)
                }
                setScaleType(actualScaleType)
            }
            .displayWithListener(LocalImageCallbackAdapter(loadImgCallback))
    }
}
