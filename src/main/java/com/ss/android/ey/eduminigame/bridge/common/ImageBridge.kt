package com.ss.android.ey.eduminigame.bridge.common

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import com.dallaren.android.log.LogDelegator
import com.ss.android.ey.eduminigame.annotion.GameBridge
import com.ss.android.ey.eduminigame.annotion.GameBridgeMethod
import com.ss.android.ey.eduminigame.bridge.base.BridgeInvokerContext
import com.ss.android.ey.eduminigame.init.AppInit
import org.json.JSONObject
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.OutputStream

/**
 * @desc : 小游戏相关的，与图片有关的接口
 */
@GameBridge
class ImageBridge {
    /**
     * saveImageToPhotosAlbum decodes a base64 image from the payload and stores it through
     * saveImage. It always answers with onSuccess and a "success" flag. convertUriUrl maps a uri
     * through urlGenerator.transformKey. saveImage inserts a MediaStore row for a timestamped JPEG
     * under DCIM/Camera and then writes the compressed bitmap to the Uri it gets back. If writing
     * fails, it deletes that row.
     */
    @GameBridgeMethod("saveImageToPhotosAlbum")
    fun saveImageToPhotosAlbum(bridgeInvokerContext: BridgeInvokerContext) {
        val imageBase64String = bridgeInvokerContext.data.getString("imageBase64")

        // The first 22 characters are dropped before decoding, so the rest of the string must be
        // plain base64.
        val imageBytes = Base64.decode(imageBase64String.substring(22), Base64.DEFAULT)

        // decodeByteArray returns null for bytes it can't read as an image, and that leads to
        // success false.
        val decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)

        // 保存并获得结果
        val saved = decodedImage != null && Companion.saveImage(bridgeInvokerContext.context, decodedImage) == true

        // 生成Js所需要的回复并返回给Js
        val response = JSONObject()
        // A failed decode or save is still delivered through onSuccess, so the JS side must check
        // this flag.
        response.put("success", saved)
        bridgeInvokerContext.callback.onSuccess(response)
    }

    @GameBridgeMethod("convertUriUrl")
    fun converUriUrl(bridgeInvokerContext: BridgeInvokerContext) {
        val sourceUri = bridgeInvokerContext.data.getString("uri")

        val call = bridgeInvokerContext.callback

        val response = JSONObject()
        // With no urlGenerator the value is null, and JSONObject.put with a null value removes the
        // key, so "url" is absent from the reply.
        response.put("url", AppInit.urlGenerator?.transformKey(sourceUri))
        call.onSuccess(response)
    }


    /**
     * 负责将图片保存到系统相簿的类
     */
    companion object {
        /**
         * 保存图片
         * @param context 上下文
         * @param bitmap 位图，就是原始的图片
         * @return true代表成功，false代表失败
         */
        fun saveImage(context: Context, bitmap: Bitmap): Boolean? {
            // The name comes from the current time in milliseconds.
            val fileName = System.currentTimeMillis().toString() + ".jpg"

            // 用ContentValues来包裹文件相关的信息
            val contentValues = ContentValues()
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            contentValues.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis())

            // Under scoped storage (Android Q and later, not in legacy mode), the folder is given
            // as RELATIVE_PATH. Otherwise an absolute DATA path is used, and the folder must exist
            // first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && !Environment.isExternalStorageLegacy()
            ) {
                contentValues.put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_DCIM + File.separator + "Camera"
                )
            } else {
                val imageDir =
                    Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera"
                val file = File(imageDir)

                // If the folder can't be created, saveImage returns false before any MediaStore
                // row is inserted.
                if (file.exists() || file.mkdirs()) {
                    contentValues.put(
                        MediaStore.MediaColumns.DATA,
                        file.absolutePath + File.separator + fileName
                    )
                } else {
                    return false
                }
            }

            val uri =
                context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

            // insert can return null; saveImage then reports false and writes nothing.
            if (uri != null) {
                var outputStream: OutputStream? = null
                var result = false

                try {
                    outputStream = context.contentResolver.openOutputStream(uri)

                    if (outputStream != null) {
                        // JPEG quality 100; compress returns false when the bitmap can't be
                        // written to the stream.
                        if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                            result = true
                        }
                    }
                } catch (e: FileNotFoundException) {
                    LogDelegator.e("ImageBridge", "saveImage fail, exception = $e")
                } finally {
                    try {
                        outputStream?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                // Removes the inserted row so that no empty image entry stays in the album.
                if (!result) {
                    context.contentResolver.delete(uri, null, null)
                }
                return result
            } else {
                return false
            }
        }
    }
}
