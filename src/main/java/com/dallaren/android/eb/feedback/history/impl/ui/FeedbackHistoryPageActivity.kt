/*
 * Shows a user's feedback conversation as a scrolling list and lets them send text or photos into
 * it. FeedbackHistoryViewModel emits FeedbackState objects, and initActions hands each one to
 * FeedbackContentController. Its buildModels picks the loading, list, empty or error layout from
 * loadStatus and adds Epoxy models for each entry. Three shared flags coordinate the work:
 * fetchStarted lets a history fetch start only while it is false, and isPaging stops drags past
 * either end of the list from starting overlapping page loads. Most methods first pass their
 * arguments to PatchProxy.proxy and, when the result isSupported, use that result or skip their
 * own body.
 */
package com.dallaren.android.eb.feedback.history.impl.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.mvrx.lifecycleAwareLazy
import com.airbnb.mvrx.viewModel
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.selrirex.android.common.ui.modelview.EmptyViewModel
import com.selrirex.android.common.ui.modelview.ErrorView
import com.selrirex.android.common.ui.modelview.LoadMoreViewModel
import com.selrirex.android.common.ui.modelview.LoadingView
import com.selrirex.android.standard.ui.ExToastUtil
import com.selrirex.android.standard.ui.base.BaseActivity
import com.selrirex.android.standard.ui.extension.showFailedToast
import com.selrirex.android.standard.ui.extension.showSuccessToast
import com.selrirex.android.standard.ui.permission.wrapPermissionForCamera
import com.selrirex.android.standard.ui.permission.wrapPermissionForPhoto
import com.selrirex.android.standard.ui.titlebar.EgglCommonTitleBar
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.dallaren.android.device.KeyboardUtil
import com.dallaren.android.eb.R
import com.dallaren.android.eb.feedback.history.impl.event.EnterFromLambda
import com.dallaren.android.eb.feedback.history.impl.event.EventReporter
import com.dallaren.android.eb.feedback.history.impl.state.FeedbackState
import com.dallaren.android.eb.feedback.history.impl.ui.controller.AsyncTypedEpoxyController
import com.dallaren.android.eb.feedback.history.impl.utils.KeyboardUtils
import com.dallaren.android.eb.feedback.history.impl.utils.MaxLengthInputFilter
import com.dallaren.android.eb.feedback.history.impl.utils.PhotoEngine2
import com.dallaren.android.eb.feedback.history.impl.utils.ImmersiveBackClickListener
import com.dallaren.android.eb.feedback.history.impl.utils.UtilsPatchHolder
import com.dallaren.android.eb.feedback.history.impl.view.ItemOfficialReplyViewModel
import com.dallaren.android.eb.feedback.history.impl.view.ItemUserFeedbackDetailViewModel
import com.dallaren.android.eb.feedback.history.impl.view.ItemUserFeedbackImageViewModel
import com.dallaren.android.eb.feedback.history.impl.view.ItemUserFeedbackTextViewModel
import com.dallaren.android.eb.feedback.history.impl.view.layout.BottomLayoutManager
import com.dallaren.android.eb.feedback.history.impl.view.scrollToLastItem
import com.dallaren.android.eb.feedback.history.impl.viewmodel.FeedbackHistoryViewModel
import com.dallaren.android.eb.mine.ui.EditProfileDialog
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.ViewUtils
import com.dallaren.android.ui.extension.gone
import com.dallaren.android.ui.extension.invisible
import com.dallaren.android.ui.extension.throttleClick
import com.dallaren.android.ui.extension.visible

import java.text.SimpleDateFormat
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Screen holding the feedback list, an input bar with a send button and a photo button, and an
 * error view. onCreate must call setContentView before initView and initActions, because every
 * step after it looks views up by id.
 */
