/*
 * A feedback screen where the user types a message and a second text field, attaches up to three
 * images from the camera or gallery, and submits them through FeedBackViewModel. State flows one
 * way: picker results from onActivityResult go into the view model, and its subscription pushes
 * each new FeedBackState into ProfileController, which rebuilds the horizontal row of image tiles.
 * The nested listener classes hold the activity and reach its private view model through
 * viewModelOf. Nearly every method first calls PatchProxy.proxy with its own id; when the result
 * isSupported, the method returns that result (or nothing) and skips its own body.
 */
package com.dallaren.android.eb.mine.ui

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.TypedEpoxyController
import com.airbnb.mvrx.lifecycleAwareLazy
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.MvRxViewModelProvider
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.selrirex.android.common.ui.util.ScaleUtil
import com.selrirex.android.standard.ui.base.BaseActivity
import com.selrirex.android.standard.ui.dialog.LoadingIndicatorDialog
import com.selrirex.android.standard.ui.extension.showFailedToast
import com.selrirex.android.standard.ui.extension.showSuccessToast
import com.selrirex.android.standard.ui.permission.wrapPermissionForCamera
import com.selrirex.android.standard.ui.permission.wrapPermissionForPhoto
import com.selrirex.android.standard.ui.titlebar.EgglCommonTitleBar
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.device.KeyboardUtil
import com.dallaren.android.eb.R
import com.dallaren.android.eb.feedback.history.api.entry.FeedbackHistoryPageDelegator
import com.dallaren.android.mine.tracking.MineTracker
import com.dallaren.android.eb.feedback.history.impl.utils.PhotoEngine2
import com.dallaren.android.eb.mine.util.SoftKeyBoardUtil
import com.dallaren.android.eb.mine.util.immersiveStatusBarAndSetBackClick
import com.dallaren.android.eb.mine.view.FeedbackPhotoViewModel
import com.dallaren.android.eb.mine.viewmodel.FeedBackState
import com.dallaren.android.eb.mine.viewmodel.FeedBackViewModel
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.ViewUtils
import com.dallaren.android.ui.extension.getDimension
import com.dallaren.android.ui.extension.gone
import com.dallaren.android.ui.extension.visible

