/*
 * Copies an MP4 into the shared DCIM/Camera collection and checks whether a matching video is
 * already listed in MediaStore. copyMp4ToDCIM inserts a MediaStore row, streams the source file
 * into it, deletes the row if the copy did not complete, and reports the outcome to the listener.
 * Without scoped storage it writes to an explicit path and asks the media scanner to index that
 * path, with MediaScanListener handling completion. isMp4ExistInDCIM walks MediaStore video rows
 * to find one whose display name contains the given id.
 */
package com.dallaren.android.eb.store

import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.store.api.ISaveMediaFile
import com.dallaren.android.eb.store.api.ISaveMediaListener
import com.dallaren.android.eb.store.api.ScopedStorageDel
import com.dallaren.android.log.LogDelegator
import java.io.File
import java.io.FileInputStream

object SaveMediaFileImpl : ISaveMediaFile {
    private const val TAG = "SaveMediaFileImpl"

    @JvmField
    var changeQuickRedirect:ChangeQuickRedirect ?= null

    /**
     * Gives Java callers a static accessor that returns the single object instance.
     */
    @JvmStatic
    fun getInst(): SaveMediaFileImpl = this

    override fun copyMp4ToDCIM(
        oldPath: String,
        fileName: String,
        listener: ISaveMediaListener
    ) {
        if (PatchProxy.proxy(arrayOf(oldPath, fileName, listener), this,changeQuickRedirect,false, 8631).isSupported) {
            return
        }
        if (oldPath == null) {
            return
        }
        val values = ContentValues()
        values.put(
            MediaStore.Video.Media.DISPLAY_NAME,
            fileName
        )
        values.put(
            MediaStore.Video.Media.MIME_TYPE,
            "video/mp4"
        )
        // DATE_TAKEN is only set on Android Q and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(
                MediaStore.Video.Media.DATE_TAKEN,
                System.currentTimeMillis()
            )
        }
        val newPath: String?
        if (ScopedStorageDel.isScopedStorage()) {
            values.put(
                MediaStore.Video.Media.RELATIVE_PATH,
                Environment.DIRECTORY_DCIM + File.separator + "Camera"
            )
            newPath = null
        } else {
            // Without scoped storage the target folder is built from the external storage root,
            // and if it cannot be created the listener is told of the failure at once.
            val directory = File(
                Environment.getExternalStorageDirectory().absolutePath + File.separator +
                        Environment.DIRECTORY_DCIM + File.separator + "Camera"
            )
            if (!directory.exists()) {
                if (!directory.mkdirs()) {
                    listener.saveFailed()
                    return
                }
            }
            values.put(
                MediaStore.Video.Media.DATA,
                directory.absolutePath + File.separator + fileName
            )
            newPath = directory.absolutePath + File.separator + fileName
        }
        // The insert may return null, and then no copy is attempted and the save is reported as
        // failed.
        val uri = AppConfigDelegate.context.contentResolver.insert(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            values
        )
        LogDelegator.i(TAG, "copyMp4ToDCIM, uri = $uri")
        // This becomes true only after every byte is copied and flushed; a null output stream or
        // any exception leaves it false.
        var success = false
        if (uri != null) {
            try {
                // The copy runs in 1024-byte chunks until read returns -1; use closes both streams
                // even when an exception is thrown.
                AppConfigDelegate.context.contentResolver
                    .openOutputStream(uri)?.use { outputStream ->
                        FileInputStream(oldPath)
                            .use { fis ->
                                var byteread = 0
                                val buffer = ByteArray(1024)
                                while (fis.read(buffer).also { byteread = it } != -1) {
                                    outputStream.write(buffer, 0, byteread)
                                }
                            }
                        outputStream.flush()
                        success = true
                    }
            } catch (t: Exception) {
                LogDelegator.e(TAG, "copyMp4ToDCIM fail, exception = ${t.message}")
            }
            // The inserted row is deleted after a failed copy so that no incomplete entry stays in
            // the collection.
            if (!success) {
                try {
                    AppConfigDelegate.context.contentResolver.delete(uri, null, null)
                } catch (t: Exception) {
                    LogDelegator.e(TAG, "copyMp4ToDCIM delete fail, exception = ${t.message}")
                }
            }
        }
        // The scan runs whenever an explicit path was set, whether or not the copy succeeded.
        if (newPath != null) {
            MediaScannerConnection.scanFile(
                AppConfigDelegate.context, arrayOf(newPath), null, MediaScanListener
            )
        }
        // Once the method gets this far, the listener receives exactly one of saveSuccess or
        // saveFailed.
        if (success) {
            listener.saveSuccess()
        } else {
            listener.saveFailed()
        }
    }

    /**
     * Returns true at the first MP4 row whose display name contains videoId and whose duration and
     * size are both positive; otherwise it returns false, including when the query gives no
     * cursor.
     */
    override fun isMp4ExistInDCIM(context: Context, videoId: String):Boolean {
        val result=PatchProxy.proxy(arrayOf(context,videoId),this,changeQuickRedirect,false,8630)
        if(result.isSupported){
            return result.result as Boolean
        }
        val collection: Uri =  MediaStore.Video.Media.EXTERNAL_CONTENT_URI

        val projection = arrayOf(
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DURATION,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.DATE_MODIFIED,
        )

        // The query matches MIME type video/mp4 across the whole external video collection and
        // lists rows from the most recently modified.
        val selection = MediaStore.MediaColumns.MIME_TYPE + "=?"
        val selectionArgs = arrayOf("video/mp4")
        val sortOrder = MediaStore.MediaColumns.DATE_MODIFIED + " desc"

        val cursor = context.contentResolver.query(
            collection,
            projection,
            selection,
            selectionArgs,
            sortOrder
        )

        cursor?.use {
            while (it.moveToNext()) {
                val pathAndroidQ = it.getString(it.getColumnIndex(MediaStore.Video.Media.DATA))
                var duration = it.getInt(it.getColumnIndex(MediaStore.Video.Media.DURATION))  // ms
                var size = it.getLong(it.getColumnIndex(MediaStore.Video.Media.SIZE))  // byte
                // A negative size is replaced by the file's length on disk, so -1 for a 2048-byte
                // file becomes 2048; a missing file gives length 0 and the row fails the check
                // below.
                if (size < 0) {
                    LogDelegator.e(
                        TAG,
                        "this video size < 0 $pathAndroidQ"
                    )
                    if (pathAndroidQ != null) {
                        val file = File(pathAndroidQ)
                        size = file.length()
                    }
                }
                val displayName = it.getString(it.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME))
                // For example, videoId "abc" matches "clip_abc.mp4" only when duration is above 0
                // ms and size is above 0 bytes.
                if (displayName != null && displayName.contains(videoId) && duration > 0 && size > 0) {
                    return true
                }
            }
        }
        return false
    }
}
