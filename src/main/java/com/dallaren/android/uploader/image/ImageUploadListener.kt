/*
 * Collects the results of one TTImageUploader batch. A success notification becomes an
 * ImageUploadItem, with its meta JSON parsed by Gson, and is appended to list. A failure
 * notification only sets hasError. The completion notification passes the list and the flag to
 * uploadFinish, then stops and closes the uploader. Every notification is logged first and
 * forwarded to chained last.
 */
package com.dallaren.android.uploader.image

import com.google.gson.Gson
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.uploader.account.UploadConfig
import com.ss.ttuploader.TTImageInfo
import com.ss.ttuploader.TTImageUploader
import com.ss.ttuploader.TTImageUploaderListener

class ImageUploadListener(
    private val uploader: TTImageUploader,
    private val config: UploadConfig,
    private val authorization: String,
    private val uploadFinish: (List<ImageUploadItem>, Boolean) -> Unit,
    private val list: MutableList<ImageUploadItem> = mutableListOf(),
    private val chained: TTImageUploaderListener? = null
) : TTImageUploaderListener {

    /**
     * Once set, this flag never resets, so one failed file marks the whole batch as errored even
     * when other files succeeded.
     */
    private var hasError = false

    override fun onNotify(what: Int, parameter: Long, info: TTImageInfo) {
        LogDelegator.d(
            "ImageUploadHandler",
            "\nwhat = $what\nparameter = $parameter\ninfo = $info"
        )
        when (what) {
            // A single file was uploaded.
            3 -> {
                val parseInit = Gson().fromJson(info.mMetaInfo, ImageMetaInfo::class.java)
                val item = ImageUploadItem(
                    uri = info.mImageToskey,
                    fileIndex = info.mFileIndex,
                    metaInfo = parseInit
                )
                list.add(item)
            }
            // All files are done.
            0 -> {
                // uploadFinish receives the same mutable list this listener appends to, not a
                // copy.
                uploadFinish(list, hasError)
                uploader.stop()
                uploader.close()
            }
            // A single file failed.
            4 -> {
                hasError = true
            }
            else -> {
                // nothing
            }
        }
        // On completion this forwarding runs after the uploader has already been stopped and
        // closed.
        chained?.onNotify(what, parameter, info)
    }
}
