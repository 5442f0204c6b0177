/*
 * Reacts to screenshots taken while the app runs by logging each one and passing UPLOAD_HOUR and
 * SCENE_SCREEN_SHOT to ALogUploadDelegate.uploadALogThrottle. The constructor prepares and builds
 * a ScreenShotListenManager from the app context. initListener then works on an I/O thread: it
 * registers the screenshot listener and forwards the app's background and foreground switches to
 * the same manager.
 */
package com.selrirex.android.monitor.content

import com.selrirex.android.monitor.api.ALogUploadDelegate
import com.selrirex.android.monitor.api.content.IScreenShotMonitor
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.appcontext.lifecycle.AppLifecycleMonitor
import com.dallaren.android.appcontext.lifecycle.AppStateListener
import com.dallaren.android.executor.ioThread
import com.dallaren.android.log.LogDelegator

class ScreenShotMonitor : IScreenShotMonitor {
    companion object {
        private const val TAG = "ScreenShotMonitor"
        private const val SCENE_SCREEN_SHOT = "screen_shot"
        private const val UPLOAD_HOUR = 1
    }

    private val screenShotListenManager: ScreenShotListenManager

    init {
        val context = AppConfigDelegate.getContext()
        // The static prepare step runs before the manager is constructed. The field is a non-null
        // val with no initializer, so init must assign it.
        ScreenShotListenManager.prepare()
        screenShotListenManager = ScreenShotListenManager(context)
    }

    override fun initListener() {
        ioThread {
            screenShotListenManager.addListener(object : ScreenShotListenManager.ScreenShotListener {
                override fun onScreenShot(screenShot: String) {
                    LogDelegator.d(TAG, "on screen shot: $screenShot")
                    // Every screenshot reaches this call, and uploadALogThrottle decides whether
                    // an upload actually happens.
                    ALogUploadDelegate.uploadALogThrottle(UPLOAD_HOUR, SCENE_SCREEN_SHOT)
                }

            })
            // Follow the app's foreground / background state
            AppLifecycleMonitor.addListener(object : AppStateListener {
                override fun onBackground() {
                    // Each lifecycle switch is posted to the I/O thread again rather than handled
                    // on the thread the callback arrives on.
                    ioThread {
                        screenShotListenManager.onAppBackground()
                    }
                }

                override fun onForeground() {
                    ioThread {
                        screenShotListenManager.onAppForeground()
                    }
                }
            })
        }
    }
}
