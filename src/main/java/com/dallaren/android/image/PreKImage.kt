package com.dallaren.android.image

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.bytedance.lighten.core.p
import com.bytedance.lighten.core.q
import com.bytedance.lighten.core.s
import com.dallaren.android.image.resolver.FileResolver
import java.io.File

object PreKImage {
    fun init(context: Context) {
        val config = q.bc(context)
            .at(true)
            .a(Bitmap.Config.RGB_565)
            .aL(1)
            .`as`(true)
            .tH()
        p.init(config)
    }

    fun init(qConfig: q) {
        p.init(qConfig)
    }

    fun setPreKImageProcessor(processor: FileResolver?) {
        PreKImageRegistry.processor = processor
    }

    fun setPreKImageConfig(config: PreKImageConfig?) {
        PreKImageRegistry.config = config
    }

    fun load(url: String): s {
        return p.load(url)
    }

    fun load(resId: Int): s {
        return p.load(resId)
    }

    fun load(file: File): s {
        return p.load(file)
    }

    fun load(uri: Uri): s {
        return p.load(uri)
    }

    fun loadBitmap(
        url: String,
        onSuccess: (Bitmap) -> Unit = {},
        onError: (Throwable) -> Unit = {}
    ) {
        load(url).a(BitmapLoadCallback(onError, onSuccess))
    }

    fun downloadBitmap(
        url: String,
        onSuccess: (File) -> Unit = {},
        onError: (Throwable) -> Unit = {}
    ) {
        load(url).a(FileLoadCallback(onError, onSuccess))
    }

    /**
     * Prefers a local file found by the registered resolver; a null url is treated as an empty
     * string.
     */
    fun loadV2(context: Context, url: String?, width: Int = 0, height: Int = 0): s {
        val path = (url ?: "")
        val builder = ImageUrlBuilder()
        builder.uri = Uri.parse(path)
        val key = if (builder.uri.encodedPath?.isNotEmpty() == true)  {
            builder.uri.encodedPath?.substring(1) ?: ""
        } else {
            ""
        }
        val localFile = PreKImageRegistry.resolveFile(key, context)
        // With no resolver set or no file found, the remote URL is loaded with a resize parameter.
        return if (localFile == null) {
            // With the default sizes this becomes imagey=resize,w_0,h_0,enlarge,shrink.
            builder.params["resize"] = "w_$width,h_$height,enlarge,shrink"
            p.load(builder.appendImageParams().uri.toString())
        } else {
            p.load(localFile)
        }
    }
}
