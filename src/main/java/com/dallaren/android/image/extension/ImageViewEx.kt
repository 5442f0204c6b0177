/*
 * Loads images into any ImageView from a local path, a resource id or a network url through
 * PreKImage request builders. Each loader first returns early when the view's context is null or
 * its Activity is finishing or destroyed. It then takes the given scale type or one mapped from
 * the view, attaches the view with bindTarget and applies the options. Display ends in
 * LocalImageCallbackAdapter, except that network loads into a CircleImageView fetch a bitmap and
 * set it directly.
 */
package com.dallaren.android.image.extension

import android.graphics.Bitmap
import android.util.Log
import android.widget.ImageView
import com.bytedance.lighten.core.CircleOptions
import com.bytedance.lighten.core.ScaleType
import com.bytedance.lighten.core.listener.ImageProgressListener
import com.dallaren.android.image.PreKImage
import com.dallaren.android.image.PreKImageRegistry
import com.dallaren.android.image.util.ImageViewUtils
import com.dallaren.android.image.util.PreKImageUrlPacker
import de.hdodenhof.circleimageview.CircleImageView

private const val TAG = "ImageViewEx"

fun ImageView.loadImgFromLocal(
    path: String,
    circleOptions: CircleOptions? = null,
    scaleType: ScaleType? = null
) {
    if (!ImageViewUtils.isContextAlive(context)) {
        Log.d(TAG, "context is invalid")
        return
    }
    // This is null for a SmartImageView, so no scale type is derived for it; other views get their
    // own ScaleType mapped.
    val resolvedScaleType = scaleType ?: ImageViewUtils.resolveScaleType(this)
    val builder = PreKImage.load(path).bindTarget(this)
        .setScaleType(resolvedScaleType).setCircleOptions(circleOptions)
    // No LoadImgCallback is passed, so results here are only logged by the adapter.
    builder.displayWithListener(LocalImageCallbackAdapter())
}

fun ImageView.loadImgFromRes(
    resId: Int,
    circleOptions: CircleOptions? = null,
    scaleType: ScaleType? = null
) {
    if (!ImageViewUtils.isContextAlive(context)) {
        Log.d(TAG, "context is invalid")
        return
    }
    val resolvedScaleType = scaleType ?: ImageViewUtils.resolveScaleType(this)
    val builder = PreKImage.load(resId).bindTarget(this)
        .setScaleType(resolvedScaleType).setCircleOptions(circleOptions)
    builder.displayWithListener(LocalImageCallbackAdapter())
}

fun ImageView.loadImgFromNet(
    url: String?,
    placeholderResId: Int? = null,
    errorResId: Int? = null,
    circleOptions: CircleOptions? = null,
    scaleType: ScaleType? = null,
    callback: LoadImgCallback? = null
) {
    if (!ImageViewUtils.isContextAlive(context)) {
        Log.d(TAG, "context is invalid")
        return
    }
    // A null url becomes empty, so the host check and the registry lookups below always get a
    // string.
    var resolvedUrl = url.orEmpty()
    val resolvedScaleType = scaleType ?: ImageViewUtils.resolveScaleType(this)

    // Only urls without a non-blank host, such as bare file paths, go to the registered processor;
    // a non-null result replaces the url, and null keeps it.
    PreKImageRegistry.processor?.takeIf { !ImageViewUtils.hasValidHost(resolvedUrl) }?.let { fileResolver ->
        fileResolver.resolveUrl(resolvedUrl)?.let { resolvedUrl = it }
    }
    // If the registry finds a file, that file is loaded directly; otherwise the view's current
    // width is packed into the url, so width 300 turns a.jpg into a.jpg~300x0.image.
    val file = PreKImageRegistry.resolveFile(
        resolvedUrl, context
    )

    (if (file == null) PreKImage.load(PreKImageUrlPacker.width(width, resolvedUrl)) else PreKImage.load(file))
        .bindTarget(this).apply {
            // Placeholder and error drawables use the same resolved scale type as the image.
            placeholderResId?.let { setPlaceholder(it, resolvedScaleType) }
            errorResId?.let { setError(it, resolvedScaleType) }
            circleOptions?.let { setCircleOptions(it) }
            setScaleType(resolvedScaleType)
        }.apply {
            //兼容CircleImageView
            if (this@loadImgFromNet is CircleImageView) {
                // For a CircleImageView the bitmap is fetched and applied with setImageBitmap;
                // cancel, failure and progress are ignored, and callback is never called on this
                // path.
                loadBitmapWithListener(object : ImageProgressListener {
                    override fun onCanceled() {
                    }

                    override fun onFailure(throwable: Throwable?) {
                    }

                    override fun onProgress(progress: Float) {
                    }

                    override fun onBitmapSet(bitmap: Bitmap?) {
                        // A null bitmap leaves the view's current image in place.
                        bitmap?.let {
                            setImageBitmap(it)
                        }
                    }

                })
            } else {
                // Other views report success or failure to the caller through the adapter.
                displayWithListener(LocalImageCallbackAdapter(callback))
            }
        }
}


