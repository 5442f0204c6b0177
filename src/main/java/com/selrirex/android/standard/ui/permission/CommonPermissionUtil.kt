/*
 * Gates an action behind a prompt about storage permissions. The photo and camera wrappers build a
 * permission list and pass it to showReadWritePermissionDialogIfNeed. That function checks each
 * listed permission with EasyPermissions and shows the dialog only when read or write storage is
 * missing; otherwise it runs allowAction at once. The dialog does not request permissions itself:
 * its buttons just hand control to the allow or disallow callback.
 */
package com.selrirex.android.standard.ui.permission

import android.Manifest
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.selrirex.android.standard.ui.ExToastUtil
import com.selrirex.android.standard.ui.dialog.TextDialog
import com.dallaren.android.eb.R
import com.dallaren.android.safety.DialogSafetyGuard
import com.dallaren.android.ui.widget.dialog.OnButtonClickListener
import pub.devrel.easypermissions.EasyPermissions

/**
 * 展示读写权限提示框
 */
fun Context.showReadWritePermissionDialog(title: String?,
                                          @StringRes msgRes: Int,
                                          allowAction: () -> Unit,
                                          disallowAction: (() -> Unit)? = null) {
    // A context that is not a FragmentActivity has no lifecycle to wait on, so the action runs
    // directly with no prompt.
    if (this is FragmentActivity) {
        // A Lifecycle brings a new observer up to its current state, so if the activity is already
        // resumed, onResume fires immediately; otherwise the dialog waits for the next resume.
        this.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                // The observer removes itself so the dialog appears once, not on every later
                // resume.
                this@showReadWritePermissionDialog.lifecycle.removeObserver(this)
                Handler(Looper.getMainLooper()).postDelayed({
                    TextDialog(this@showReadWritePermissionDialog).let { dialog ->
                        title?.let {
                            // A null title keeps whatever default title TextDialog already has.
                            dialog.mTitle = it
                        }

                        dialog.setMessageRes(msgRes)
                                .setSecondButton(R.string.ey, OnButtonClickListener { clickedDialog, _ ->
                                    DialogSafetyGuard.disarm(clickedDialog)
                                    // When no disallowAction is given, the decline button only
                                    // calls disarm.
                                    disallowAction?.invoke()
                                })
                                .setFirstButton(R.string.ex, OnButtonClickListener { clickedDialog, _ ->
                                    DialogSafetyGuard.disarm(clickedDialog)
                                    allowAction()
                                })
                                .showDialog(false, false)
                    }
                }, 100)
            }
        })
    }else{
        allowAction()
    }

}

/**
 * 展示读写权限提示框的前置步骤
 * 判断有无读写权限，没有就弹框，有的话就继续执行allowAction
 */
fun Context.showReadWritePermissionDialogIfNeed(perms: Array<String>?,
                                                 allowAction: () -> Unit,
                                                 disallowAction: (() -> Unit)? = null) {
    // A null list means there is nothing to check, so the action runs immediately.
    if (perms == null) {
        allowAction()
        return
    }

    // Each need flag is true only if the permission is listed and EasyPermissions reports it as
    // not granted.
    val needRead = perms.isNotEmpty() && perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
            && !EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)

    val needWrite = perms.isNotEmpty() && perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            && !EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    val needCamera = perms.isNotEmpty() && perms.contains(Manifest.permission.CAMERA)
            && !EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)

    var needAudio = false
    if ((perms.isNotEmpty() && perms.contains(Manifest.permission.RECORD_AUDIO)
            && !EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO))) {
        needAudio = true
    }

    // Only missing storage permissions trigger the dialog. Example: the camera wrapper with
    // storage granted but the camera denied gives needCamera=true but needRead and needWrite
    // false, so allowAction runs with no prompt.
    if (needRead || needWrite) {
        // Title examples: with audio and camera both missing, the text is "开启麦克风、摄像头和存储权限才可继续哦！";
        // with only the camera missing, "开启摄像头和存储权限才可继续哦！"; with neither, "开启存储权限才可继续哦！".
        showReadWritePermissionDialog("${StringBuilder("开启").apply {
            if (needAudio) {
                append("麦克风、")
            }
        }.apply {
            if (needCamera) {
                append("摄像头")
            }
        }.apply {
            if (needAudio || needCamera) {
                append("和")
            }
        }.append("存储权限")}才可继续哦！",
                when {
                    // The message is chosen by priority: audio first, then camera, and otherwise
                    // the storage-only resource.
                    needAudio -> R.string.oe
                    needCamera -> R.string.od
                    else-> R.string.of
                }, allowAction, disallowAction)
    } else allowAction()
}

/**
 * This is the default denial callback for the photo wrapper; it shows a toast from a string
 * resource.
 */
private fun photoPermissionDenied() {
    ExToastUtil.showToast(R.string.bl)
}

/**
 * 包装访问照片
 * 该方法在缺少读写权限时先弹出提示框
 */
fun Context.wrapPermissionForPhoto(selector: () -> Unit, denied: () -> Unit = ::photoPermissionDenied) {
    showReadWritePermissionDialogIfNeed(arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    ), selector, denied)
}

private fun cameraPermissionDenied() {
    ExToastUtil.showToast(R.string.bm)
}

/**
 * 包装调用权限
 * 该方法在缺少读写权限时先弹出提示框
 */
fun Context.wrapPermissionForCamera(selector: () -> Unit, denied: () -> Unit = ::cameraPermissionDenied) {
    // Listing CAMERA here lets needCamera shape the title and message, but the dialog still
    // appears only when a storage permission is missing.
    showReadWritePermissionDialogIfNeed(arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
            selector, denied)
}
