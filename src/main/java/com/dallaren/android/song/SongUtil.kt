/*
 * Shared helpers for running tasks on a background pool or the main thread, reading the host app's
 * label, and drawing a drawable into a bitmap. The pool is fetched once when the object
 * initializes, while the main handler is created lazily on the first post.
 */
package com.dallaren.android.song

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.threadpool.PrekThreadPool
import java.util.concurrent.ExecutorService

internal object SongUtil {

    /**
     * Nullable, so executeAsync silently drops tasks whenever the pool is null.
     */
    private val threadPool: ExecutorService? = run {
        LogDelegator.d("ThreadPoolLancet", "replace cachedThreadPool succeed")
        PrekThreadPool.io()
    }

    fun postToMain(r: Runnable) {
        getMainHandler().post(r)
    }

    fun executeAsync(r: Runnable) {
        threadPool?.execute(r)
    }


    // region main
    @Volatile
    private var mainHandler: Handler? = null

    /**
     * Double-checked locking on the volatile field creates the main-looper handler only once, even
     * under concurrent first calls.
     */
    private fun getMainHandler(): Handler {
        if (mainHandler == null) {
            synchronized(this) {
                if (mainHandler == null) {
                    mainHandler = Handler(Looper.getMainLooper())
                }
            }
        }
        return mainHandler!!
    }

    // endregion

    /**
     * 获取app名字
     */
    fun getAppName(): String? {
        // Stays null when there is no app context, package manager or application info, or when an
        // exception occurs; the warning is logged only when the log level admits WARN.
        var applicationName: String? = null
        val context = ExSongManager.getAppContext()
        if (context != null) {
            try {
                val pm = context.packageManager
                if (pm != null) {
                    val app = context.getApplicationInfo()
                    if (app != null) applicationName = pm.getApplicationLabel(app)?.toString()
                }
            } catch (e: Exception) {
                if (ExSongLog.logLevel <= Log.WARN) {
                    Log.w("ExSong-" + "ExSongUtil", "getAppName occur exception:", e)
                }
            }

        }
        return applicationName
    }

    /**
     * 将drawable资源绘制成指定大小的bitmap
     */
    fun createDrawableBitmap(
            context: Context,
            @DrawableRes resId: Int,
            width: Int,
            height: Int
    ): Bitmap? {
        val drawable = ContextCompat.getDrawable(context, resId)
        // The drawable is stretched to fill width by height; if the resource yields no drawable, a
        // blank transparent bitmap is returned.
        val bitmap = Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.ARGB_8888
        )
        if (bitmap != null) {
            val canvas = Canvas(bitmap)
            drawable?.setBounds(0, 0, width, height)
            drawable?.draw(canvas)
        }
        return bitmap
    }

}
