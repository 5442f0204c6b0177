/*
 * Uploads images to an image upload endpoint and gathers the results for batches. uploadBitmap
 * posts one byte array as a multipart file and passes the callback straight to the RPC service.
 * uploadMultiBitmap compresses each path on the caller's thread. On a network pool thread it then
 * starts one upload per image and waits on a latch until every upload has reported back. It
 * delivers the list, or null, on the UI thread.
 */
package com.dallaren.android.eb.mine.util

import com.bytedance.rpc.RpcException
import com.bytedance.rpc.callback.Callback2
import com.bytedance.rpc.RequestParams
import com.bytedance.rpc.RpcClient
import com.selrirex.android.common.ui.util.BitmapCompressor
import com.selrirex.android.common.ui.util.CompressedImage
import com.selrirex.android.network.ttnet.AppNetConst
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.threadpool.PrekThreadPool
import com.dallaren.android.threadpool.uiThread
import java.util.ArrayList
import java.util.concurrent.CountDownLatch

object UploadService {

    private val TAG = "UploadService"

    interface IUploadApi {
        @com.bytedance.rpc.annotation.RequestLine("\$POST /api/v1/image/upload")
        fun uploadImage(requestParams: RequestParams, callback: Callback2<Pb_Service.PostImageUploadResponse>)
    }

    /**
     * Computed on each access, so every upload calls RpcClient.getService again.
     */
    private val api: IUploadApi
        get() = RpcClient.getService(IUploadApi::class.java)

    fun uploadBitmap(bytes: ByteArray,
                     callback: Callback2<Pb_Service.PostImageUploadResponse>) {
        val params = RequestParams()
        params.a(bytes, "multipart/form-data", "file", "good.jpg")
        RpcClient.serviceConfig(IUploadApi::class.java).hB(AppNetConst.baseUrl)
        api.uploadImage(params, callback)
    }

    fun uploadMultiBitmap(filePathList: List<String>,
                          callback: (List<CompressedImage>?) -> Unit) {
        val imageList = ArrayList<CompressedImage>()
        for (path in filePathList) {
            // Paths whose compression returns null are dropped, so the list can be shorter than
            // filePathList.
            BitmapCompressor.compressFile(path)?.let {
                imageList.add(it)
            }
        }
        PrekThreadPool.network().submit(object : Runnable {
            val list = imageList
            override fun run() {
                // There is one count per image, and each callback counts down once. Await returns
                // when every upload has succeeded or failed; with an empty list the count is zero
                // and it returns at once.
                val latch = CountDownLatch(list.size)
                LogDelegator.d(TAG, "upload image:${list.size}")
                for (image in list) {
                    uploadBitmap(image.imageBytes, object : Callback2<Pb_Service.PostImageUploadResponse> {
                        override fun onSuccess(t: Pb_Service.PostImageUploadResponse?) {
                            LogDelegator.d(TAG, "upload success")
                            // Set the url before releasing the waiting thread so it sees the result
                            image.url = t?.data?.url ?: ""
                            latch.countDown()
                        }

                        override fun onFailure(error: RpcException?) {
                            LogDelegator.d(TAG, "upload error:$error")
                            latch.countDown()
                        }

                    })
                }
                latch.await()
                var hasError = false
                for (img in list) {
                    // onFailure leaves url untouched. A success whose response has no url stores
                    // an empty string, which also counts as an error here.
                    if (img.url.isNullOrEmpty()) {
                        hasError = true
                    }
                }
                LogDelegator.d(TAG, "upload image success:${!hasError}")
                uiThread {
                    // Any error makes the whole batch report null; otherwise callers get the same
                    // list with urls filled in.
                    callback(if (hasError) null else list)
                }
            }

        })
    }
}
