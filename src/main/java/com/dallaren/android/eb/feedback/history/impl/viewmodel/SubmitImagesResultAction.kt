/*
 * Handles the batch upload result. It calls uploadImage for each item, and once every callback has
 * reported back, it refetches the feedback history and reports success.
 */
package com.dallaren.android.eb.feedback.history.impl.viewmodel

import android.util.Log
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.uploader.image.ImageUploadItem

class SubmitImagesResultAction(private val outer: SubmitImagesAction) : (List<ImageUploadItem>, Boolean) -> Unit {
    override fun invoke(uriList: List<ImageUploadItem>, isFail: Boolean) {
        // A failed or empty batch is reported once as a network error.
        if (isFail || uriList.isEmpty()) {
            LogDelegator.d("check_img", "上传失败！")
            outer.onResult(false, "您的网络遇到了问题，请重试")
            return
        }
        LogDelegator.d("check_img", "上传成功！uriList: $uriList")
        // These counters are shared by all per-item callbacks. Each item's callback is expected to
        // fire once, or the completion check can misfire or never match.
        var sucNum = 0
        var failNum = 0
        uriList.forEachIndexed { _, imageUploadItem ->
            FeedbackHistoryViewModel.uploadImage(
                outer.viewModel,
                "[ 用户回复单张图片 - image ]",
                imageUploadItem
            ) {
                    if (it > 0) {
                        sucNum++
                    } else {
                        failNum++
                    }
                    Log.d("check_img", "sucNum: $sucNum, failNum: $failNum")
                    // Example: three items returning 1, 0 and 2 give sucNum 2 and failNum 1, so
                    // the third callback reaches 3 and triggers the refetch.
                    if (sucNum + failNum == uriList.size) {
                        // 所有图片上传完毕
                        val baseVersion = outer.viewModel.sortedFeedbackIds.peek()
                        outer.viewModel.fetchFeedbackHistory(0,
                            baseVersion,
                            uriList.size,
                            { _ -> },
                            //重拉取成功/失败的回调
                            outer.onResult,
                            FeedbackHistoryViewModel.FeedbackPlusType.NEW_PLUS_OLD
                        )

                        // Success is reported here only when every item returned a positive value.
                        // Partial failures rely on the refetch's onResult.
                        if (sucNum == uriList.size) {
                            outer.onResult(true, "更新成功")
                        }
                    }
            }
        }
    }
}
