/*
 * Extends WebChromeClient for one activity: it forwards progress and title changes to an optional
 * callback, supplies a small placeholder video poster, and handles full-screen custom views.
 * Showing a custom view flips the activity's requested orientation and adds the view to a
 * full-size container; hiding flips the orientation again, empties the container and hides it. The
 * container is looked up by id and created on first use, so show and hide always work on the same
 * view group.
 */
package com.ss.android.ex.webview.client

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import com.dallaren.android.eb.R

class ExWebChromeClient(
    private val listener: WebChromeCallback?,
    private val activity: Activity,
    private val customView: View?,
    private var customViewContainer: ViewGroup?
) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        listener?.onProgressChanged(view, newProgress)
    }

    override fun getDefaultVideoPoster(): Bitmap? {
        return try {
            // A 50x50 bitmap is used as the poster instead of the default; if creating it throws,
            // the super implementation's poster is returned.
            Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_4444)
        } catch (e: Exception) {
            super.getDefaultVideoPoster()
        }
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        super.onShowCustomView(view, callback)
        toggleOrientation()
        val viewContainer = this.ensureCustomViewContainer()
        viewContainer?.visibility = View.VISIBLE
        viewContainer?.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * Looks the container up by id in the activity; if absent it creates a FrameLayout with that
     * id and adds it over the content at full size, so every later call finds the same one.
     */
    private fun ensureCustomViewContainer(): ViewGroup {
        var viewContainer = activity.findViewById<ViewGroup>(R.id.adg)
        if (viewContainer == null) {
            viewContainer = FrameLayout(activity)
            viewContainer.id = R.id.adg
            activity.addContentView(viewContainer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        return viewContainer
    }

    override fun onHideCustomView() {
        toggleOrientation()
        val viewContainer = ensureCustomViewContainer()
        // The custom view is removed and the container hidden before super runs.
        viewContainer?.removeAllViews()
        viewContainer?.visibility = View.GONE

        super.onHideCustomView()
    }

    private fun toggleOrientation() {
        val orientation = activity.resources.configuration.orientation
        // Only portrait switches to landscape; any other reported orientation, including
        // landscape, switches to portrait, so the flip depends on the configuration at call time.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onReceivedTitle(view: WebView, title: String?) {
        listener?.onReceivedTitle(view, title)
    }
}
