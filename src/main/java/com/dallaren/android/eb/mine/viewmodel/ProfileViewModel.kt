/*
 * Holds profile-editing state: loaded user info is padded with defaults and kept twice, as an
 * unchanged baseline and as the editable userInfo in ProfileState. Setters replace userInfo with
 * an edited copy rather than mutating it, and checkUserInfoModified compares that copy against the
 * baseline. Submitting sends the current fields to UserManagerDelegator and records the outcome in
 * submitUserInfoAsync, while avatar uploads go through AvatarUploadCallback, which writes back via
 * updateState and copyUserInfo.
 */
package com.dallaren.android.eb.mine.viewmodel

import android.os.SystemClock
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.bytedance.rpc.RpcException
import com.selrirex.android.standard.ui.core.MvRxViewModel
import com.dallaren.android.eb.account.api.UserManagerDelegator
import com.dallaren.android.eb.account.api.listener.UpdateCallback
import com.dallaren.android.eb.account.api.listener.UpdateResponse
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.eb.mine.model.Sex
import com.dallaren.android.eb.mine.util.UploadService
import com.selrirex.android.common.ui.util.BitmapCompressor
import com.dallaren.android.json.toJSONString
import com.dallaren.android.log.LogDelegator

class ProfileViewModel(state: ProfileState) : MvRxViewModel<ProfileState>(state) {
    /**
     * Baseline for checkUserInfoModified; replaced only when UserInfoLoadCallback runs.
     */
    private var originalUserInfo = createDefaultUserInfo()
    /**
     * Set by setBirthday even when the new value equals the old one, and never reset here.
     */
    var birthdayChanged = false
    var newcomerConf: Pb_Service.NewcomerConf? = null
    companion object {
        private val DEFAULT_SEX = Sex.Male.value

        fun createDefaultUserInfo(): Pb_Service.UserInfo {
            return Pb_Service.UserInfo().apply {
                name = "神秘宝贝"
                sex = DEFAULT_SEX
                birthday = 1451577600000L
                avatarUrlV2 = ""
            }
        }

        /**
         * 复制用户信息，并用默认值补全为空的性别、昵称、生日和头像
         */
        private fun withDefaults(model: ProfileViewModel, userInfo: Pb_Service.UserInfo?): Pb_Service.UserInfo {
            val info = copyUserInfo(model, userInfo)
            // On top of copyUserInfo, which already defaults a zero sex, this replaces an empty or
            // null name and a zero or null birthday, and turns a null avatar URL into an empty
            // string.
            info.sex = userInfo?.sex?.takeIf { it != 0 } ?: DEFAULT_SEX
            info.name =
                userInfo?.name?.takeIf { it.isNotEmpty() } ?: "神秘宝贝"
            info.birthday = userInfo?.birthday?.takeIf { it != 0L } ?: 1451577600000L
            info.avatarUrlV2 = userInfo?.avatarUrlV2?.takeIf { it.isNotEmpty() } ?: ""
            return info
        }

        /**
         * Only the eight fields set below are carried over; a null input yields sex DEFAULT_SEX,
         * birthday 0, empty image id and city, and null name and avatar URL.
         */
        internal fun copyUserInfo(model: ProfileViewModel, it: Pb_Service.UserInfo?): Pb_Service.UserInfo {
            return Pb_Service.UserInfo().apply {
                sex = it?.sex?.takeIf { it != 0 } ?: DEFAULT_SEX
                name = it?.name
                birthday = it?.birthday ?: 0
                avatarUrlV2 = it?.avatarUrlV2
                avatarImageId = it?.avatarImageId ?: ""
                englishLearnedTime = it?.englishLearnedTime ?: 0
                hasCompletedInfo = it?.hasCompletedInfo ?: false
                loginCity = it?.loginCity ?: ""
            }
        }

        private fun submitPersonalInfo(
            model: ProfileViewModel,
            name: String?,
            sex: Int,
            birthday: Long?,
            imageId: String?,
            englishLearnedTime: Int?
        ) {
            model.withState { state ->
                val params = HashMap<String, Any>()
                // Null arguments are left out of params, while sex and has_completed_info are
                // always sent.
                birthday?.let { params["birthday"] = it }
                params["sex"] = sex
                name?.let { params["name"] = it }
                imageId?.let { params["avatar_image_id"] = it }
                englishLearnedTime?.let { params["english_learned_time"] = it }
                params["has_completed_info"] = true
                UserManagerDelegator.updateUserInfo(params, object : UpdateCallback {
                    override fun onResult(response: UpdateResponse?, error: RpcException?) {
                        // A null response or any non-zero err_no counts as failure; with no
                        // RpcException, the Fail wraps an IllegalArgumentException carrying the
                        // response as JSON.
                        if (response?.err_no == 0) {
                            val mockResponse =
                                UpdateResponse(SystemClock.currentThreadTimeMillis().toString(), "", 0)
                            updateState(model) {
                                it.copy(submitUserInfoAsync = Success(mockResponse))
                            }
                        } else {
                            updateState(model) {
                                it.copy(submitUserInfoAsync = Fail(error ?: IllegalArgumentException(response.toJSONString())))
                            }
                        }
                    }
                })
            }
        }

        /**
         * Routes reducer-style updates from AvatarUploadCallback and the companion helpers into
         * setState.
         */
        internal fun updateState(model: ProfileViewModel, function: (ProfileState) -> ProfileState) {
            model.setState {
                function(this)
            }
        }
    }

