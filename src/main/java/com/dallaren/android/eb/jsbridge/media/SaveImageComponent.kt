/*
 * Saves a picture to the gallery and reports the outcome to a ResultCallback as an error code with
 * a tip. PermissionResultListener takes the storage permission outcome. When every permission is
 * granted, it either shows a confirm dialog or calls trySaveImage directly. Any other outcome
 * reports -3. trySaveImage tries the decoded base64 bitmap first and falls back to downloading
 * imageUrl on an IO thread, with the result delivered on the main thread. The callback is cleared
 * on ON_DESTROY, so any later result is dropped.
 */
package com.dallaren.android.eb.jsbridge.media

import android.app.Activity
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.selrirex.android.standard.ui.permission.RuntimePermissionUtil
import com.dallaren.android.eb.R
import com.dallaren.android.eb.jsbridge.BottomActionDialog
import com.dallaren.android.eb.jsbridge.utils.ImageUtil
import com.dallaren.android.image.PreKImage
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.BitmapUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class SaveImageComponent(
    val activity: Activity,
    private val imageUrl: String?,
    private val base64Data: String?,
    private var callback: ResultCallback?,
) :
    LifecycleObserver {

    interface ResultCallback {
        /**
         * errCode
         * permission denied => -3
         * cancel by user => -1
         * invalid data => -2(there is no vaild imageUrl or base64Data)
         * save faied => -4
         * success => 0
         *
         */
        fun onResult(errCode: Int, errTips: String)
    }

    /**
     * The component follows the lifecycle only when the activity is a LifecycleOwner. Otherwise
     * the callback is never cleared.
     */
    init {
        if (activity is LifecycleOwner) {
            activity.lifecycle.addObserver(this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Every use of the callback is null-safe, so a download still running, or a dialog button
        // pressed after destroy, reports nothing.
        callback = null
    }

    private fun trySaveImage() {
        LogDelegator.d("SaveImageComponent", "trySaveImage: url $imageUrl, base64: $base64Data")
        val base64Bitmap = BitmapUtil.base64ToBitmap(base64Data)
        // The cases are checked in order. No bitmap and an empty URL gives -2. A decoded bitmap
        // that saves gives 0. A failed save with an empty URL gives -4. Otherwise the URL is
        // downloaded, even after a failed base64 save. For example, an undecodable base64 string
        // with a non-empty URL reaches the download branch.
        if (base64Bitmap == null && TextUtils.isEmpty(imageUrl)) {
            LogDelegator.d("SaveImageComponent", "invalid data")
            callback?.onResult(-2, "invalid data")
        } else if (base64Bitmap != null && ImageUtil.saveImageToGallery(
                this.activity,
                base64Bitmap
            )
        ) {
            callback?.onResult(0, "")
            LogDelegator.d("SaveImageComponent", "trySaveImage, save base64 bitmap success")
        } else if (TextUtils.isEmpty(imageUrl)) {
            LogDelegator.d("SaveImageComponent", "trySaveImage, save base64 bitmap failed")
            callback?.onResult(-4, "save failed")
        } else {
            // The work runs on Schedulers.io(), and both consumers run on the main thread, so
            // onResult is called there.
            Observable.create(DownloadSubscriber())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SaveSuccessConsumer(), SaveErrorConsumer())
        }
    }

    private fun reportNeedPermission() {
        LogDelegator.d("SaveImageComponent", "need permission: WRITE_EXTERNAL_STORAGE")
        callback?.onResult(-3, "need permission: WRITE_EXTERNAL_STORAGE")
    }

    private inner class DownloadSubscriber : ObservableOnSubscribe<String> {

        override fun subscribe(emitter: ObservableEmitter<String>) {
            try {
                // The stream ends from the load's callbacks, once the picture is saved or has failed.
                imageUrl?.let {
                    // The stream ends through the success or failure lambda. If imageUrl is null,
                    // nothing is emitted.
                    PreKImage.loadBitmap(it, { bitmap ->
                        if (ImageUtil.saveImageToGallery(activity, bitmap)) {
                            emitter.onNext("success")
                        } else {
                            emitter.onError(Exception("save failed"))
                        }
                        // After onError, this onComplete is ignored, because the emitter has
                        // already terminated.
                        emitter.onComplete()
                    }, {
                        emitter.onError(Exception("save failed"))
                    })
                }
            } catch (e: Exception) {
                // Only exceptions thrown out of this block are mapped to "download failed".
                // Failures in the save step report "save failed".
                emitter.onError(Exception("download failed"))
            }
        }

    }

    private inner class SaveSuccessConsumer : Consumer<Any> {
        override fun accept(o: Any) {
            // The stream only emits "success", so the URL path passes "success" as errTips, while
            // the base64 path passes "".
            val errMsg = o as String
            LogDelegator.e("SaveImageComponent", "trySaveImage success")
            callback?.onResult(0, errMsg)
        }
    }

    private inner class SaveErrorConsumer : Consumer<Any> {
        override fun accept(o: Any) {
            val e = o as Throwable
            LogDelegator.e("SaveImageComponent", e, "trySaveImage error")
            // The message is either "save failed" or "download failed" from DownloadSubscriber.
            callback?.onResult(-4, e.message ?: "save failed")
        }

    }

    /**
     * showUserConfirmDialog decides whether the user must confirm in a dialog before saving.
     */
    class PermissionResultListener(
        private val component: SaveImageComponent,
        private val showUserConfirmDialog: Boolean
    ) : RuntimePermissionUtil.PermissionCallback {

        override fun onRationaleRequired(permission: MutableList<String>): Boolean {
            component.reportNeedPermission()
            return true
        }

        override fun onGranted(permission: MutableList<String>, all: Boolean): Boolean {
            // A partial grant (all is false) is reported the same as a denial, with -3.
            if (all) {
                if (showUserConfirmDialog) {
                    val dialog = BottomActionDialog(component.activity)
                    val cancelBlock: () -> Unit = {
                        LogDelegator.d("SaveImageComponent", "cancel by user")
                        component.callback?.onResult(-1, "cancel by user")
                    }
                    val saveBlock: () -> Unit = {
                        component.trySaveImage()
                    }
                    // Both the neutral area l0 and the negative view a8c run cancelBlock and
                    // report -1. Only a9z runs the save.
                    dialog.findViewById<FrameLayout>(R.id.l0).setBackgroundResource(R.color.vb)
                    dialog.findViewById<FrameLayout>(R.id.l0)
                        .setOnClickListener(BottomActionDialog.NeutralClickListener(dialog, cancelBlock))
                    dialog.findViewById<TextView>(R.id.a8c)
                        .setOnClickListener(BottomActionDialog.NegativeClickListener(dialog, cancelBlock))
                    dialog.findViewById<TextView>(R.id.a9z)
                        .setOnClickListener(BottomActionDialog.PositiveClickListener(dialog, saveBlock))
                    // The back key and outside touches cannot dismiss the dialog, so each outcome
                    // comes from one of the three click listeners.
                    dialog.setCancelable(false)
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.show()
                } else {
                    component.trySaveImage()
                }
            } else {
                component.reportNeedPermission()
            }
            return true
        }

        /**
         * Every denial path reports -3, and every override returns true.
         */
        override fun onDeniedRetry(permission: MutableList<String>): Boolean {
            component.reportNeedPermission()
            return true
        }

        override fun onNeverAskAgain(permission: MutableList<String>, all: Boolean): Boolean {
            component.reportNeedPermission()
            return true
        }

    }

    companion object

}
