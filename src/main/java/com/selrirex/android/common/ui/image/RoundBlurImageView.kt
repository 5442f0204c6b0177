/*
 * Rounded-corner image view that fetches a picture from the network, optionally crops a corner or
 * a margin-offset region of it, blurs the result and shows the blurred bitmap. Either load method
 * records the requested URL in curUrl and starts a loader bound to this view. The loader's bitmap
 * callback stores the bitmap in originBitmap and calls openGaussBlur, which crops, converts to
 * ARGB_8888, blurs, caches the result in gaussBlurBitmap and notes its source URL in lastUrl.
 * onDraw clips to the same four-radius rounded outline as the other rounded views here.
 */
package com.selrirex.android.common.ui.image

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.net.Uri
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bytedance.lighten.core.CircleOptions
import com.bytedance.lighten.core.ImagePiplinePriority
import com.bytedance.lighten.core.listener.ImageProgressListener
import com.selrirex.android.common.ui.util.ImageBlurUtil
import com.selrirex.android.network.api.CDNUrlConvertUtilsDel
import com.dallaren.android.eb.R
import com.dallaren.android.image.PreKImage
import com.dallaren.android.image.extension.ImageTargetBinder
import com.dallaren.android.image.util.PreKImageUrlPacker
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.extension.getDimensionPixelSize

class RoundBlurImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {
    private var bottomLeftRadius = 0f
    private var bottomRightRadius = 0f
    private var topLeftRadius = 0f
    private var topRightRadius = 0f
    private var path: Path
    private var paint: Paint
    /**
     * Latest bitmap delivered by the loader. openGaussBlur reads it only when the cached blur is
     * missing or belongs to another URL.
     */
    private var originBitmap: Bitmap? = null
    /**
     * Cached blurred bitmap, built for the URL held in lastUrl.
     */
    private var gaussBlurBitmap: Bitmap? = null
    /**
     * Crop size and margins come from attributes in pixels. A crop width or height of 0 turns
     * cropping off.
     */
    private var cropWidth = 0f
    private var cropHeight = 0f
    private var cropMarginStart = 0f
    private var cropMarginTop = 0f
    private var cropType = 1
    /**
     * lastUrl is the URL the cached blur was built from, and curUrl is the one most recently
     * requested. Any mismatch makes openGaussBlur rebuild the blur.
     */
    private var lastUrl: String
    private var curUrl: String

    /**
     * path and paint are assigned before initAttrs runs, because initAttrs configures paint.
     */
    init {
        this.path = Path()
        this.paint = Paint()
        initAttrs(attrs)
        this.lastUrl = ""
        this.curUrl = ""
    }