fun ImageView.loadImgFromNetV2(
    url: String?,
    width: Int? = null,
    placeholderResId: Int? = null,
    errorResId: Int? = null,
    circleOptions: CircleOptions? = null,
    scaleType: ScaleType? = null,
    callback: LoadImgCallback? = null
) {
    if (!ImageViewUtils.isContextAlive(context)) {
        Log.d(TAG, "context is invalid")
        return
    }
    val resolvedScaleType = scaleType ?: ImageViewUtils.resolveScaleType(this)
    // An explicit width takes precedence over the view's width; url resolution is left to loadV2,
    // with no registry file lookup here.
    PreKImage.loadV2(context, url, width ?: this.width).bindTarget(this).apply {
        placeholderResId?.let { setPlaceholder(it, resolvedScaleType) }
        errorResId?.let { setError(it, resolvedScaleType) }
        circleOptions?.let { setCircleOptions(it) }
        setScaleType(resolvedScaleType)
    }.apply {
        //兼容CircleImageView
        if (this@loadImgFromNetV2 is CircleImageView) {
            // This is the same CircleImageView path as in loadImgFromNet, so callback is not
            // called.
            loadBitmapWithListener(object : ImageProgressListener {
                override fun onCanceled() {
                }

                override fun onFailure(throwable: Throwable?) {
                }

                override fun onProgress(progress: Float) {
                }

                override fun onBitmapSet(bitmap: Bitmap?) {
                    bitmap?.let {
                        setImageBitmap(it)
                    }
                }

            })
        } else {
            displayWithListener(LocalImageCallbackAdapter(callback))
        }
    }
}

fun ImageView.loadImgFromNetWithOriginUrl(
    url: String?,
    placeholderResId: Int? = null,
    errorResId: Int? = null,
    circleOptions: CircleOptions? = null,
    scaleType: ScaleType? = null,
    callback: LoadImgCallback? = null
) {
    if (!ImageViewUtils.isContextAlive(context)) {
        Log.d(TAG, "context is invalid")
        return
    }
    val resolvedScaleType = scaleType ?: ImageViewUtils.resolveScaleType(this)
    // Unlike loadImgFromNet, the url is neither rewritten by the processor nor given a size
    // suffix; only a registry file can replace it.
    val file = PreKImageRegistry.resolveFile(
        url.orEmpty(), context
    )
    (if (file == null) PreKImage.load(url.orEmpty()) else PreKImage.load(file)).bindTarget(this).apply {
        placeholderResId?.let { setPlaceholder(it, resolvedScaleType) }
        errorResId?.let { setError(it, resolvedScaleType) }
        circleOptions?.let { setCircleOptions(it) }
        setScaleType(resolvedScaleType)
    }.apply {
        //兼容CircleImageView
        if (this@loadImgFromNetWithOriginUrl is CircleImageView) {
            loadBitmapWithListener(object : ImageProgressListener {
                override fun onCanceled() {
                }

                override fun onFailure(throwable: Throwable?) {
                }

                override fun onProgress(progress: Float) {
                }

                override fun onBitmapSet(bitmap: Bitmap?) {
                    bitmap?.let {
                        setImageBitmap(it)
                    }
                }
            })
        } else {
            displayWithListener(LocalImageCallbackAdapter(callback))
        }
    }
}
