/*
 * Draws an image clipped to a rounded rectangle whose four corner radii come from XML attributes
 * or setRadius, and can swap the shown bitmap for a blurred copy. Both load methods hand the
 * request to the PreKImage pipeline, and their listener stores each delivered bitmap in
 * originBitmap. They then clear the cached blur and call openGaussBlur with the current mode.
 * openGaussBlur builds the blurred bitmap lazily from originBitmap, keeps it until the next bitmap
 * arrives, and shows either the blurred or the original bitmap through setImageBitmap.
 */
package com.selrirex.android.common.ui.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bytedance.lighten.core.CircleOptions
import com.bytedance.lighten.core.ImagePiplinePriority
import com.bytedance.lighten.core.ScaleType
import com.bytedance.lighten.core.listener.ImageProgressListener
import com.selrirex.android.common.ui.util.ImageBlurUtil
import com.selrirex.android.network.api.CDNUrlConvertUtilsDel
import com.dallaren.android.eb.R
import com.dallaren.android.image.PreKImage
import com.dallaren.android.image.extension.ImageTargetBinder
import com.dallaren.android.image.util.PreKImageUrlPacker
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.extension.getDimensionPixelSize

open class AutoGaussImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Corner radii in pixels, read on every onDraw; they default to 0, which leaves that corner
     * square.
     */
    private var topLeftRadius = 0f
    private var topRightRadius = 0f
    private var bottomLeftRadius = 0f
    private var bottomRightRadius = 0f
    /**
     * The path and paint are reused across draws; the path is reset at the start of each onDraw.
     */
    private var path: Path = Path()
    /**
     * The fill colour stays transparent unless the attribute at index 7 supplies one.
     */
    private var paint: Paint = Paint()

    init {
        initAttrs(attrs)
    }

    private fun initAttrs(attrs: AttributeSet?) {
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        paint.color = Color.TRANSPARENT
        // Without attributes, all radii stay 0 and the paint stays transparent, so the view draws
        // as a plain rectangle.
        attrs ?: return

        var typeArray: TypedArray? = null

        try {
            // The getDimension and getColor calls below use positions in this array, not attribute
            // ids, so reordering these entries changes which attribute feeds which corner.
            typeArray = context.obtainStyledAttributes(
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

            // Indices 0 and 8 fall back to dimension e0 and indices 1 and 9 fall back to e1, so
            // each side shares a default but each corner can be overridden separately.
            bottomLeftRadius =
                typeArray.getDimension(0, getDimensionPixelSize(R.dimen.e0).toFloat())

            topLeftRadius =
                typeArray.getDimension(8, getDimensionPixelSize(R.dimen.e0).toFloat())

            bottomRightRadius =
                typeArray.getDimension(1, getDimensionPixelSize(R.dimen.e1).toFloat())

            topRightRadius =
                typeArray.getDimension(9, getDimensionPixelSize(R.dimen.e1).toFloat())

            val cornerColor = typeArray.getColor(7, Color.TRANSPARENT)
            paint.color = cornerColor
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Recycling runs even when reading throws; typeArray is still null if
            // obtainStyledAttributes itself failed.
            typeArray?.recycle()
        }
    }

    /**
     * The view is not invalidated here, so new radii show on the next onDraw.
     */
    fun setRadius(leftTop: Float, rightTop: Float, leftBottom: Float, rightBottom: Float) {
        topLeftRadius = leftTop
        topRightRadius = rightTop
        bottomLeftRadius = leftBottom
        bottomRightRadius = rightBottom
    }

    override fun onDraw(canvas: Canvas) {
        path.reset()

        //右上角扇形  中心（width-topRightRadius, topRightRadius）  半径（topRightRadius, topRightRadius）
        path.moveTo(width - topRightRadius, 0F)
        // For width 200 and radius 20, the oval spans (160,0)-(200,40), and the 90° sweep from
        // 270° runs from (180,0) to (200,20). With forceMoveTo false, each arc is joined by a line
        // to the previous point, which closes the outline clockwise.
        path.arcTo(
            width - topRightRadius * 2, 0F, width.toFloat(), topRightRadius * 2, 270F, 90F, false
        )


        //右下角扇形  中心（width-bottomRightRadius, height-bottomRightRadius）  半径（bottomRightRadius, bottomRightRadius）
        path.lineTo(width.toFloat(), height - bottomRightRadius)
        path.arcTo(
            width - bottomRightRadius * 2,
            height - bottomRightRadius * 2,
            width.toFloat(),
            height.toFloat(),
            0F,
            90F,
            false
        )

        //左下角扇形  中心（bottomLeftRadius, height - bottomLeftRadius）  半径（bottomLeftRadius, bottomLeftRadius）
        path.lineTo(bottomLeftRadius, height.toFloat())
        path.arcTo(
            0F,
            height - bottomLeftRadius * 2,
            bottomLeftRadius * 2,
            height.toFloat(),
            90F,
            90F,
            false
        )

        //左上角扇形  中心（topLeftRadius, topLeftRadius）  半径（topLeftRadius, topLeftRadius）
        path.lineTo(0F, topLeftRadius)
        path.arcTo(0F, 0F, topLeftRadius * 2, topLeftRadius * 2, 180F, 90F, false)
        path.close()
        // Clipping comes before drawPath and super.onDraw, so both the fill and the image are
        // confined to the rounded shape.
        canvas.clipPath(path)
        // The fill is painted before super.onDraw draws the image, so it shows only where the
        // image leaves the shape uncovered or transparent.
        canvas.drawPath(path, paint)

        super.onDraw(canvas)
    }

    /**
     * Blur state: the last loaded bitmap, and its blurred copy cached until another bitmap
     * arrives.
     */
    private var isOpenGauss = false
    private var originBitmap: Bitmap? = null
    private var gaussBlurBitmap: Bitmap? = null

    fun openGaussBlur(open: Boolean) {
        isOpenGauss = open
        if (isOpenGauss) {
            LogDelegator.d(
                TAG,
                "drawable=$drawable, gaussBlurBitmap=$gaussBlurBitmap, originBitmap=$originBitmap"
            )

            // The blur is computed at most once per loaded bitmap. If no bitmap has loaded yet,
            // nothing is computed and the displayed image is left unchanged.
            if (null == gaussBlurBitmap) {
                originBitmap?.let {
                    gaussBlurBitmap = if (it.config == Bitmap.Config.ARGB_8888) {
                        ImageBlurUtil.blur(context, it)
                    } else {
                        // Bitmaps in other configs are first copied to a mutable ARGB_8888 bitmap,
                        // and that copy is blurred instead of the original.
                        ImageBlurUtil.blur(context, it.copy(Bitmap.Config.ARGB_8888, true))
                    }
                }
            }

            gaussBlurBitmap?.let {
                setImageBitmap(it)
            }
        } else {
            originBitmap?.let {
                setImageBitmap(it)
            }
        }
    }

    private fun isUrl(src: String): Boolean {
        return try {
            Uri.parse(src).host?.isNotBlank() == true
        } catch (throwable: Throwable) {
            false
        }
    }

    /**
     * initWidth defaults to the view's current width, which is 0 before the first layout pass.
     */
    fun loadImageFromNet(
        url: String,
        initWidth: Int = width,
        placeholder: Int? = null,
        errorRes: Int? = null,
        placeholderDrawable: Drawable? = null,
        circleOptions: CircleOptions? = null,
        priority: ImagePiplinePriority = ImagePiplinePriority.MEDIUM
    ) {
        val scaleType = com.bytedance.lighten.core.ScaleType.FIT_XY
        // A string without a host is expanded by fetchWholeUrlForImg; if that returns null, the
        // raw string is used as is.
        val fullUrl = if (isUrl(url)) url else (CDNUrlConvertUtilsDel.fetchWholeUrlForImg(url) ?: url)
        val requestUrl = PreKImageUrlPacker.width(initWidth, fullUrl)
        LogDelegator.d(TAG, "requestUrl=$requestUrl, url=$url")
        val bindTarget = PreKImage
            .load(requestUrl)
            .setPriority(priority)
            .let {
                ImageTargetBinder.bindTarget(it, this)
            }
        placeholder?.let {
            bindTarget.setPlaceholder(it, scaleType)
        }
        placeholderDrawable?.let {
            bindTarget.setPlaceholderDrawable(it)
        }
        errorRes?.let {
            bindTarget.setError(it, scaleType)
        }
        circleOptions?.let {
            bindTarget.setCircleOptions(it)
        }
        bindTarget.setScaleType(scaleType)
        bindTarget.loadBitmapWithListener(object : ImageProgressListener {
            override fun onBitmapSet(bitmap: android.graphics.Bitmap?) {
                LogDelegator.d(
                    "loadImageFromNet",
                    "onCompleted bitmap=$bitmap, requestUrl=$requestUrl, isOpenGauss=$isOpenGauss"
                );
                // A null bitmap is ignored. Otherwise the new bitmap replaces the old one, the
                // stale blur is dropped, and the current blur mode is applied again, so a view
                // with blur open shows the new image blurred.
                if (bitmap != null) {
                    originBitmap = bitmap
                    gaussBlurBitmap = null
                    openGaussBlur(isOpenGauss);
                }
            }

            override fun onCanceled() {

            }

            override fun onProgress(progress: Float) {

            }

            override fun onFailure(throwable: Throwable?) {
                throwable?.printStackTrace()
            }

        })
    }

    /**
     * This works the same as loadImageFromNet, except that host checking, URL expansion and width
     * packing are replaced by a single PreKImage.loadV2 call given the context, the raw url and
     * the width.
     */
    fun loadImageFromNetV2(
        url: String,
        initWidth: Int = width,
        placeholder: Int? = null,
        errorRes: Int? = null,
        placeholderDrawable: Drawable? = null,
        circleOptions: CircleOptions? = null,
        priority: ImagePiplinePriority = ImagePiplinePriority.MEDIUM
    ) {
        val scaleType = com.bytedance.lighten.core.ScaleType.FIT_XY
        LogDelegator.d(TAG, "url=$url")
        val bindTarget = PreKImage
            .loadV2(context, url, initWidth)
            .setPriority(priority)
            .let {
                ImageTargetBinder.bindTarget(it, this)
            }
        placeholder?.let {
            bindTarget.setPlaceholder(it, scaleType)
        }
        placeholderDrawable?.let {
            bindTarget.setPlaceholderDrawable(it)
        }
        errorRes?.let {
            bindTarget.setError(it, scaleType)
        }
        circleOptions?.let {
            bindTarget.setCircleOptions(it)
        }
        bindTarget.setScaleType(scaleType)
        bindTarget.loadBitmapWithListener(object : ImageProgressListener {
            override fun onBitmapSet(bitmap: android.graphics.Bitmap?) {
                LogDelegator.d(
                    "loadImageFromNet",
                    "onCompleted bitmap=$bitmap, requestUrl=$url, isOpenGauss=$isOpenGauss"
                );
                if (bitmap != null) {
                    originBitmap = bitmap
                    gaussBlurBitmap = null
                    openGaussBlur(isOpenGauss);
                }
            }

            override fun onCanceled() {

            }

            override fun onProgress(progress: Float) {

            }

            override fun onFailure(throwable: Throwable?) {
                throwable?.printStackTrace()
            }

        })
    }

    companion object {
        private const val TAG = "AutoGaussImageView"
    }
}
