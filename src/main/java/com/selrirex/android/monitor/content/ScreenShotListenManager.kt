/*
 * One ContentObserver per image store URI, internal and external, runs on the main-thread handler.
 * Each change queries that store's newest image and hands its path to every listener if the path
 * names a screenshot, the image was added since prepare and the path is not the one last reported.
 * addListener also starts watching, onAppForeground and onAppBackground register and unregister
 * the observers, and startTime is shared by all instances.
 */
package com.selrirex.android.monitor.content

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore

/**
 * Watches the media store while the app is in the foreground: a new image whose path names a
 * screenshot, added since prepare, is reported to the listeners once.
 */
class ScreenShotListenManager(private val context: Context) {

    interface ScreenShotListener {
        fun onScreenShot(screenShot: String)
    }

    companion object {
        private val KEYWORDS = arrayOf("screenshot", "screen_shot", "screen-shot", "screen shot", "screencapture", "screencap")
        private val URIS = arrayOf(MediaStore.Images.Media.INTERNAL_CONTENT_URI, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

        /** Images added before this time (ms since the epoch) are not screenshots of this run. */
        @Volatile
        private var startTime = 0L

        @JvmStatic
        fun prepare() {
            startTime = System.currentTimeMillis()
        }
    }

    private val listeners = ArrayList<ScreenShotListener>()
    private val handler = Handler(Looper.getMainLooper())
    private var observers: List<ContentObserver>? = null
    private var lastReported: String? = null

    fun addListener(listener: ScreenShotListener) {
        synchronized(listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener)
            }
        }
        // Each add starts watching; a repeated call returns at once while observers are
        // registered.
        onAppForeground()
    }

    @Synchronized
    fun onAppForeground() {
        if (observers != null) {
            return
        }
        observers = URIS.map { uri ->
            object : ContentObserver(handler) {
                override fun onChange(selfChange: Boolean) {
                    check(uri)
                }
            }.also { context.contentResolver.registerContentObserver(uri, true, it) }
        }
    }

    @Synchronized
    fun onAppBackground() {
        observers?.forEach { context.contentResolver.unregisterContentObserver(it) }
        observers = null
    }

    private fun check(uri: Uri) {
        val cursor = try {
            context.contentResolver.query(
                uri,
                arrayOf(MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED),
                null, null,
                MediaStore.Images.ImageColumns.DATE_ADDED + " desc"
            )
        } catch (e: SecurityException) {
            // Without read permission the query throws SecurityException; that change is then
            // ignored, as is a null cursor.
            null
        } ?: return
        cursor.use {
            if (!it.moveToFirst()) {
                return
            }
            val path = it.getString(0) ?: return
            // DATE_ADDED is in seconds
            val added = it.getLong(1) * 1000
            val lower = path.lowercase()
            // One second of slack covers DATE_ADDED's whole seconds: with prepare at 12800 ms, an
            // image stamped 12 s (12000 ms) passes, as 12000 is not below 11800.
            if (added < startTime - 1000 || KEYWORDS.none { key -> lower.contains(key) } || path == lastReported) {
                return
            }
            lastReported = path
            // Listeners run on a copy taken under the lock, so a listener that adds another does
            // not change the list being walked.
            synchronized(listeners) { listeners.toTypedArray() }.forEach { listener -> listener.onScreenShot(path) }
        }
    }
}