class FeedbackHistoryPageActivity : BaseActivity() {
    /**
     * Assigned in initView. Because it is lateinit, any read before initView runs throws.
     */
    private lateinit var mBottomLayoutManager: BottomLayoutManager
    /**
     * Holds the dialog made by the most recent tap on the photo button; each tap replaces it.
     */
    private var editProfileDialog: EditProfileDialog? = null
    /**
     * Raw screen Y of the last ACTION_DOWN on the list. The touch listener measures drags from it.
     */
    private var lastY = 0f
    /**
     * System touch slop in pixels, read in initView. Vertical drags no longer than this never
     * start a page load.
     */
    private var mTouchSlop = 0
    /**
     * Attached to the list in initView and fed every emitted state in initActions.
     */
    val contentController = FeedbackContentController()
    private val viewModelLazy: lifecycleAwareLazy<FeedbackHistoryViewModel> = viewModel()
    /**
     * A new fetch can start only while this is false. fetchFeedbackHistory and a successful list
     * build set it to true, and only a failed load status sets it back to false.
     */
    val fetchStarted = AtomicBoolean(false)
    /**
     * While true, the touch listener starts no page load. The listener sets it itself when it
     * begins, and the onComplete callback or a no-op drag clears it. buildModels also sets it from
     * the load status.
     */
    val isPaging = AtomicBoolean(false)
    /**
     * Cleared in this class just before each programmatic scroll to the last item.
     */
    val needsScrollToBottom = AtomicBoolean(false)
    /**
     * Registered on R.id.a0z in initActions.
     */
    private val layoutChangeListener = object : View.OnLayoutChangeListener {
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            // When PatchProxy reports the call as supported, the body is skipped. The same guard,
            // each with its own number, opens most methods below.
            if (!PatchProxy.proxy(arrayOf<Any?>(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom), this, changeQuickRedirect, false, 2009).isSupported) {
                LogDelegator.d("check_FeedbackHistoryPageActivity", "onLayoutChange bottom: $bottom, oldBottom: $oldBottom")
                // The layout shrank (e.g. the soft keyboard opened), so keep the latest item in view.
                if (oldBottom != -1 && oldBottom > bottom) {
                    needsScrollToBottom.set(false)
                    scrollToLastItem(findViewById<EpoxyRecyclerView>(R.id.jz))
                }
            }
        }
    }

    /**
     * Turns a FeedbackState into Epoxy models and toggles the surrounding views to match. The
     * build methods call each other: loading with items falls through to success, and success with
     * no items falls through to empty.
     */
    inner class FeedbackContentController : AsyncTypedEpoxyController<FeedbackState>() {
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun buildModels(feedbackState: FeedbackState?) {
            // A null state adds no models and leaves every view untouched.
            if (!PatchProxy.proxy(arrayOf<Any?>(feedbackState), this, changeQuickRedirect, false, 1994).isSupported && feedbackState != null) {
                // The error container is hidden and R.id.a0z shown before branching, so a later
                // success clears an earlier failure screen. Any loadStatus other than 0 to 3 then
                // adds no models.
                findViewById<LinearLayout>(R.id.a13).gone()
                findViewById<RelativeLayout>(R.id.a0z).visible()
                when (feedbackState.loadStatus) {
                    0 -> {
                        // Status 0 adds no models. It only blocks drag paging.
                        isPaging.set(true)
                    }
                    1 -> {
                        buildLoadingView(feedbackState)
                        // Paging stays blocked while a load is in progress and is released only
                        // once status 2 has been built.
                        isPaging.set(true)
                    }
                    2 -> {
                        buildSuccessView(feedbackState)
                        isPaging.set(false)
                    }
                    3 -> {
                        buildFailedView(feedbackState)
                        // Clearing fetchStarted is what lets the retry button and the next onStart
                        // fetch again.
                        fetchStarted.set(false)
                        isPaging.set(true)
                    }
                }
            }
        }

        override fun buildLoadingView(state: FeedbackState) {
            if (!PatchProxy.proxy(arrayOf<Any?>(state), this, changeQuickRedirect, false, 1990).isSupported) {
                // With nothing to show yet, the whole content area gives way to the full-screen
                // loading view, and list scrolling is hidden.
                if (state.feedbackList.isEmpty()) {
                    LogDelegator.d("check_FeedbackHistoryPageActivity", "loading feedback is empty")
                    findViewById<LinearLayout>(R.id.t5).gone()
                    findViewById<RelativeLayout>(R.id.a0z).invisible()
                    findViewById<EpoxyRecyclerView>(R.id.jz).isVerticalScrollBarEnabled = false
                    findViewById<LoadingView>(R.id.tr).visibility = View.VISIBLE
                    return
                }
                LogDelegator.d("check_FeedbackHistoryPageActivity", "loading feedback is not empty")
                findViewById<LoadingView>(R.id.tr).gone()
                // When entries already exist, the loading view is hidden and the current list
                // stays on screen.
                buildSuccessView(state)
            }
        }

        override fun buildSuccessView(state: FeedbackState) {
            if (!PatchProxy.proxy(arrayOf<Any?>(state), this, changeQuickRedirect, false, 1991).isSupported) {
                // An empty list is drawn as the empty placeholder rather than an empty list.
                if (state.feedbackList.isEmpty()) {
                    buildEmptyView(state)
                    return
                }
                findViewById<LinearLayout>(R.id.t5).visible()
                findViewById<LoadingView>(R.id.tr).gone()
                findViewById<RelativeLayout>(R.id.a0z).visible()
                findViewById<EpoxyRecyclerView>(R.id.jz).isVerticalScrollBarEnabled = true
                // The header load-more row exists only while the state carries a topLoadMoreState.
                // The footer row at the end follows the same rule.
                state.topLoadMoreState?.let {
                    LoadMoreViewModel().apply {
                        id("loadMoreView_Header")
                        setLoadMoreBgkColor(Color.TRANSPARENT)
                        setState(it)
                        setLoadMoreHintRes(arrayOf(R.string.h5, R.string.h6))
                        // Taps on the row do nothing. Loading is driven by the drag handling in
                        // initActions.
                        setClickCallback(View.OnClickListener { })
                    }.addTo(this)
                }
                // asReversed walks feedbackList from its last element to its first without copying
                // it. The model order is therefore header, entries in reverse list order, then
                // footer.
                state.feedbackList.asReversed().forEach { feedback ->
                    when (feedback.type) {
                        // Type 0 is drawn as a user message and type 1 as an official reply.
                        // Entries of any other type are skipped.
                        0 -> {
                            // A user entry whose content equals this fixed marker string becomes a
                            // single-image item with no text. Every other user entry becomes a
                            // text or detail item.
                            if (feedback.content != "[ 用户回复单张图片 - image ]") {
                                // The detail item is chosen when either image field is set. It
                                // takes its URLs only from image_list, so with only image_url set
                                // it receives null.
                                if (feedback.image_list != null || feedback.image_url != null) {
                                    ItemUserFeedbackDetailViewModel().apply {
                                        id(feedback.id)
                                        // The time is the timestamp in seconds formatted with the
                                        // shared date pattern. It is empty when pub_date cannot be
                                        // parsed.
                                        time(dateFormatHelper.formatTimestamp(
                                            dateFormatHelper.dateFormat, feedback.pub_date))
                                        content(feedback.content)
                                        imageUrls(feedback.image_list?.map { it.image_url })
                                        avatarUrl(state.userAvatar)
                                    }.addTo(this)
                                } else {
                                    ItemUserFeedbackTextViewModel().apply {
                                        id(feedback.id)
                                        time(dateFormatHelper.formatTimestamp(
                                            dateFormatHelper.dateFormat, feedback.pub_date))
                                        content(feedback.content)
                                        avatarUrl(state.userAvatar)
                                    }.addTo(this)
                                }
                            } else {
                                ItemUserFeedbackImageViewModel().apply {
                                    id(feedback.id)
                                    time(dateFormatHelper.formatTimestamp(
                                        dateFormatHelper.dateFormat, feedback.pub_date))
                                    // When multi_image is 0, the single image_url is shown.
                                    // Otherwise the first image_list entry is shown, or null when
                                    // image_list is null.
                                    imageUrl(if (feedback.multi_image == 0) {
                                        feedback.image_url
                                    } else {
                                        feedback.image_list?.get(0)?.image_url
                                    })
                                    avatarUrl(state.userAvatar)
                                }.addTo(this)
                            }
                        }
                        1 -> {
                            ItemOfficialReplyViewModel().apply {
                                id(feedback.id)
                                time(dateFormatHelper.formatTimestamp(
                                    dateFormatHelper.dateFormat, feedback.pub_date))
                                content(feedback.content)
                                // Official replies use the avatar carried on each entry. User
                                // items use state.userAvatar instead.
                                avatarUrl(feedback.avatar_url)
                            }.addTo(this)
                        }
                    }
                }
                state.bottomLoadMoreState?.let {
                    LoadMoreViewModel().apply {
                        id("loadMoreView_Footer")
                        setLoadMoreBgkColor(Color.TRANSPARENT)
                        setState(it)
                        setClickCallback(View.OnClickListener {
                        })
                    }.addTo(this)
                }
                // Marks the history as fetched after a list is built, so later onStart calls do
                // not fetch again.
                fetchStarted.set(true)
            }
        }

        /**
         * R.id.a0z is left as buildModels set it. Only the input bar, the loading view and the
         * scrollbar change here, and a single placeholder model is added.
         */
        override fun buildEmptyView(state: FeedbackState) {
            if (!PatchProxy.proxy(arrayOf<Any?>(state), this, changeQuickRedirect, false, 1992).isSupported) {
                findViewById<LinearLayout>(R.id.t5).gone()
                findViewById<EpoxyRecyclerView>(R.id.jz).isVerticalScrollBarEnabled = false
                findViewById<LoadingView>(R.id.tr).gone()
                EmptyViewModel().apply {
                    idCharSequence("emptyView")
                    emptyImage(R.drawable.yb)
                    emptyTextRes(R.string.dq)
                }.addTo(this)
            }
        }

        /**
         * Replaces the list area with the error view. It sets the text, image and button label
         * again on every failed build.
         */
        override fun buildFailedView(state: FeedbackState) {
            if (!PatchProxy.proxy(arrayOf<Any?>(state), this, changeQuickRedirect, false, 1993).isSupported) {
                findViewById<LinearLayout>(R.id.t5).gone()
                findViewById<LoadingView>(R.id.tr).gone()
                findViewById<RelativeLayout>(R.id.a0z).invisible()
                findViewById<EpoxyRecyclerView>(R.id.jz).isVerticalScrollBarEnabled = false
                findViewById<LinearLayout>(R.id.a13).visible()
                findViewById<ErrorView>(R.id.jx).visible()
                findViewById<ErrorView>(R.id.jx).setTvNetError(resources.getString(R.string.dp))
                findViewById<ErrorView>(R.id.jx).setErrorImage(R.drawable.yc)
                findViewById<ErrorView>(R.id.jx).setBtnText(resources.getString(R.string.feedback_history_retry))
                // Retry goes through fetchFeedbackHistory. That works because buildModels clears
                // fetchStarted for the failed status.
                findViewById<ErrorView>(R.id.jx).setBtnClick(object : View.OnClickListener {
                    var changeQuickRedirect: ChangeQuickRedirect? = null

                    override fun onClick(view: View?) {
                        if (!PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 1989).isSupported) {
                            fetchFeedbackHistory()
                        }
                    }
                })
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * One formatter shared by every DateFormatHelper call, with a year-month-day pattern and
         * the default locale.
         */
        private val dateFormat = SimpleDateFormat("yyyy年MM月dd日")
        /**
         * Single helper used by all item builders above.
         */
        val dateFormatHelper = DateFormatHelper()
    }

    /**
     * Wraps the shared formatter and the seconds-to-text conversion behind patchable calls.
     */
    class DateFormatHelper {
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Returns the companion's shared formatter unless the proxy supplies one.
         */
        val dateFormat: SimpleDateFormat
            get() {
                val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 1987)
                if (result.isSupported) {
                    return result.result as SimpleDateFormat
                }
                return FeedbackHistoryPageActivity.dateFormat
            }

        // Formats a timestamp given in seconds; returns an empty string when it cannot be parsed.
        fun formatTimestamp(dateFormat: SimpleDateFormat, timestamp: String?): String {
            val result = PatchProxy.proxy(arrayOf<Any?>(dateFormat, timestamp), this, changeQuickRedirect, false, 1988)
            if (result.isSupported) {
                return result.result as String
            }
            return try {
                // The seconds are multiplied by 1000 to give milliseconds, so "60" formats as
                // 60000 ms after the epoch. A null or non-numeric value throws in parseLong, and
                // the catch turns it into "".
                dateFormat.format(java.lang.Long.parseLong(timestamp) * 1000L)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }
    }

    /**
     * The start and end traces are paired. When the proxy handles the call, the end trace is still
     * sent before returning, and super.onCreate is not run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.dallaren.android.eb.feedback.history.impl.ui.FeedbackHistoryPageActivity", "onCreate", true)
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 2012).isSupported) {
            ActivityAgent.onTrace("com.dallaren.android.eb.feedback.history.impl.ui.FeedbackHistoryPageActivity", "onCreate", false)
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cc)
        val titleBar = findViewById<EgglCommonTitleBar>(R.id.a6n)
        // Makes the status bar immersive and wires back handling through
        // ImmersiveBackClickListener. All of this runs only when the UtilsPatchHolder guard is not
        // supported.
        if (!PatchProxy.proxy(arrayOf<Any?>(this, titleBar), null, UtilsPatchHolder.changeQuickRedirect, true, 2028).isSupported) {
            immersiveStatusBar()
            titleBar.setBackClickListener(ImmersiveBackClickListener(this))
            // Push the title bar below the status bar.
            if (titleBar.layoutParams is ViewGroup.MarginLayoutParams) {
                val params = titleBar.layoutParams as ViewGroup.MarginLayoutParams
                // Adds the status bar height to the current top margin, so a margin of 0 with a 63
                // px status bar becomes 63 px.
                ViewUtils.setMarginTop(titleBar, params.topMargin + ViewUtils.getStatusBarHeight())
                // Assigning the params back makes the view lay out again with the new margin.
                titleBar.layoutParams = params
            }
        }
        val keyboardUtils = KeyboardUtils
        val activity: Activity = this
        // Two nested guards must both pass before SoftKeyboardAssist attaches to this activity.
        if (!PatchProxy.proxy(arrayOf<Any?>(keyboardUtils, activity, null, null, 6, null), null, KeyboardUtils.changeQuickRedirect, true, 2048).isSupported) {
            if (!PatchProxy.proxy(arrayOf<Any?>(activity, null, null), keyboardUtils, KeyboardUtils.changeQuickRedirect, false, 2049).isSupported) {
                KeyboardUtils.SoftKeyboardAssist(activity).assistActivity()
            }
        }
        // initView must come first. It installs the controller, and so the adapter, that
        // initActions registers an observer on.
        initView()
        initActions()
        ActivityAgent.onTrace("com.dallaren.android.eb.feedback.history.impl.ui.FeedbackHistoryPageActivity", "onCreate", false)
    }

    /**
     * Puts BottomLayoutManager on the list and reads the touch slop that the drag handling needs.
     */
    private fun initView() {
        if (!PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2015).isSupported) {
            this.mBottomLayoutManager = BottomLayoutManager(this)
            mTouchSlop = ViewConfiguration.get(this).scaledTouchSlop
            val epoxyRecyclerView = findViewById<EpoxyRecyclerView>(R.id.jz)
            epoxyRecyclerView.layoutManager = this.mBottomLayoutManager
            // Setting the controller gives the list its adapter. Before this call, adapter is
            // null.
            findViewById<EpoxyRecyclerView>(R.id.jz).setController(this.contentController)
        }
    }

    /**
     * Wires every listener. Several of them read the view model lazily through
     * getFeedbackViewModel.
     */
    private fun initActions() {
        if (!PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2018).isSupported) {
            // Each emitted state is handed to the controller, which rebuilds its models through
            // buildModels.
            getFeedbackViewModel().subscribe(this) { state ->
                contentController.setData(state)
            }
            // The title bar's own back icon finishes the activity, then reports the back click.
            findViewById<EgglCommonTitleBar>(R.id.a6n).findViewById<ImageView>(R.id.ym).setOnClickListener(object : View.OnClickListener {
                var changeQuickRedirect: ChangeQuickRedirect? = null

                override fun onClick(view: View?) {
                    if (!PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 1996).isSupported) {
                        finish()
                        EventReporter.reportButtonClickWithEnterFrom("history_record", "back", "feedback")
                    }
                }
            })
            // Triggers the keep-latest-in-view scroll whenever R.id.a0z shrinks.
            findViewById<RelativeLayout>(R.id.a0z).addOnLayoutChangeListener(this.layoutChangeListener)
            // Opens the photo source dialog. Both choices wait for their permission wrapper before
            // opening the picker, and the pick comes back in onActivityResult.
            findViewById<ImageView>(R.id.qk).setOnClickListener(object : View.OnClickListener {
                var changeQuickRedirect: ChangeQuickRedirect? = null

                override fun onClick(view: View?) {
                    if (!PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 2001).isSupported) {
                        editProfileDialog = EditProfileDialog.create(this@FeedbackHistoryPageActivity,
                            0, object : EditProfileDialog.EditProfileDialogListener {
                                var changeQuickRedirect: ChangeQuickRedirect? = null

                                override fun onTakePhoto() {
                                    if (!PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 1999).isSupported) {
                                        this@FeedbackHistoryPageActivity.wrapPermissionForCamera({
                                            // Camera capture; its result returns with
                                            // REQUEST_CAMERA.
                                            PictureSelector.create(this@FeedbackHistoryPageActivity).openCamera(PictureConfig.TYPE_IMAGE).imageEngine(PhotoEngine2).maxSelectNum(1).selectionData(getFeedbackViewModel().selectedPhotos).isCompress(true).withAspectRatio(1, 1).forResult(PictureConfig.REQUEST_CAMERA)
                                        })
                                    }
                                }

                                override fun onChoosePhoto() {
                                    if (!PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2000).isSupported) {
                                        this@FeedbackHistoryPageActivity.wrapPermissionForPhoto({
                                            // Gallery pick of up to 9 images; its result returns
                                            // with CHOOSE_REQUEST. The current selection is
                                            // passed in so it shows as preselected.
                                            PictureSelector.create(this@FeedbackHistoryPageActivity).openGallery(PictureConfig.TYPE_IMAGE).theme(R.style.u5).imageEngine(PhotoEngine2).maxSelectNum(9).selectionData(getFeedbackViewModel().selectedPhotos).isCompress(true).withAspectRatio(1, 1).forResult(PictureConfig.CHOOSE_REQUEST)
                                        })
                                    }
                                }
                            })
                        // Shown only after creation; the safe call skips show if create returned
                        // null.
                        editProfileDialog?.show()
                        EventReporter.reportButtonClickWithEnterFrom("history_record", "image", "feedback")
                    }
                }
            })
            // Assigning the array replaces any filters already on the field, such as an XML
            // maxLength. Input past the limit shows a toast.
            findViewById<EditText>(R.id.k3).filters = arrayOf<InputFilter>(
                MaxLengthInputFilter().apply {
                    overLimitListener = object : MaxLengthInputFilter.OverLimitListener {
                        var changeQuickRedirect: ChangeQuickRedirect? = null

                        override fun onOverLimit() {
                            if (!PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2002).isSupported) {
                                ExToastUtil.showToast(R.string.dm)
                            }
                        }
                    }
                }
            )
            // Only afterTextChanged does anything. The other two callbacks are empty.
            findViewById<EditText>(R.id.k3).addTextChangedListener(object : TextWatcher {
                var changeQuickRedirect: ChangeQuickRedirect? = null

                override fun afterTextChanged(s: Editable?) {
                    if (!PatchProxy.proxy(arrayOf<Any?>(s), this, changeQuickRedirect, false, 2003).isSupported) {
                        // The send button is enabled only when the text is non-blank after
                        // trimming, so "  " disables it and " a " enables it.
                        findViewById<TextView>(R.id.a_1).isEnabled = (TextUtils.isEmpty(findViewById<EditText>(R.id.k3).text) || TextUtils.isEmpty(findViewById<EditText>(R.id.k3).text.trim())).not()
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
            // Runs only if initView has already set the adapter. The safe call skips registration
            // otherwise.
            findViewById<EpoxyRecyclerView>(R.id.jz).adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                var changeQuickRedirect: ChangeQuickRedirect? = null

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    if (!PatchProxy.proxy(arrayOf<Any?>(positionStart, itemCount), this, changeQuickRedirect, false, 2004).isSupported) {
                        // The input is cleared on inserts that happen while the view model reports
                        // a load in progress.
                        if (getFeedbackViewModel().isLoadingMore.get()) {
                            findViewById<EditText>(R.id.k3).text?.clear()
                        }
                        // Scrolls to the last item after inserts while the view model reports more
                        // to load.
                        if (getFeedbackViewModel().hasMore.get()) {
                            needsScrollToBottom.set(false)
                            scrollToLastItem(findViewById<EpoxyRecyclerView>(R.id.jz))
                        }
                    }
                }
            })
            // Returns false, so the list still handles the touch and scrolls normally.
            findViewById<EpoxyRecyclerView>(R.id.jz).setOnTouchListener(object : View.OnTouchListener {
                var changeQuickRedirect: ChangeQuickRedirect? = null

                override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                    val result = PatchProxy.proxy(arrayOf<Any?>(view, event), this, changeQuickRedirect, false, 2007)
                    if (result.isSupported) {
                        return result.result as Boolean
                    }
                    if (event != null) {
                        when (event.action) {
                            MotionEvent.ACTION_DOWN -> {
                                // lastY is set only on down, so diffY is the total drag since the
                                // finger went down.
                                lastY = event.rawY
                            }
                            MotionEvent.ACTION_MOVE -> {
                                val diffY = event.rawY - lastY
                                // Dragging beyond either end of the list loads another page; isPaging guards against overlapping loads.
                                if (!isPaging.getAndSet(true)) {
                                    // getAndSet claims the paging flag before the drag checks, and
                                    // every branch that starts no load gives it back. For example,
                                    // with a slop of 8, moving from rawY 500 to 480 gives -20.
                                    // That passes the slop and, if the list cannot scroll further
                                    // down, loads the next page at the bottom.
                                    if (Math.abs(diffY) > mTouchSlop) {
                                        // An upward drag with no more content below loads at the
                                        // bottom. A downward drag with nothing above loads at the
                                        // top.
                                        if (diffY < 0f && !findViewById<EpoxyRecyclerView>(R.id.jz).canScrollVertically(1)) {
                                            val model = getFeedbackViewModel()
                                            val callback = createResultCallback()
                                            // Both load calls get this callback, which frees the
                                            // flag when the load ends. Results and toasts arrive
                                            // through the result callback.
                                            val onComplete: () -> Unit = {
                                                isPaging.set(false)
                                            }
                                            if (!PatchProxy.proxy(arrayOf<Any?>(callback, onComplete), model, FeedbackHistoryViewModel.changeQuickRedirect, false, 2305).isSupported) {
                                                model.mBottomLoadMoreController.tryLoadMore(callback, onComplete)
                                            }
                                        } else if (diffY > 0f && !findViewById<EpoxyRecyclerView>(R.id.jz).canScrollVertically(-1)) {
                                            val model = getFeedbackViewModel()
                                            val callback = createResultCallback()
                                            val onComplete: () -> Unit = {
                                                isPaging.set(false)
                                            }
                                            if (!PatchProxy.proxy(arrayOf<Any?>(callback, onComplete), model, FeedbackHistoryViewModel.changeQuickRedirect, false, 2299).isSupported) {
                                                model.mTopLoadMoreController.tryLoadMore(callback, onComplete)
                                            }
                                        } else {
                                            // A drag in a direction where the list can still
                                            // scroll starts no load.
                                            isPaging.set(false)
                                        }
                                    } else {
                                        // A drag within the slop starts no load and releases the
                                        // flag.
                                        isPaging.set(false)
                                    }
                                }
                            }
                        }
                    }
                    return false
                }
            })
            // Sends the trimmed text with the shared result callback, and reports the send click
            // even when the text is null.
            findViewById<TextView>(R.id.a_1).throttleClick {
                val text = findViewById<EditText>(R.id.k3).text
                if (text != null) {
                    getFeedbackViewModel().uploadFeedbackText(text.toString().trim(), createResultCallback())
                }
                EventReporter.reportButtonClickWithEnterFrom("history_record", "send", "feedback")
            }
        }
    }

    /**
     * Runs on every start, including a return from the photo picker. fetchFeedbackHistory decides
     * whether a fetch actually happens.
     */
    override fun onStart() {
        if (!PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2013).isSupported) {
            super.onStart()
            fetchFeedbackHistory()
            val eventReporter = EventReporter
            if (!PatchProxy.proxy(arrayOf<Any?>("history_record", "feedback"), eventReporter, EventReporter.changeQuickRedirect, false, 1977).isSupported) {
                eventReporter.reportEvent("page_show", "history_record", EnterFromLambda("feedback"))
            }
        }
    }

    /**
     * The atomic getAndSet ensures that only the first caller fetches while the flag is false. The
     * avatar request and the history request start together, and the fetch's onComplete does
     * nothing.
     */
    fun fetchFeedbackHistory() {
        if (!PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2025).isSupported) {
            if (!this.fetchStarted.getAndSet(true)) {
                getFeedbackViewModel().getUserAvatar()
                getFeedbackViewModel().fetchFeedbackHistory(onComplete = {}, onResult = createResultCallback())
            }
        }
    }

    /**
     * Builds the callback shared by fetches, page loads, text sends and image uploads. Both
     * outcomes call stopLoading and then show the message as a success or failure toast.
     */
    private fun createResultCallback(): (Boolean, String) -> Unit {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2020)
        if (result.isSupported) {
            @Suppress("UNCHECKED_CAST")
            return result.result as (Boolean, String) -> Unit
        }
        return object : (Boolean, String) -> Unit {
            var changeQuickRedirect: ChangeQuickRedirect? = null

            override fun invoke(success: Boolean, message: String) {
                // The success flag goes to the proxy as byte 1 or 0.
                if (PatchProxy.proxy(arrayOf<Any?>((if (success) 1 else 0).toByte(), message), this, changeQuickRedirect, false, 2010).isSupported) {
                    return
                }
                if (success) {
                    stopLoading()
                    this@FeedbackHistoryPageActivity.showSuccessToast(message)
                } else {
                    stopLoading()
                    this@FeedbackHistoryPageActivity.showFailedToast(message)
                }
            }
        }
    }

    /**
     * Handles results from the camera and gallery pickers started by the photo dialog.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!PatchProxy.proxy(arrayOf<Any?>(requestCode, resultCode, data), this, changeQuickRedirect, false, 2023).isSupported) {
            super.onActivityResult(requestCode, resultCode, data)
            // Both photo requests add the picked media, when there is any, and then submit the
            // images.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA) {
                    // When there is no data, or the picker returns nothing, no photos are set, but
                    // the upload below still runs with what the view model already holds.
                    PictureSelector.obtainMultipleResult(data)?.let {
                        getFeedbackViewModel().setPhoto(it)
                    }
                    // Uploads the held images one at a time, reporting each outcome through the
                    // shared result callback.
                    getFeedbackViewModel().submitFeedbackImageOneByOne(createResultCallback())
                    if (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA) {
                        EventReporter.reportButtonClick("photo_select", "send")
                    }
                }
            }
            // A cancel is reported only for the gallery request.
            if (resultCode == Activity.RESULT_CANCELED && requestCode == PictureConfig.CHOOSE_REQUEST) {
                EventReporter.reportButtonClick("photo_select", "cancel")
            }
        }
    }

    // Hides the soft keyboard when a touch starts outside the input bar.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        var shouldHideKeyboard = true
        val result = PatchProxy.proxy(arrayOf<Any?>(ev), this, changeQuickRedirect, false, 2019)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Only ACTION_DOWN is checked, and only while some view has focus. Every event is still
        // passed on to super.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val view: View? = currentFocus
            if (view != null) {
                val linearLayout = findViewById<LinearLayout>(R.id.t5)
                val touchResult = PatchProxy.proxy(arrayOf<Any?>(linearLayout, ev), this, changeQuickRedirect, false, 2024)
                if (touchResult.isSupported) {
                    shouldHideKeyboard = touchResult.result as Boolean
                } else {
                    val location = intArrayOf(0, 0)
                    linearLayout.getLocationInWindow(location)
                    val left = location[0]
                    val top = location[1]
                    val bottom = linearLayout.height + top
                    val right = linearLayout.width + left
                    // The bounds are strict, so a touch exactly on an edge counts as outside. With
                    // a bar at top 1000 and height 120, y 1050 keeps the keyboard open, while y
                    // 1000 or y 1120 hides it.
                    if (ev.x > left.toFloat() && ev.x < right.toFloat() && ev.y > top.toFloat() && ev.y < bottom.toFloat()) {
                        shouldHideKeyboard = false
                    }
                }
                if (shouldHideKeyboard) {
                    KeyboardUtil.hideSoftInput(this, view.windowToken)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * super.onStop runs first through callSuperOnStop. The pre-draw pass is forced only when
     * EnterTransitionCrashOptimizer has a context and the SDK is 21 or higher.
     */
    override fun onStop() {
        callSuperOnStop()
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                    // Failures while forcing the pre-draw pass are ignored.
                }
            }
        }
    }

    /**
     * Returns the lifecycle-aware lazy view model, or the proxy's object when supported. Either
     * way it is cast to FeedbackHistoryViewModel.
     */
    private fun getFeedbackViewModel(): FeedbackHistoryViewModel {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2016)
        return (if (result.isSupported) result.result else this.viewModelLazy.value) as FeedbackHistoryViewModel
    }

    /**
     * Wraps super.onResume between the start and end traces.
     */
    public override fun onResume() {
        ActivityAgent.onTrace("com.dallaren.android.eb.feedback.history.impl.ui.FeedbackHistoryPageActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.dallaren.android.eb.feedback.history.impl.ui.FeedbackHistoryPageActivity", "onResume", false)
    }

    /**
     * Sends the start trace, then delegates to super.
     */
    public override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.dallaren.android.eb.feedback.history.impl.ui.FeedbackHistoryPageActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * Lets onStop reach super.onStop.
     */
    fun callSuperOnStop() {
        super.onStop()
    }
}
