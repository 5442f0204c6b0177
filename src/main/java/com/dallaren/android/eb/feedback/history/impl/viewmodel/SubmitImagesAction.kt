/*
 * Starts uploading the reply images listed in the state. It wraps the result and failure handlers,
 * then requests an upload auth on the io scheduler. A successful response goes to
 * UploadAuthConsumer holding the upload action, and errors go to UploadErrorConsumer.
 */
package com.dallaren.android.eb.feedback.history.impl.viewmodel

import com.dallaren.android.eb.feedback.history.impl.state.FeedbackState
import com.dallaren.android.eb.feedback.history.impl.utils.ImageUploadHelper.TokenFailedAction
import com.dallaren.android.eb.feedback.history.impl.utils.ImageUploadHelper.UploadAction
import com.dallaren.android.eb.feedback.history.impl.utils.ImageUploadHelper.UploadAuthConsumer
import com.dallaren.android.eb.feedback.history.impl.utils.ImageUploadHelper.UploadErrorConsumer
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.threadpool.PrekScheduler

class SubmitImagesAction(val viewModel: FeedbackHistoryViewModel, val onResult: (isSuccess: Boolean, message: String) -> Unit) : ((FeedbackState) -> Unit) {
    override fun invoke(_state: FeedbackState) {
        //逐张上传用户的回复图片到服务端
        LogDelegator.d("check_img", "submitFeedbackImageOneByOne！")
        // A null or empty list returns here without ever calling onResult.
        _state.feedbackImgStringList?.let {
            if (it.isEmpty()) {
                return
            }
            // Null paths from getMediaPath are dropped, so fewer images than were selected may be
            // uploaded.
            val imagePaths = it.filterNotNull().toTypedArray()
            val uploadAction = UploadAction(imagePaths, SubmitImagesResultAction(this))
            // Auth errors end in SubmitImagesFailAction, which reports a network error through
            // onResult.
            val tokenFailedAction = TokenFailedAction(SubmitImagesFailAction(this))
            // Fetch the upload auth first, then upload the images with it
            Pb_Service.getImageUploadAuthRxJava(Pb_Service.GetImageUploadAuthRequest())
                .subscribeOn(PrekScheduler.io())
                .subscribe(UploadAuthConsumer(uploadAction), UploadErrorConsumer(tokenFailedAction))
        }
    }
}
