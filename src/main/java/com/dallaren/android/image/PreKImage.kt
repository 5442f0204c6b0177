/*
 * Entry point over the Lighten image library: it initialises Lighten, forwards load calls and
 * wraps bitmap and file loads in lambda callbacks. Its resolver and config are kept in
 * PreKImageRegistry. loadV2 first asks that registry's resolver for a local file and builds a
 * resized remote URL only when none is found.
 */
package com.dallaren.android.image

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.bytedance.lighten.core.ImageRequestBuilder2
import com.bytedance.lighten.core.InitConfig
import com.bytedance.lighten.core.Lighten
import com.dallaren.android.image.resolver.FileResolver
import java.io.File

object PreKImage {
    fun init(context: Context) {
        // Default setup: RGB_565 decoding uses two bytes per pixel and drops alpha.
        val config = InitConfig.newBuilder(context)
            .setNewDisplayMode(true)
            .setBitmapConfig(Bitmap.Config.RGB_565)
            .setCacheStrategy(1)
            .build()
        Lighten.init(config)
    }

    fun init(qConfig: InitConfig) {
        Lighten.init(qConfig)
    }

    /**
     * Backed by PreKImageRegistry, so setting it here changes what loadV2 resolves.
     */
    var preKImageProcessor: FileResolver?
        get() = PreKImageRegistry.processor
        set(processor) {
            PreKImageRegistry.processor = processor
        }

    var preKImageConfig: PreKImageConfig?
        get() = PreKImageRegistry.config
        set(config) {
            PreKImageRegistry.config = config
        }

    fun load(url: String): ImageRequestBuilder2 {
        return Lighten.load(url)
    }

    fun load(resId: Int): ImageRequestBuilder2 {
        return Lighten.load(resId)
    }

    fun load(file: File): ImageRequestBuilder2 {
        return Lighten.load(file)
    }

    fun load(uri: Uri): ImageRequestBuilder2 {
        return Lighten.load(uri)
    }

    fun loadBitmap(
        url: String,
        onSuccess: (Bitmap) -> Unit = {},
        onError: (Throwable) -> Unit = {}
    ) {
        // BitmapLoadCallback takes onError first, so the arguments are swapped to match.
        load(url).loadBitmapWithListener(BitmapLoadCallback(onError, onSuccess))
    }

    fun downloadBitmap(
        url: String,
        onSuccess: (File) -> Unit = {},
        onError: (Throwable) -> Unit = {}
    ) {
        load(url).downloadWithListener(FileLoadCallback(onError, onSuccess))
    }

    fun loadV2(context: Context, url: String?, width: Int = 0, height: Int = 0): ImageRequestBuilder2 {
        val path = (url ?: "")
        val builder = ImageUrlBuilder()
        builder.uri = Uri.parse(path)
        val key = if (builder.uri.encodedPath?.isNotEmpty() == true)  {
            builder.uri.encodedPath?.substring(1) ?: ""
        } else {
            ""
        }
        val localFile = PreKImageRegistry.resolveFile(key, context)
        return if (localFile == null) {
            // Without a local file, width 100 and height 50 give resize=w_100,h_50,enlarge,shrink,
            // and the defaults give w_0,h_0.
            builder.params["resize"] = "w_$width,h_$height,enlarge,shrink"
            Lighten.load(builder.appendImageParams().uri.toString())
        } else {
            Lighten.load(localFile)
        }
    }
}
