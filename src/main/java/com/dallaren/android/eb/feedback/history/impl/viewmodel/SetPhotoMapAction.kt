/*
 * Turns the view model's selected photos into path strings via getMediaPath and stores them in
 * feedbackImgStringList; a null selection gives an empty mutable list.
 */
package com.dallaren.android.eb.feedback.history.impl.viewmodel

import com.dallaren.android.eb.feedback.history.impl.state.FeedbackState
import com.luck.picture.lib.entity.LocalMedia

class SetPhotoMapAction(private val outer: SetPhotoAction) : (FeedbackState) -> FeedbackState {
    override fun invoke(state: FeedbackState) = state.copy(
        feedbackImgStringList = outer.viewModel.selectedPhotos?.map<LocalMedia, String?> { FeedbackHistoryViewModel.getMediaPath(outer.viewModel, it) }?.toMutableList() ?: mutableListOf()
    )
}
