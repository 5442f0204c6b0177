/*
 * Applies the outcome of an avatar upload to a ProfileViewModel: success writes the returned URL
 * and image id into a copy of the state's user info, and either outcome runs the caller's
 * callback, shows a toast and logs.
 */
package com.dallaren.android.eb.mine.viewmodel

import com.bytedance.rpc.RpcException
import com.bytedance.rpc.callback.Callback2
import com.selrirex.android.standard.ui.ExToastUtil
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.json.toJSONString
import com.dallaren.android.log.LogDelegator

class AvatarUploadCallback(
    private val viewModel: ProfileViewModel,
    private val callback: () -> Unit
) : Callback2<Pb_Service.PostImageUploadResponse> {

    override fun onSuccess(response: Pb_Service.PostImageUploadResponse) {
        ProfileViewModel.updateState(viewModel) {
            // Edits a fresh copy so the previous state object stays untouched; a null data field
            // sets both avatar fields to null.
            val info = ProfileViewModel.copyUserInfo(viewModel, it.userInfo)
            info.avatarUrlV2 = response.data?.urlV2
            info.avatarImageId = response.data?.id
            it.copy(userInfo = info)
        }
        callback()
        ExToastUtil.showToast("头像上传成功！")
        LogDelegator.d("ProfileViewModel", "onSuccess=${response.toJSONString()}")
    }

    override fun onFailure(rpcException: RpcException) {
        callback()
        ExToastUtil.showToast("头像上传失败！")
        LogDelegator.e("ProfileViewModel", rpcException, rpcException.message ?: "")
    }
}
