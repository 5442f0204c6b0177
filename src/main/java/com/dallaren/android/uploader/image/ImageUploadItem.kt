package com.dallaren.android.uploader.image

/**
 * 图片上传项
 * @param uri 远端存储后的uri
 * @param metaInfo 目标图片的详细信息，可为null
 * @param fileIndex 文件index
 */
data class ImageUploadItem(
    val uri: String? = "",
    val fileIndex: Int = 0,
    val metaInfo: ImageMetaInfo? = null
) {
    /**
     * Prints as ImageInfo rather than the class name in logs and strings.
     */
    override fun toString(): String {
        return "ImageInfo(uri=$uri, fileIndex=$fileIndex, metaInfo=$metaInfo)"
    }
}
