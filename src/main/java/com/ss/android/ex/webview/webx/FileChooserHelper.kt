package com.ss.android.ex.webview.webx

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * A page's file input: opens the system picker from the activity and hands the picked files back
 * to the page (none when the pick is cancelled).
 */
class FileChooserHelper(private val activity: Activity) {
    private var pending: ValueCallback<Array<Uri?>?>? = null

    fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri?>?>,
        fileChooserParams: WebChromeClient.FileChooserParams
    ): Boolean {
        // An earlier pick that never came back is answered with nothing first.
        pending?.onReceiveValue(null)
        pending = filePathCallback
        return try {
            activity.startActivityForResult(fileChooserParams.createIntent(), REQUEST_CODE)
            true
        } catch (e: ActivityNotFoundException) {
            pending = null
            false
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_CODE) {
            return
        }
        pending?.onReceiveValue(if (resultCode == Activity.RESULT_OK) picked(data) else null)
        pending = null
    }

    /** The files picked: the clip's items, else the one file. */
    private fun picked(data: Intent?): Array<Uri?>? {
        val clip = data?.clipData
        if (clip != null && clip.itemCount > 0) {
            return Array(clip.itemCount) { clip.getItemAt(it).uri }
        }
        return data?.data?.let { arrayOf<Uri?>(it) }
    }

    companion object {
        const val REQUEST_CODE = 0x5CF
    }
}
