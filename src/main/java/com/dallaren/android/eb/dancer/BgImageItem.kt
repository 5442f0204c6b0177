package com.dallaren.android.eb.dancer

import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.eb.store.api.ExPathDelegator
import java.io.File

/**
 * A background of the dance editor: its cover, the image to download, the template it stands for
 * and the file it is stored under (local once that file exists).
 */
class BgImageItem(
    val coverUrl: String?,
    val downloadUrl: String?,
    val templateId: String?,
    var isSelected: Boolean,
    val fileName: String,
    var isLocalSource: Boolean = false,
    var isDownloading: Boolean = false
) {
    val bgId: String
        get() = templateId ?: ""

    companion object {
        fun of(template: Pb_Service.Template): BgImageItem {
            val fileName = "dance_bg_${template.templateId}"
            return BgImageItem(template.narrowTosUrl, template.bigTosUrl, template.templateId, false, fileName,
                isLocalSource = File(ExPathDelegator.IMAGE, fileName).isFile)
        }
    }
}
