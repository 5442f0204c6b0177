/*
 * Connects an MvRx ProfileViewModel to an Epoxy list. Every state emission is handed to
 * ProfileController, which rebuilds the header, name, birthday and sex rows from userInfo, and
 * edits in those rows call the view model's setters. onCreate also starts a network refresh of the
 * user info, and the save button submits. The submitUserInfoAsync subscription then ends the
 * loading, shows a toast and routes or finishes. The avatar and birthday pickers go through
 * EditProfileDialog: photo results come back in onActivityResult and are uploaded, and a back
 * press checks for unsaved changes first.
 */
package com.dallaren.android.eb.mine.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.TypedEpoxyController
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MvRxViewModelProvider
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.lifecycleAwareLazy
import com.airbnb.mvrx.withState
import com.bytedance.router.SmartRouter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.selrirex.android.standard.ui.base.BaseActivity
import com.selrirex.android.standard.ui.dialog.TextDialog
import com.selrirex.android.standard.ui.extension.showFailedToast
import com.selrirex.android.standard.ui.extension.showSuccessToast
import com.selrirex.android.standard.ui.permission.wrapPermissionForCamera
import com.selrirex.android.standard.ui.permission.wrapPermissionForPhoto
import com.selrirex.android.standard.ui.titlebar.EgglCommonTitleBar
import com.dallaren.android.eb.R
import com.dallaren.android.eb.account.api.UserManagerDelegator
import com.dallaren.android.eb.feedback.history.impl.utils.PhotoEngine2
import com.dallaren.android.eb.mine.util.ProfileHelper
import com.dallaren.android.eb.mine.util.immersiveStatusBarAndSetBackClick
import com.dallaren.android.eb.mine.view.ProfileButton
import com.dallaren.android.eb.mine.view.ProfileGenderViewModel
import com.dallaren.android.eb.mine.view.ProfileHeaderViewModel
import com.dallaren.android.eb.mine.view.ProfileItemBarViewModel
import com.dallaren.android.eb.mine.viewmodel.ProfileState
import com.dallaren.android.eb.mine.viewmodel.ProfileViewModel
import com.dallaren.android.executor.uiThread
import com.dallaren.android.mine.tracking.MineTracker
import com.dallaren.android.ui.widget.dialog.OnButtonClickListener
import com.dallaren.android.ui.widget.dialog.show
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The baby's profile (//mine/baby_info, //login/fill_info, //ggl/login/baby_info_fill): avatar,
 * name, birth date (year and month) and sex, saved with the save button. Opened from the me tab
 * (enter_from "me") it closes after saving; opened after a sign-in it goes on to the English level
 * page of the newcomer steps.
 */
class ProfileActivity : BaseActivity() {

    /**
     * Built lazily and tied to this activity's lifecycle. The initial state argument comes from
     * the intent's mvrx:arg extra and is null when that extra is absent.
     */
    private val viewModel by lifecycleAwareLazy(this) {
        MvRxViewModelProvider.get(
            ProfileViewModel::class.java,
            ProfileState::class.java,
            ActivityViewModelContext(this, intent.extras?.get("mvrx:arg")),
            ProfileViewModel::class.java.name
        )
    }

    /**
     * A missing extra becomes an empty string, which counts as not coming from the me tab.
     */
    private val entrance: String get() = intent.getStringExtra("enter_from") ?: ""

    /** From the me tab the profile is edited; any other entry is a new user's first fill-in. */
    private val fromMe: Boolean get() = entrance == "me"

    /**
     * Used as the tracking page name both on resume and on save clicks.
     */
    private val pageName: String get() = if (fromMe) "me_baby_info" else "login_info"

    /**
     * An inner class, so it can read fromMe and open the pickers of this activity.
     */
    private val controller = ProfileController()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        immersiveStatusBarAndSetBackClick(findViewById<EgglCommonTitleBar>(R.id.a6n))
        findViewById<EpoxyRecyclerView>(R.id.a0_).setController(controller)
        // Each state change rebuilds the list, including the changes the rows' own edit callbacks
        // cause.
        viewModel.subscribe(this) { controller.setData(it) }
        // The callback feeds the fetched user info into the view model, which then reaches the
        // list through the subscription above.
        UserManagerDelegator.refreshUserInfoFromNet(ProfileViewModel.UserInfoLoadCallback(viewModel))

