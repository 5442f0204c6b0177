/*
 * Copies the avatar URL from fetched user info into the feedback state by passing a copying lambda
 * to the view model's runSubmitImages. When the user info is null, nothing is called and the state
 * stays as it was.
 */
package com.dallaren.android.eb.feedback.history.impl.viewmodel

import com.dallaren.android.eb.logic.proto.Pb_Service

class UserAvatarUpdater(private val viewModel: FeedbackHistoryViewModel) : (Pb_Service.UserInfo?) -> Unit {
    override fun invoke(userInfo: Pb_Service.UserInfo?) {
        if (userInfo != null) {
            FeedbackHistoryViewModel.runSubmitImages(viewModel) { state ->
                state.copy(
                    userAvatar = userInfo.avatarUrlV2,//最新的avatarUrl
                )
            }
        }
    }
}
