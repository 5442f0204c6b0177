/*
 * Posts one feedback entry, made of text plus an uploaded image's URL and size, when an Observable
 * is subscribed, and reports the outcome to that subscriber. The view model supplies the API
 * service, and a config flag chooses between two post endpoints that receive identical fields. A
 * body whose message is "success" is emitted through onNext. A null response, a null body, any
 * other message or a thrown exception becomes onError, unless the emitter is already disposed. The
 * emitter is never completed.
 */
package com.dallaren.android.eb.feedback.history.impl.viewmodel

import com.bytedance.retrofit2.mime.h
import com.selrirex.android.network.api.CDNUrlConvertUtilsDel
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.uploader.image.ImageUploadItem
import com.ss.android.common.applog.AppLog
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

//对接口进行异步处理的工作
class FeedbackPostSubscriber(private val viewModel: FeedbackHistoryViewModel,private val imageUploadItem: ImageUploadItem,private val content:String) : ObservableOnSubscribe<String> {
    override fun subscribe(emitter: ObservableEmitter<String>) {
        try{
            //调用入口
            LogDelegator.d("check_img" ,"postBoeFeedbackList！")
            // The flag only picks the endpoint; the field map and the result handling are the same
            // in both branches.
            if (AppConfigDelegate.isUseBoe){
                // If metaInfo is null, image_width and image_height are sent as the text "null",
                // because toString is called on a nullable value.
                val result = viewModel.apiService.postBoeFeedbackList(mapOf(
                    "aid" to h(AppConfigDelegate.aid.toString()),
                    "device_id" to h(AppLog.getServerDeviceId().toString()),
                    "iid" to h(AppLog.jG().toString()),
                    "appKey" to h(AppConfigDelegate.appName+"-android"),
                    "app_name" to h(AppConfigDelegate.appName),
                    "image_uri" to h(CDNUrlConvertUtilsDel.fetchWholeUrlForUploadImgWithSuffix(imageUploadItem.uri)),
                    "image_width" to h(imageUploadItem.metaInfo?.width.toString()),
                    "image_height" to h(imageUploadItem.metaInfo?.height.toString()),
                    "content" to h(content),

                    )).FT()

                // Only a body whose message equals "success" passes. A null result, a null body or
                // any other message leaves data null and falls through to the error path.
                val data = result?.body()?.takeIf { it.message == "success" }
                data?.run {
                    LogDelegator.d("check_img" ,"result is: $this")
                    emitter.onNext(message ?: "")
                    // Returning here skips the error emission below; onNext is sent without a
                    // following onComplete.
                    return
                }
                // Checking isDisposed avoids signalling an error after the subscriber has gone,
                // which RxJava 2 would route to its global error handler.
                if (!emitter.isDisposed){
                    LogDelegator.d("check_img" ,"失败")
                    emitter.onError(Exception("反馈失败！"))
                }
            }else{
                val result = viewModel.apiService.postFeedbackList(mapOf(
                    "aid" to h(AppConfigDelegate.aid.toString()),
                    "device_id" to h(AppLog.getServerDeviceId().toString()),
                    "iid" to h(AppLog.jG().toString()),
                    "appKey" to h(AppConfigDelegate.appName+"-android"),
                    "app_name" to h(AppConfigDelegate.appName),
                    "image_uri" to h(CDNUrlConvertUtilsDel.fetchWholeUrlForUploadImgWithSuffix(imageUploadItem.uri)),
                    "image_width" to h(imageUploadItem.metaInfo?.width.toString()),
                    "image_height" to h(imageUploadItem.metaInfo?.height.toString()),
                    "content" to h(content),

                    )).FT()

                val data = result?.body()?.takeIf { it.message == "success" }
                data?.run {
                    LogDelegator.d("check_img" ,"result is: $this")
                    emitter.onNext(message ?: "")
                    return
                }
                if (!emitter.isDisposed){
                    LogDelegator.d("check_img" ,"失败")
                    emitter.onError(Exception("反馈失败！"))
                }
            }
        }catch (e:Exception){
            LogDelegator.d("check_img" ,"exception")
            // Exceptions from building the fields or making the request are forwarded unchanged,
            // so subscribers see the original cause rather than the fixed failure message.
            if (!emitter.isDisposed){
                emitter.onError(e)
            }

        }
    }
}