    /**
     * 检查用户基本信息是否更改过
     */
    fun checkUserInfoModified(callback: (changed: Boolean) -> Unit) {
        withState {
            // Only sex, name, avatar URL, birthday and englishLearnedTime are compared; for
            // example, a changed avatarImageId with the same URL reports false.
            callback(
                !(originalUserInfo.sex == it.userInfo.sex
                    && originalUserInfo.name == it.userInfo.name
                    && originalUserInfo.avatarUrlV2 == it.userInfo.avatarUrlV2
                    && originalUserInfo.birthday == it.userInfo.birthday
                    && originalUserInfo.englishLearnedTime == it.userInfo.englishLearnedTime)
            )
        }
    }

    fun setName(name: String?) {
        updateState(this) {
            val info = copyUserInfo(this, it.userInfo)
            info.name = name
            it.copy(userInfo = info)
        }
    }

    fun setGender(gender: Int) {
        updateState(this) {
            val info = copyUserInfo(this, it.userInfo)
            info.sex = gender
            it.copy(userInfo = info)
        }
    }

    fun setBirthday(birthday: Long) {
        birthdayChanged = true
        updateState(this) {
            val info = copyUserInfo(this, it.userInfo)
            info.birthday = birthday
            it.copy(userInfo = info)
        }
    }

    fun submit() {
        // Sends the current state's fields, including an avatarImageId set by a successful upload;
        // the result arrives later in submitUserInfoAsync.
        withState {
            val info = it.userInfo
            submitPersonalInfo(
                this,
                info.name,
                info.sex,
                info.birthday,
                info.avatarImageId,
                info.englishLearnedTime
            )
        }
    }

    /**
     * The photo at path, compressed, becomes the avatar: once uploaded, the state takes its URL
     * and image id (saved with the next submit); callback runs either way.
     */
    fun uploadAvatar(path: String, callback: () -> Unit) {
        // The file is compressed before upload and only its bytes are sent.
        UploadService.uploadBitmap(BitmapCompressor.compressFile(path).imageBytes, AvatarUploadCallback(this, callback))
    }

    fun setUserInfo(info: Pb_Service.UserInfo?) {
        LogDelegator.d("ProfileViewModel", "setUserInfo, $info")
        // A null info is ignored and leaves the state unchanged; a non-null one replaces userInfo
        // as given, without defaults.
        info?.let {
            updateState(this) {
                it.copy(userInfo = info)
            }
        }
    }

    /**
     * Loader callback that seeds both the baseline and the editable state from the same fetched
     * info.
     */
    class UserInfoLoadCallback(private val viewModel: ProfileViewModel) : (Pb_Service.UserInfo?) -> Unit {
        override fun invoke(info: Pb_Service.UserInfo?) {
            viewModel.apply {
                // withDefaults runs twice, so the baseline and the state never share one object.
                originalUserInfo = withDefaults(viewModel, info)
                setUserInfo(withDefaults(this, info))
            }
        }
    }
}
