/*
 * Builds the feedback request and runs it synchronously on subscription, turning the outcome into
 * one emitted string or an error. Each CompressedImage becomes a FeedBackImage carrying its width,
 * height and url, and that list is serialized into the form fields alongside the advice and
 * contact text. Only a response whose message is "success" counts as success. Any other outcome,
 * including a thrown exception, goes to onError, but only while the emitter is not disposed.
 */
package com.dallaren.android.eb.mine.viewmodel

import com.bytedance.retrofit2.mime.h
import com.bytedance.ttnet.utils.RetrofitUtils
import com.selrirex.android.common.ui.util.CompressedImage
import com.selrirex.android.network.api.AppNetConstDel
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.mine.api.MineApiService
import com.dallaren.android.eb.mine.model.FeedBackImage
import com.dallaren.android.json.toJSONString
import com.dallaren.android.log.LogDelegator
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import org.json.JSONObject

class FeedBackSubmitObservable(private val images: List<CompressedImage>,
                               private val advice: String,
                               private val contact: String) :
        ObservableOnSubscribe<String> {

    override fun subscribe(emitter: ObservableEmitter<String>) {
        val service = RetrofitUtils.d(
                AppNetConstDel.feedBackUrl,
                MineApiService::class.java
        )
        try {
            val imageList = images.map {
                LogDelegator.d("FeedBackViewModel", "image = ${it.url}")
                FeedBackImage(
                        it.width,
                        it.height,
                        it.url
                )
            }
            // Every field value goes through h. multi_image is "1" only when images were passed,
            // and appkey is the app name with "-android" appended.
            val result = service.postMessage(
                    mutableMapOf(
                            "app_name" to h(AppConfigDelegate.appName),
                            "appkey" to h(AppConfigDelegate.appName + "-android"),
                            "content" to h(advice),
                            "multi_image" to h(if (images.isNotEmpty()) "1" else "0"),
                            "image_list" to h(imageList.toJSONString()),
                            "contact" to h(contact)
                    ).apply {
                        // extra_params with is_private_image set to 1 is added only when images
                        // exist, so text-only feedback omits that field.
                        if (images.isNotEmpty()) {
                            val json = JSONObject()
                            json.put("is_private_image", 1)
                            put("extra_params", h(json.toString()))
                        }
                    }
            )
                    .FT()
            // A null result, a null body or any message other than "success" falls through to the
            // elvis branch and is reported as a failure.
            result?.body()?.run {
                if ("success" == this.message){
                    this.message
                }else {
                    null
                }
            }?.let {
                emitter.onNext(it)
            } ?: run {
                //反馈失败
                if (!emitter.isDisposed) {
                    emitter.onError(Exception("反馈失败！"))
                }
            }
        } catch (e: Exception) {
            if (!emitter.isDisposed) {
                emitter.onError(e)
            }
        }
    }
}