class FeedbackActivity : BaseActivity() {
    /**
     * Built lazily and tied to the activity lifecycle, so the view model is resolved on first use
     * rather than during construction. MvRxViewModelProvider keys it by the class name and passes
     * the "mvrx:arg" intent extra as its arguments.
     */
    private val viewModelLazy: Lazy<FeedBackViewModel> = lifecycleAwareLazy(this) {
        val proxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6963)
        if (proxyResult.isSupported) {
            proxyResult.result as FeedBackViewModel
        } else {
            MvRxViewModelProvider.get(
                FeedBackViewModel::class.java,
                FeedBackState::class.java, ActivityViewModelContext(this, intent.extras?.get("mvrx:arg")),
                FeedBackViewModel::class.java.name
            )
        }
    }
    /**
     * Private, so the nested static classes below must go through viewModelOf to reach it.
     */
    private val viewModel by viewModelLazy

    /**
     * Both are created with the activity, before onCreate runs; the callback keeps a reference to
     * this activity for launching pickers.
     */
    val profileController = ProfileController()
    val photoCallback = PhotoPickerCallback(this)

    /**
     * Updated only by the state subscription in onCreate: true once the state's image list has at
     * least one entry, and false for a null or empty list.
     */
    var hasPhoto = false
    override fun onCreate(savedInstanceState: Bundle?) {
        // The trace is opened here and closed on both exits, including the early return when the
        // proxy takes over.
        ActivityAgent.onTrace(
            "com.dallaren.android.eb.mine.ui.FeedbackActivity",
            "onCreate",
            true
        )
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 6983).isSupported) {
            ActivityAgent.onTrace(
                "com.dallaren.android.eb.mine.ui.FeedbackActivity",
                "onCreate",
                false
            )
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aa)

        immersiveStatusBarAndSetBackClick(findViewById<EgglCommonTitleBar>(R.id.a6n))

        // The first lambda runs when the soft keyboard shows and hides the submit button and the
        // a3j text. The second runs when it hides and shows them again.
        SoftKeyBoardUtil.adjustResize(
            this, {
                if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 6978).isSupported) {
                    return@adjustResize
                }
                findViewById<Button>(R.id.en)?.gone()
                findViewById<TextView>(R.id.a3j)?.gone()
                LogDelegator.d("FeedbackActivity", "SoftKeyBoard show")
            }
        ) {
            if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 6979).isSupported) {
                return@adjustResize
            }
            findViewById<Button>(R.id.en)?.visible()
            findViewById<TextView>(R.id.a3j)?.visible()
            LogDelegator.d("FeedbackActivity", "SoftKeyBoard hide")
        }

        // Wiring happens only when the proxy does not take over. The image row scrolls
        // horizontally, and the counter starts at "0/120", the same format TextChangeWatcher
        // writes.
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6980).isSupported) {
            findViewById<EpoxyRecyclerView>(R.id.a1k).apply {
                setController(profileController)
                layoutManager = LinearLayoutManager(this@FeedbackActivity, LinearLayoutManager.HORIZONTAL, false)
            }

            findViewById<EditText>(R.id.k0).addTextChangedListener(TextChangeWatcher(this))
            findViewById<EgglCommonTitleBar>(R.id.a6n).rightText.setOnClickListener(HistoryClickListener(this))
            findViewById<TextView>(R.id.a91).text = "0/120"
            findViewById<Button>(R.id.en).setOnClickListener(SubmitClickListener(this))
        }

        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6988).isSupported) {
            // Every state change is pushed to the controller. setData triggers buildModels, so
            // tiles, and the indexes their callbacks capture, are rebuilt after each add or
            // delete.
            viewModel.subscribe(this) {
                if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 6972).isSupported) {
                    return@subscribe
                }
                profileController.setData(it)
                hasPhoto = (it.imageList?.size ?: 0) > 0
            }
        }
        ActivityAgent.onTrace(
            "com.dallaren.android.eb.mine.ui.FeedbackActivity",
            "onCreate",
            false
        )
    }

    override fun onResume() {
        ActivityAgent.onTrace(
            "com.dallaren.android.eb.mine.ui.FeedbackActivity",
            "onResume",
            true
        )
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6984).isSupported) {
            ActivityAgent.onTrace(
                "com.dallaren.android.eb.mine.ui.FeedbackActivity",
                "onResume",
                false
            )
            return
        }
        super.onResume()
        // Runs on every resume, so returning from a picker or the history page reports the page
        // again.
        MineTracker.reportPageShow("me_feedback")
        ActivityAgent.onTrace(
            "com.dallaren.android.eb.mine.ui.FeedbackActivity",
            "onResume",
            false
        )
    }

    /**
     * Does nothing while a dialog is already showing. Otherwise it drops any previous dialog and
     * builds a new one that is cancelable only when a cancel listener is set. The loadingText
     * argument is not passed to the builder.
     */
    override fun startLoading(loadingText: String) {
        if (PatchProxy.proxy(arrayOf(loadingText), this, changeQuickRedirect, false, 6986).isSupported) {
            return
        }
        if (loadingDialog?.isShowing == true) {
            return
        }
        loadingDialog?.dismiss()
        val handler = loadingDialogCancelListener
        loadingDialog = LoadingIndicatorDialog.Builder(this).build(
            handler != null,
            false,
            null,
            handler
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PatchProxy.proxy(arrayOf(requestCode, resultCode, data), this, changeQuickRedirect, false, 6989).isSupported) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results from the two picker request codes are handled. A null selection
        // list from obtainMultipleResult leaves the view model unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Request codes of the camera and the gallery picker.
                PictureConfig.REQUEST_CAMERA, PictureConfig.CHOOSE_REQUEST -> {
                    PictureSelector.obtainMultipleResult(data)?.let {
                        viewModel.setPhoto(it)
                    }
                }
            }
        }
    }

    /**
     * Hides the soft keyboard when a press starts outside the focused EditText, then always passes
     * the event to super so normal handling continues.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf(ev), this, changeQuickRedirect, false, 6981)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        val action = ev?.action
        if (ev != null && action == MotionEvent.ACTION_DOWN) {
            currentFocus?.let {
                val focusResult = PatchProxy.proxy(arrayOf(it, ev), this, changeQuickRedirect, false, 6990)
                val res = if (focusResult.isSupported) {
                    focusResult.result as Boolean
                } else if (it is EditText) {
                    // The field's bounds are computed in window coordinates and compared with the
                    // event's coordinates. Example: a field at (40, 300) that is 600 by 120 spans
                    // 40–640 by 300–420, so a press at (100, 500) is outside and hides the
                    // keyboard. The comparisons are strict, so a press exactly on an edge also
                    // counts as outside.
                    val location = IntArray(2) { _ ->
                        0
                    }
                    it.getLocationInWindow(location)
                    val left = location[0]
                    val top = location[1]
                    val right = left + it.width
                    val bottom = top + it.height
                    !(ev.x > left && ev.x < right && ev.y > top && ev.y < bottom)
                } else {
                    false
                }
                if (res) {
                    KeyboardUtil.hideKeyboard(this, it.windowToken)
                }
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    /**
     * Produces one tile per selected image, plus an "add" tile while fewer than three images are
     * attached.
     */
    inner class ProfileController : TypedEpoxyController<FeedBackState>() {
        override fun buildModels(data: FeedBackState?) {
            if (PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 6967).isSupported) {
                return
            }
            // The shorter screen side is used, so tile size does not change with orientation.
            val screenWidth = minOf(ViewUtils.getScreenWidth(), ViewUtils.getScreenHeight())
            val proportion = 3
            // 20 dp is scaled, rounded to pixels and multiplied by 4, and the remaining width is
            // split three ways. Example: density 3 and scale 1 give (60.5).toInt() = 60, so
            // padding is 240; on a 1080 px short side each tile gets (1080 − 240) / 3 = 280.
            val padding = (ScaleUtil.getScale() *
                    (AppConfigDelegate.getContext().resources.displayMetrics.density * 20) + 0.5f).toInt() * 4
            val space = (screenWidth - padding) / proportion
            data?.imageList?.forEachIndexed { index, imagePath ->
                FeedbackPhotoViewModel().apply {
                    withNumberIds(index)
                    description("file://$imagePath")
                    if (index != 0) {
                        spaceWeight(R.dimen.q.getDimension(this@FeedbackActivity))
                    }
                    spaceColor(space)
                    // Opens a full-screen preview of all current photos, starting at this tile's
                    // index.
                    onRemoveCallback {
                        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6965).isSupported) {
                            return@onRemoveCallback
                        }
                        PictureSelector.create(this@FeedbackActivity)
                            .themeStyle(R.style.u5)
                            .isNotPreviewDownload(true)
                            .imageEngine(PhotoEngine2)
                            .openExternalPreview(index, viewModel.photos)
                    }
                    // Deletes by the index captured when the models were built. This stays correct
                    // only because the subscription rebuilds the models after every state change.
                    onDetachCallback {
                        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6966).isSupported) {
                            return@onDetachCallback
                        }
                        viewModel.deletePhoto(index)
                    }
                }.addTo(this)
            }
            // The limit of three matches maxSelectNum(3) in both pickers, so the add tile
            // disappears once the picker limit is reached.
            if ((data?.imageList?.size ?: 0) < 3) {
                FeedbackPhotoViewModel().apply {
                    withTitle("add")
                    description(null)
                    spaceColor(space)
                    onAttachCallback {
                        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6964).isSupported) {
                            return@onAttachCallback
                        }
                        // Opens the chooser dialog, which reports the user's choice back through
                        // photoCallback.
                        EditProfileDialog.create(this@FeedbackActivity, 0, photoCallback).show()
                    }
                    // Spacing is added only when image tiles come before the add tile.
                    if ((data?.imageList?.size ?: 0) != 0) {
                        spaceWeight(R.dimen.q.getDimension(this@FeedbackActivity))
                    }
                }.addTo(this)
            }
        }
    }

    /**
     * Receives choices from EditProfileDialog. The name callback is ignored here. The photo
     * callbacks launch pickers behind the matching permission wrapper, and results return through
     * onActivityResult.
     */
    class PhotoPickerCallback(private val activity: FeedbackActivity) : EditProfileDialog.EditProfileDialogListener {
        override fun onNameChanged(nickname: String) {
        }

        override fun onTakePhoto() {
            if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6970).isSupported) {
                return
            }
            activity.wrapPermissionForCamera(selector = {
                if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6969).isSupported) {
                    return@wrapPermissionForCamera
                }
                // The camera result comes back under REQUEST_CAMERA and the gallery result under
                // CHOOSE_REQUEST. Both are handled in onActivityResult, and both pickers receive
                // the current photo list.
                PictureSelector.create(activity)
                    .openCamera(PictureConfig.TYPE_IMAGE)
                    .imageEngine(PhotoEngine2)
                    .maxSelectNum(3)
                    .selectionData(viewModelOf(activity).photos)
                    .isCompress(true)
                    .forResult(PictureConfig.REQUEST_CAMERA)
            })
        }

        /**
         * Gallery selections are limited to three images, compressed and cropped to a 1:1 aspect
         * ratio. The current photos are passed in as preselected.
         */
        override fun onChoosePhoto() {
            if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6971).isSupported) {
                return
            }
            activity.wrapPermissionForPhoto(selector = {
                if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6968).isSupported) {
                    return@wrapPermissionForPhoto
                }
                PictureSelector.create(activity)
                    .openGallery(PictureConfig.TYPE_IMAGE)
                    .imageEngine(PhotoEngine2)
                    .maxSelectNum(3)
                    .theme(R.style.u5)
                    .isCompress(true)
                    .withAspectRatio(1, 1)
                    .selectionData(viewModelOf(activity).photos)
                    .forResult(PictureConfig.CHOOSE_REQUEST)
            })
        }
    }

    companion object {
        // Redirect installed by the hotfix framework when a patch is loaded.
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Gives nested classes access to the activity's private view model, still subject to the
         * proxy check.
         */
        fun viewModelOf(activity: FeedbackActivity): FeedBackViewModel {
            val proxyResult = PatchProxy.proxy(arrayOf(activity), null, changeQuickRedirect, true, 6991)
            if (proxyResult.isSupported) {
                return proxyResult.result as FeedBackViewModel
            }
            return activity.viewModel
        }
    }

    /**
     * Keeps the character counter and the submit button in step with the a91 and k0 fields.
     * Example: typing "abc" shows "3/120" and enables submit, while clearing the field shows
     * "0/120" and disables it.
     */
    class TextChangeWatcher(private val activity: FeedbackActivity) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            if (PatchProxy.proxy(arrayOf(s), this, changeQuickRedirect, false, 6973).isSupported) {
                return
            }
            activity.findViewById<TextView>(R.id.a91).text = "${s?.length}/120"

            activity.findViewById<Button>(R.id.en).isEnabled = (s?.length ?: 0) > 0
        }
    }

    /**
     * Opens the feedback history page with the activity's base context and fixed argument strings.
     */
    class HistoryClickListener(private val activity: FeedbackActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 6974).isSupported) {
                return
            }
            FeedbackHistoryPageDelegator.enterFeedbackHistoryPage(
                activity.baseContext, "enterFrom", "id", "originalBackId"
            )

        }
    }

    /**
     * Locks the submit button and changes its label before the request is sent, so repeated taps
     * cannot send twice while it is running. The k0 and k4 texts are trimmed before they are
     * passed to feedBack.
     */
    class SubmitClickListener(private val activity: FeedbackActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 6977).isSupported) {
                return
            }
            activity.findViewById<Button>(R.id.en).isEnabled = false
            activity.findViewById<Button>(R.id.en).text = "正在提交"

            activity.startLoading("")
            MineTracker.reportButtonClick("me_feedback", "submit")
            viewModelOf(activity).feedBack(
                activity.findViewById<EditText>(R.id.k0).text.toString().trim(),
                activity.findViewById<EditText>(R.id.k4).text.toString().trim()
            ) { success, msg ->
                if (PatchProxy.proxy(arrayOf(success, msg), this, changeQuickRedirect, false, 6976).isSupported) {
                    return@feedBack
                }
                // The label is restored on both outcomes. On success the button stays disabled and
                // the screen closes 2000 ms after the toast. On failure the button is re-enabled
                // so the user can retry.
                activity.findViewById<Button>(R.id.en).text = "提交"
                if (success) {
                    activity.stopLoading()
                    activity.showSuccessToast(msg)
                    activity.postDelayAction(2000) {
                        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6975).isSupported) {
                            return@postDelayAction
                        }
                        activity.finish()
                    }
                } else {
                    activity.stopLoading()
                    activity.showFailedToast(msg)
                    activity.findViewById<Button>(R.id.en).isEnabled = true
                }
            }
        }
    }

    /**
     * The super call comes first. After that, when EnterTransitionCrashOptimizer has a context and
     * the API level is at least 21, a pending pre-draw pass is dispatched on the decor view, and
     * any throwable from it is swallowed.
     */
    override fun onStop() {
        onStopSuper()
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                    // Failures while flushing the pending pre-draw pass are ignored.
                }
            }
        }
    }

    /**
     * Lets onStop reach the superclass implementation through a separate method.
     */
    fun onStopSuper() {
        super.onStop()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Records a start trace for the focus change before delegating to super.
        ActivityAgent.onTrace("com.dallaren.android.eb.mine.ui.FeedbackActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus)
    }

}