    private final fun initAttrs(attrs: AttributeSet?) {
        this.paint.setStyle(Paint.Style.FILL)
        this.paint.setAntiAlias(true)
        this.paint.setColor(Color.TRANSPARENT)
        if (attrs == null) {
            return
        }
        var array: TypedArray? = null
        try {
            try {
                // Uses the same attribute array and indices as the sibling rounded views, plus 6
                // crop width, 2 crop height, 3 start margin, 4 top margin and 5 crop type.
                array = context.obtainStyledAttributes(attrs, intArrayOf(R.attr.ct, R.attr.cw, R.attr.hd, R.attr.he, R.attr.hf, R.attr.hg, R.attr.hh, R.attr.xe, R.attr.a4m, R.attr.a4o))
                // The dimension resources serve only as fallbacks when attributes are present.
                // Without attributes, initAttrs returns early, all four radii stay 0 and the
                // corners are square.
                this.bottomLeftRadius = array.getDimension(0, getDimensionPixelSize(R.dimen.e0).toFloat())
                this.topLeftRadius = array.getDimension(8, getDimensionPixelSize(R.dimen.e0).toFloat())
                this.bottomRightRadius = array.getDimension(1, getDimensionPixelSize(R.dimen.e1).toFloat())
                this.topRightRadius = array.getDimension(9, getDimensionPixelSize(R.dimen.e1).toFloat())
                val bg = array.getColor(7, 0)
                this.paint.setColor(bg)
                this.cropWidth = array.getDimension(6, 0.0f)
                this.cropHeight = array.getDimension(2, 0.0f)
                this.cropMarginStart = array.getDimension(3, 0.0f)
                this.cropMarginTop = array.getDimension(4, 0.0f)
                // The value is compared against the CROP_TYPE constants. When the attribute is
                // absent this yields 0, which matches no branch and leaves the bitmap uncropped.
                this.cropType = array.getInt(5, 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } finally {
            array?.recycle()
        }
    }

    /**
     * Arguments run top-left, top-right, bottom-left, bottom-right. Nothing is invalidated here,
     * so the change shows on the next redraw.
     */
    public final fun setRadius(leftTop: Float, rightTop: Float, leftBottom: Float, rightBottom: Float) {
        this.topLeftRadius = leftTop
        this.topRightRadius = rightTop
        this.bottomLeftRadius = leftBottom
        this.bottomRightRadius = rightBottom
    }

    override fun onDraw(canvas: Canvas) {
        this.path.reset()
        this.path.moveTo(width - this.topRightRadius, 0.0f)
        this.path.arcTo(width - (this.topRightRadius * 2.0f), 0.0f, width.toFloat(), this.topRightRadius * 2.0f, 270.0f, 90.0f, false)
        this.path.lineTo(width.toFloat(), height - this.bottomRightRadius)
        this.path.arcTo(width - (this.bottomRightRadius * 2.0f), height - (this.bottomRightRadius * 2.0f), width.toFloat(), height.toFloat(), 0.0f, 90.0f, false)
        this.path.lineTo(this.bottomLeftRadius, height.toFloat())
        this.path.arcTo(0.0f, height - (this.bottomLeftRadius * 2.0f), this.bottomLeftRadius * 2.0f, height.toFloat(), 90.0f, 90.0f, false)
        this.path.lineTo(0.0f, this.topLeftRadius)
        this.path.arcTo(0.0f, 0.0f, this.topLeftRadius * 2.0f, this.topLeftRadius * 2.0f, 180.0f, 90.0f, false)
        this.path.close()
        canvas.clipPath(this.path)
        canvas.drawPath(this.path, this.paint)
        super.onDraw(canvas)
    }

    /**
     * Can also be called directly to re-show the blur. If a cache exists for the current URL, it
     * skips all work and just sets the image; with neither a cache nor a source bitmap, it does
     * nothing.
     */
    fun openGaussBlur() {
        if (this.gaussBlurBitmap == null || this.curUrl != this.lastUrl) {
            val source = this.originBitmap
            if (source != null) {
                var bitmap: Bitmap = source
                val cWidth = this.cropWidth.toInt()
                val cHeight = this.cropHeight.toInt()
                // Cropping is skipped unless both crop sizes are positive and fit inside the
                // bitmap.
                if (cWidth > 0 && cHeight > 0 && bitmap.width >= cWidth && bitmap.height >= cHeight) {
                    when (this.cropType) {
                        // For a 300x200 bitmap and a 100x50 crop, bottom-right takes x 200..300, y
                        // 150..200, and bottom-left takes x 0..100 of the same rows. Top-right
                        // takes x 200..300, y 0..50. Only the top-left case uses the margins.
                        CROP_TYPE_BOTTOM_RIGHT ->
                            bitmap = Bitmap.createBitmap(bitmap, bitmap.width - cWidth, bitmap.height - cHeight, cWidth, cHeight)
                        CROP_TYPE_BOTTOM_LEFT ->
                            bitmap = Bitmap.createBitmap(bitmap, 0, bitmap.height - cHeight, cWidth, cHeight)
                        // The crop box starts at the margins. With margins 10/20 and a
                        // 100x50 crop, the region spans x 10..110, y 20..70; a bitmap too small
                        // for the box and its margins is left uncropped.
                        CROP_TYPE_TOP_LEFT ->
                            if (this.cropMarginStart.toInt() + cWidth <= bitmap.width && this.cropMarginTop.toInt() + cHeight <= bitmap.height) {
                                bitmap = Bitmap.createBitmap(bitmap, this.cropMarginStart.toInt(), this.cropMarginTop.toInt(), cWidth, cHeight)
                            }
                        CROP_TYPE_TOP_RIGHT ->
                            bitmap = Bitmap.createBitmap(bitmap, bitmap.width - cWidth, 0, cWidth, cHeight)
                    }
                }
                // The blur works on ARGB_8888 bitmaps only.
                this.gaussBlurBitmap = if (bitmap.config == Bitmap.Config.ARGB_8888) ImageBlurUtil.blur(context, bitmap) else ImageBlurUtil.blur(context, bitmap.copy(Bitmap.Config.ARGB_8888, true))
                // lastUrl is updated only after a blur is built. With no source bitmap, the
                // mismatch remains and the next call tries again.
                this.lastUrl = this.curUrl
            }
        }
        val blurred = this.gaussBlurBitmap
        if (blurred != null) {
            setImageBitmap(blurred)
        }
    }

    private final fun isUrl(src: String): Boolean {
        var hasHost = false
        try {
            val host = Uri.parse(src).host
            if (host != null && !host.isBlank()) {
                hasHost = true
            }
        } catch (e: Throwable) {
            // Unparsable input is treated as not being a URL.
        }
        return hasHost
    }

    /**
     * initWidth defaults to the view's current width, which is 0 before layout. FIT_XY is applied
     * to the placeholder, the error image and the loaded image alike.
     */
    public final fun loadImageFromNet(url: String, initWidth: Int = width, placeholderRes: Int? = null, errorRes: Int? = null, circleOptions: CircleOptions? = null, priority: ImagePiplinePriority = ImagePiplinePriority.MEDIUM) {
        // curUrl is set before the request, so the next delivered bitmap is treated as a new
        // source and re-blurred instead of reusing the old cache.
        this.curUrl = url
        val scaleType = com.bytedance.lighten.core.ScaleType.FIT_XY
        // Strings without a host are completed through CDNUrlConvertUtilsDel, and the raw string
        // is used if that returns null. The result then goes with initWidth through
        // PreKImageUrlPacker.width to form the request URL.
        val qualifiedUrl = if (isUrl(url)) url else CDNUrlConvertUtilsDel.fetchWholeUrlForImg(url) ?: url
        val requestUrl = PreKImageUrlPacker.width(initWidth, qualifiedUrl)
        val builder = ImageTargetBinder.bindTarget(PreKImage.load(requestUrl).setPriority(priority), this)
        if (placeholderRes != null) {
            builder.setPlaceholder(placeholderRes, scaleType)
        }
        if (errorRes != null) {
            builder.setError(errorRes, scaleType)
        }
        if (circleOptions != null) {
            builder.setCircleOptions(circleOptions)
        }
        builder.setScaleType(scaleType)
        builder.loadBitmapWithListener(object : ImageProgressListener {
            override fun onCanceled() {
            }

            override fun onProgress(progress: Float) {
            }

            // Failures are only printed, and no blur is attempted.
            override fun onFailure(error: Throwable?) {
                if (error != null) {
                    error.printStackTrace()
                }
            }

            // A null bitmap is ignored, so the previous source and blur stay in place.
            override fun onBitmapSet(bitmap: Bitmap?) {
                LogDelegator.d(TAG, "onCompleted bitmap=" + bitmap + ", requestUrl=" + requestUrl)
                if (bitmap != null) {
                    this@RoundBlurImageView.originBitmap = bitmap
                    this@RoundBlurImageView.openGaussBlur()
                }
            }
        })
    }

    /**
     * Follows the same flow as loadImageFromNet, except that URL handling and width are passed to
     * PreKImage.loadV2 and the delivered bitmap is not logged.
     */
    public final fun loadImageFromNetV2(url: String, initWidth: Int = width, placeholderRes: Int? = null, errorRes: Int? = null, circleOptions: CircleOptions? = null, priority: ImagePiplinePriority = ImagePiplinePriority.MEDIUM) {
        this.curUrl = url
        val scaleType = com.bytedance.lighten.core.ScaleType.FIT_XY
        val builder = ImageTargetBinder.bindTarget(PreKImage.loadV2(context, url, initWidth).setPriority(priority), this)
        if (placeholderRes != null) {
            builder.setPlaceholder(placeholderRes, scaleType)
        }
        if (errorRes != null) {
            builder.setError(errorRes, scaleType)
        }
        if (circleOptions != null) {
            builder.setCircleOptions(circleOptions)
        }
        builder.setScaleType(scaleType)
        builder.loadBitmapWithListener(object : ImageProgressListener {
            override fun onProgress(progress: Float) {
            }

            override fun onCanceled() {
            }

            override fun onFailure(error: Throwable?) {
                if (error != null) {
                    error.printStackTrace()
                }
            }

            override fun onBitmapSet(bitmap: Bitmap?) {
                if (bitmap != null) {
                    this@RoundBlurImageView.originBitmap = bitmap
                    this@RoundBlurImageView.openGaussBlur()
                }
            }
        })
    }

    companion object {
        private const val TAG = "RoundBlurImageView"
        /**
         * These are matched against the crop type read from attribute index 5. 0 and any value not
         * listed here leave the bitmap whole.
         */
        private const val CROP_TYPE_NO_CROP = 0
        private const val CROP_TYPE_BOTTOM_RIGHT = 1
        private const val CROP_TYPE_BOTTOM_LEFT = 2
        private const val CROP_TYPE_TOP_LEFT = 3
        private const val CROP_TYPE_TOP_RIGHT = 4
    }
}
