/*
 * Removes one selected photo by position and then rebuilds the state's image path list from the
 * photos that remain. The viewModel's selectedPhotos list is replaced with a copy minus the entry
 * at index, but only when the current state's feedbackImgStringList holds more than index entries.
 * runSubmitImages then gets a reducer that maps each remaining photo through getMediaPath.
 */
package com.dallaren.android.eb.feedback.history.impl.viewmodel

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.feedback.history.impl.state.FeedbackState
import com.luck.picture.lib.entity.LocalMedia

class DeletePhotoUpdate(private val viewModel: FeedbackHistoryViewModel, private val index: Int) :
    (FeedbackState) -> Unit {
    override fun invoke(state: FeedbackState) {
        if (PatchProxy.proxy(arrayOf(state), this, changeQuickRedirect, false, 2241).isSupported) return
        val feedbackImgStringList =
            state.feedbackImgStringList?.takeIf { it.size > index }
        feedbackImgStringList?.let {
            // toMutableList makes a copy, so the old list object is left unchanged and a new one
            // is assigned.
            viewModel.selectedPhotos = viewModel.selectedPhotos?.toMutableList()?.apply { removeAt(index) }
        }
        FeedbackHistoryViewModel.runSubmitImages(viewModel) {
            val proxyResult: PatchProxyResult =
                PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 2240)
            if (proxyResult.isSupported)
                return@runSubmitImages proxyResult.result as FeedbackState
            val result =
                viewModel.selectedPhotos?.map<LocalMedia, String?> { FeedbackHistoryViewModel.getMediaPath(viewModel, it) }?.toMutableList() ?: mutableListOf()
            it.copy(
                feedbackImgStringList = result,
            )
        }
    }

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