        val save = findViewById<ProfileButton>(R.id.profile_save)
        save.setSaveText(getString(R.string.profile_save))
        // The loading is shown and the click is tracked with the current userInfo before the
        // submit starts.
        save.setClickAction {
            save.showLoading()
            withState(viewModel) {
                MineTracker.reportUserInfoButtonClick(pageName, "save", it.userInfo, entrance)
            }
            viewModel.submit()
        }
        // Only Success and Fail act. Other async states leave the button loading until one of them
        // arrives.
        viewModel.selectSubscribe(this, ProfileState::submitUserInfoAsync) { async ->
            if (async is Success) {
                save.stopLoading()
                showSuccessToast(R.string.profile_saved)
                // With enter_from me the screen just closes. Any other value, a missing one
                // included, first routes to the level page with enter_from reg_process, and then
                // finishes.
                if (!fromMe) {
                    SmartRouter.buildRoute(this, "eb4823://newcomer/eng_level_fillin")
                        .withParam("enter_from", "reg_process")
                        .open()
                }
                finish()
            } else if (async is Fail) {
                save.stopLoading()
                showFailedToast(R.string.profile_save_failed)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reported on every resume, including the return from the photo pickers.
        MineTracker.reportPageShow(pageName, entrance)
    }

    /** Leaving with unsaved changes asks first. */
    override fun onBackPressed() {
        // withState calls back on MvRx's background thread: the answer is shown on the main one.
        viewModel.checkUserInfoModified { changed ->
            uiThread {
                // With no changes the default back behaviour runs and no dialog is shown.
                if (!changed) {
                    super.onBackPressed()
                    return@uiThread
                }
                // Leave finishes without saving; cancel only dismisses the dialog and stays on the
                // screen.
                TextDialog(this).setMessageRes(R.string.profile_leave_unsaved)
                    .setFirstButton(R.string.profile_leave, OnButtonClickListener { dialog, _ ->
                        dialog.dismiss()
                        finish()
                    })
                    .setSecondButton(R.string.profile_cancel, OnButtonClickListener { dialog, _ -> dialog.dismiss() })
                    .show(true)
            }
        }
    }

    private fun chooseAvatar() {
        // The dialog offers camera and gallery, and each choice goes through its permission
        // wrapper before the picker opens.
        EditProfileDialog.create(this, 0, object : EditProfileDialog.EditProfileDialogListener {
            override fun onTakePhoto() {
                // The camera shot is compressed and cropped square. Its result returns under
                // REQUEST_CAMERA.
                wrapPermissionForCamera(selector = {
                    PictureSelector.create(this@ProfileActivity)
                        .openCamera(PictureConfig.TYPE_IMAGE)
                        .imageEngine(PhotoEngine2)
                        .isCompress(true)
                        .isEnableCrop(true)
                        .withAspectRatio(1, 1)
                        .forResult(REQUEST_CAMERA)
                })
            }

            override fun onChoosePhoto() {
                // The gallery allows a single image, compressed and cropped square, returned under
                // REQUEST_ALBUM.
                wrapPermissionForPhoto(selector = {
                    PictureSelector.create(this@ProfileActivity)
                        .openGallery(PictureConfig.TYPE_IMAGE)
                        .imageEngine(PhotoEngine2)
                        .maxSelectNum(1)
                        .isCompress(true)
                        .isEnableCrop(true)
                        .withAspectRatio(1, 1)
                        .forResult(REQUEST_ALBUM)
                })
            }
        }).show()
    }

    private fun chooseBirthday(birthday: Long) {
        // The picker starts at the birthday already in the state, given in milliseconds.
        val args = Bundle().apply { putLong("param_date_time_millis", birthday) }
        EditProfileDialog.create(this, 2, object : EditProfileDialog.EditProfileDialogListener {
            // This dialog only reports a date, so the photo callbacks do nothing.
            override fun onTakePhoto() {
            }

            override fun onChoosePhoto() {
            }

            override fun onDateConfirm(date: String) {
                // The date arrives as text. Only a whole number passes toLongOrNull and reaches
                // setBirthday; anything else is dropped.
                date.toLongOrNull()?.let { viewModel.setBirthday(it) }
            }
        }, args).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or an unrelated request code is ignored.
        if (resultCode != Activity.RESULT_OK || (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM)) {
            return
        }
        // Only the first selected item is used; an empty or missing result does nothing.
        val media = PictureSelector.obtainMultipleResult(data)?.firstOrNull() ?: return
        // The cropped file is preferred, then the compressed one, then the original; when all
        // three are null nothing is uploaded.
        val path = media.cutPath ?: media.compressPath ?: media.path ?: return
        // The loading stays until the view model calls back from the upload.
        startLoading("")
        viewModel.uploadAvatar(path) { stopLoading() }
    }

    inner class ProfileController : TypedEpoxyController<ProfileState>() {
        override fun buildModels(data: ProfileState?) {
            // Without state or userInfo no models are added and the list stays empty.
            val info = data?.userInfo ?: return
            ProfileHeaderViewModel().apply {
                modelId("header")
                // An empty avatar URL is passed as null.
                avatar(info.avatarUrlV2?.takeIf { it.isNotEmpty() })
                // The message is shown only on a first fill-in, not when editing from the me tab.
                messageVisible(!fromMe)
                onClickAction { chooseAvatar() }
            }.addTo(this)
            ProfileItemBarViewModel().apply {
                withStringIdValue("name")
                setTitle(R.string.profile_name)
                setHint(R.string.profile_name_hint)
                setContent(info.name ?: "")
                setInputFilters(ProfileHelper.chineseNameInputFilters)
                setMaxInputLength(ProfileHelper.CHINESE_NAME_MAX_LENGTH)
                setOnClick2 { }
                // Each edit stores the name in the state, which runs buildModels again with the
                // new content.
                setOnContentChangeCallback { name, _ -> viewModel.setName(name) }
            }.addTo(this)
            ProfileItemBarViewModel().apply {
                withStringIdValue("birthday")
                setTitle(R.string.profile_birthday)
                setHint(R.string.profile_birthday_hint)
                // The birthday in milliseconds is shown as year and month only, with no leading
                // zero on the month, so March 2019 shows 2019 and 3.
                setContent(SimpleDateFormat("yyyy年M月", Locale.CHINA).format(Date(info.birthday)))
                setContentEditable(false)
                setShowDropDownIcon(true)
                // The picker opens at the birthday of the state this row was built from.
                setOnClick2 { chooseBirthday(info.birthday) }
                setOnContentChangeCallback { _, _ -> }
            }.addTo(this)
            ProfileGenderViewModel().apply {
                idText("sex")
                genderIntBuilder(info.sex)
                // The selected enum's int value is what the view model stores.
                onSelectCallbackBuilder { viewModel.setGender(it.value) }
            }.addTo(this)
        }
    }

    companion object {
        /**
         * Both codes are checked in onActivityResult to pick out the picker results.
         */
        const val REQUEST_CAMERA = 909
        const val REQUEST_ALBUM = 188
    }
}
