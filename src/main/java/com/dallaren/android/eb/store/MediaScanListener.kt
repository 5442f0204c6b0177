/*
 * Called when a media scan finishes: it broadcasts a scan-file intent for the scanned item's Uri
 * through the app context and logs the event.
 */
package com.dallaren.android.eb.store

import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.log.LogDelegator

object MediaScanListener : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
        if(PatchProxy.proxy(arrayOf(path, uri), this,changeQuickRedirect,false, 8629).isSupported) {
            return
        }
        // The Uri from the scanner may be null, in which case the intent carries no data.
        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        mediaScanIntent.data = uri
        AppConfigDelegate.context.sendBroadcast(mediaScanIntent)
        LogDelegator.d("SaveMediaFileImpl", "media scanner connection, scan file")
    }

    @JvmField
    var changeQuickRedirect:ChangeQuickRedirect ?= null
}
