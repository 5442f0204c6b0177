/*
 * Stores the user's picked photos on the view model, then passes runSubmitImages a state mapper
 * built from this action.
 */
package com.dallaren.android.eb.feedback.history.impl.viewmodel

import com.luck.picture.lib.entity.LocalMedia
import com.dallaren.android.eb.feedback.history.impl.state.FeedbackState

class SetPhotoAction(val viewModel: FeedbackHistoryViewModel, private val imagePath: List<LocalMedia>) : (FeedbackState) -> Unit {
    override fun invoke(_state: FeedbackState) {
        viewModel.selectedPhotos = imagePath
        FeedbackHistoryViewModel.runSubmitImages(viewModel, SetPhotoMapAction(this))
    }
}
