/*
 * The dance recorder page ties the camera, a guide video and the recording together through one
 * VideoRecorderPresenter2, built in onViewCreated with a DanceRecorder and a player over the guide
 * video view. Clicks reach that presenter through the nested action and listener classes, each of
 * which holds the fragment. The countdown animation starts a recording when it ends, and
 * countdownRunning lets onPause cancel an unfinished countdown and onResume start it over. The
 * recorder's recorded duration decides what record, back and the other buttons do. onDestroyView
 * dismisses the cached dialogs and then releases the presenter and drops it, so later clicks reach
 * nothing.
 */
package com.dallaren.android.eb.dancer

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.ugc.effectmanager.effect.model.Effect
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.minddance.android.common.extend.hide
import com.bytedance.minddance.android.common.extend.show
import com.dallaren.android.eb.R
import com.dallaren.android.eb.dance.api.FunnyRecordInfo
import com.dallaren.android.eb.dancer.dialog.EffectRecyclerAdapter
import com.dallaren.android.eb.dancer.presenter.VideoRecorderPresenter2
import com.dallaren.android.eb.dancer.presenter.VideoRecorderPresenter2.Companion.PANEL_FILTERS
import com.dallaren.android.eb.dancer.presenter.VideoRecorderPresenter2.Companion.PANEL_PROPS
import com.dallaren.android.eb.dancer.recorder.DanceRecorder
import com.dallaren.android.eb.dancer.tracker.DanceEventTracker
import com.dallaren.android.eb.dancer.view.DanceListView
import com.dallaren.android.eb.dancer.view.EffectPanelView
import com.dallaren.android.eb.dancer.view.OnDanceItemClickListener
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.player.ExMediaPlayerManager
import com.dallaren.android.player.ExPlayerOption
import com.dallaren.android.ui.actionsheet.ActionSheetDialog
import com.dallaren.android.ui.extension.isVisible
import com.dallaren.android.ui.extension.showIf
import com.dallaren.android.ui.extension.throttleClick
import com.dallaren.android.ui.lottie.PrekLottieAnimationView
import com.dallaren.android.ui.sound.AudioPoolManager
import com.selrirex.android.common.ui.video.VideoPlayController
import com.selrirex.android.common.ui.video.VideoRenderView
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * The dance recorder's page: the camera's preview with the chosen dance's video to follow, the
 * dance and song list, the effect panel (props and filters), a countdown before each recording,
 * pause and go on, re-record, and finish, which writes the work and opens the editor.
 */
class FunnyRecorderFragment : Fragment(), EffectPanelView {
    /**
     * Built anew each time the dance list opens; its item clicks go to a DanceListListener.
     */
    var danceListView: DanceListView? = null
    /**
     * Holds the dance list. It is dismissed when a dance is picked or the list is closed, and in
     * onDestroyView.
     */
    var actionSheetDialog: ActionSheetDialog? = null
    /**
     * Set in onViewCreated and nulled in onDestroyView after release. Every caller reaches it
     * through ?., so a click after teardown does nothing.
     */
    var videoRecorderPresenter: VideoRecorderPresenter2? = null
    /**
     * Read from the "dance_info" argument and replaced when the list picks a dance with another
     * funnyRecordId.
     */
    var funnyRecordInfo: FunnyRecordInfo? = null
    /** Not resumed: before onResume, or after onPause. */
    val paused: Boolean
        get() = !isResumed

    /** The dialogs back closes, topmost first (the dance dialog is not built here). */
    var danceDialog: android.app.Dialog? = null
    /**
     * Built on the first back press after something was recorded, then reused.
     */
    var quitDialog: AlertDialog? = null
    /**
     * Built and cached by getReRecordConfirmDialog2.
     */
    var confirmDialog: AlertDialog? = null
    /**
     * Built on the first showEffectPanel, together with both adapters.
     */
    var effectPanelDialog: android.app.Dialog? = null
    /**
     * Built lazily and kept by producePanelOf.
     */
    private var producePanel: AlertDialog? = null
    /**
     * Null until the effect panel is first shown, so updateEffects does nothing before then.
     */
    private var propAdapter: EffectRecyclerAdapter? = null
    private var filterAdapter: EffectRecyclerAdapter? = null
    /**
     * True from setCompleteAnimation until the countdown ends. onPause leaves it set so that
     * onResume plays the countdown again.
     */
    private var countdownRunning = false

    /**
     * Null once the presenter is released or has no recorder.
     */
    val recorder: DanceRecorder?
        get() = videoRecorderPresenter?.recorder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dance_recorder_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        funnyRecordInfo = arguments?.getParcelable("dance_info")
        val context = requireContext()
        // The presenter is created before the player, the preview, playDance and the click
        // handlers, because all of them reach it through videoRecorderPresenter.
        val presenter = VideoRecorderPresenter2(this, DanceRecorder(context))
        videoRecorderPresenter = presenter
        // The player renders into the guide video view, with its data loader off.
        presenter.player = ExMediaPlayerManager(context, "dancerVideo", ExPlayerOption(enableDataLoader = false),
            VideoPlayController(view.findViewById<VideoRenderView>(R.id.dance_guide_video), null, null))
        // A preview that fails to start is only logged, and the page stays open.
        if (presenter.recorder?.startPreview() != true) {
            LogDelegator.d(TAG, "no camera")
        }
        // This text view shows the dance's name, and tapping it opens the dance list.
        view.findViewById<TextView>(R.id.a3m).text = funnyRecordInfo?.name
        presenter.playDance(funnyRecordInfo)

        view.findViewById<View>(R.id.a3m).throttleClick(block = InitViewAction1(this))
        view.findViewById<View>(R.id.dance_effect).throttleClick(block = InitViewAction2(this))
        view.findViewById<View>(R.id.dance_switch_camera).throttleClick(block = InitViewAction3(this))
        view.findViewById<View>(R.id.dance_rerecord).throttleClick(block = InitViewAction4(this))
        view.findViewById<View>(R.id.dance_finish).throttleClick(block = InitViewAction5(this))
        view.findViewById<View>(R.id.pt).setOnClickListener(RecordPrepareStartAction)
        view.findViewById<View>(R.id.dance_camera_preview).setOnClickListener(RecordPrepareAction)
        view.findViewById<View>(R.id.dance_guide_video).setOnClickListener(RecordCompleteAction)
        // Both the record button and op go to onRecordClick, which picks its action from the
        // recorder's state.
        view.findViewById<View>(R.id.dance_record).throttleClick { onRecordClick() }
        view.findViewById<View>(R.id.op).throttleClick { onRecordClick() }
        view.findViewById<ImageView>(R.id.iv_back).throttleClick { onBackClick() }
        // The page starts with nothing recorded: record is unselected, and op, re-record and
        // finish are hidden.
        showRecordState(false, false)
        // With org.json, a null funrecord_id leaves the key out of the event.
        DanceEventTracker.sendEvent("page_show", JSONObject().put("page_name", "funrecord_record")
            .put("funrecord_id", funnyRecordInfo?.funnyRecordId))
        // without a dance the list opens at once
        if (funnyRecordInfo?.funnyRecordId.isNullOrEmpty()) {
            // The action is called directly with the root view, so it uses the fragment's context.
            InitViewAction1(this).invoke(view)
        }
    }

    override fun onResume() {
        super.onResume()
        // An interrupted countdown restarts from frame 0 rather than going on from where it
        // stopped.
        if (countdownRunning) {
            setCompleteAnimation()
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the page stops the recording. What was recorded stays, so a later record click
        // goes on without a countdown.
        if (videoRecorderPresenter?.isRecording == true) {
            videoRecorderPresenter?.stopRecord()
        }
        if (countdownRunning) {
            // The listeners are removed before the cancel, so nothing the cancel reports can reach
            // AnimatorEndListener, which would start a recording.
            val countdown = view?.findViewById<PrekLottieAnimationView>(R.id.pt)
            countdown?.removeAllAnimatorListeners()
            countdown?.removeAllUpdateListeners()
            countdown?.cancelAnimation()
            countdown?.hide()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissing every cached dialog keeps none of them showing over a view that is gone.
        listOf(actionSheetDialog, quitDialog, confirmDialog, producePanel, effectPanelDialog).forEach { it?.dismiss() }
        // The presenter is released before it is dropped, so its recorder and player are freed
        // while it can still reach them.
        videoRecorderPresenter?.release()
        videoRecorderPresenter = null
    }

    /** Record: counts down first; pauses while recording; goes on after a pause. */
    private fun onRecordClick() {
        // With no presenter, the click does nothing.
        val presenter = videoRecorderPresenter ?: return
        // For example, while recording the click pauses. When not recording and recordedDuration
        // is 3000, it goes on at once. When recordedDuration is 0, or there is no recorder, it
        // starts the countdown.
        when {
            presenter.isRecording -> {
                DanceEventTracker.logClick(clickButton = "funrecord_pause")
                presenter.stopRecord()
            }
            (recorder?.recordedDuration ?: 0) > 0 -> {
                DanceEventTracker.logClick(clickButton = "funrecord_resume")
                presenter.startRecord()
            }
            else -> {
                DanceEventTracker.logClick(clickButton = "funrecord_start")
                setCompleteAnimation()
            }
        }
    }

    /** Back: with something recorded the stay window asks first. */
    private fun onBackClick() {
        val presenter = videoRecorderPresenter
        // With nothing recorded, or no recorder, back closes the page at once without asking.
        if ((recorder?.recordedDuration ?: 0) <= 0) {
            activity?.finish()
            return
        }
        // The recording stops before the dialog shows, so it does not go on behind it. Choosing
        // continue only dismisses, so it stays stopped until record is tapped.
        presenter?.stopRecord()
        // The dialog is built once and reused. Its positive button closes the whole activity.
        val dialog = quitDialog ?: AlertDialog.Builder(requireContext())
            .setTitle(R.string.dance_stay_title)
            .setMessage(R.string.dance_stay_message)
            .setNegativeButton(R.string.dance_continue, ContinueDialogListener)
            .setPositiveButton(R.string.dy) { dialog, _ ->
                DanceEventTracker.logPopupClick("funrecord_stay_window", "funrecord_stay_window_exit")
                dialog.dismiss()
                activity?.finish()
            }
            .create().also { quitDialog = it }
        dialog.show()
        DanceEventTracker.trackPopupShow("funrecord_stay_window")
    }

    /** The re-record confirmation: re-record drops what was recorded and counts down again. */
    fun getReRecordConfirmDialog2(): AlertDialog? {
        // Returns null once the fragment is detached, so callers use ?.show().
        val context = context ?: return null
        // The cached dialog is returned as it is, and a new one is built and kept only on the
        // first call.
        return confirmDialog ?: AlertDialog.Builder(context)
            .setTitle(R.string.dance_rerecord_title)
            .setMessage(R.string.dance_rerecord_message)
            .setNegativeButton(R.string.dance_cancel, ReRecordExitDialogListener)
            .setPositiveButton(R.string.dance_rerecord) { dialog, _ ->
                dialog.dismiss()
                DanceEventTracker.logPopupClick("funrecord_rerecord_resume", "funrecord_rerecord_confirm")
                videoRecorderPresenter?.reRecord()
            }
            .create().also { confirmDialog = it }
    }

    /** The countdown (pt) before recording: its end starts recording, its frame 90 a sound. */
    fun setCompleteAnimation() {
        // Without a view there is no countdown to play.
        val countdown = view?.findViewById<PrekLottieAnimationView>(R.id.pt) ?: return
        // Cancelling and removing the old listeners first means only this run's pair reacts.
        // Otherwise an earlier AnimatorEndListener could start a second recording.
        countdown.cancelAnimation()
        countdown.removeAllAnimatorListeners()
        countdown.removeAllUpdateListeners()
        countdown.show()
        // Each run starts from the first frame.
        countdown.progress = 0f
        countdown.addAnimatorListener(AnimatorEndListener(this))
        // A new BooleanRef for each run, so each countdown can play its sound once.
        countdown.addAnimatorUpdateListener(FrameUpdateListener(this, Ref.BooleanRef()))
        // The flag is set before play, so a pause during the countdown sees it.
        countdownRunning = true
        countdown.playAnimation()
    }

    /** What the screen shows of the recording: record or pause, and go on, re-record and finish once recorded. */
    fun showRecordState(recording: Boolean, recorded: Boolean) {
        val view = view ?: return
        // Selected while recording, which switches the button's drawable state.
        view.findViewById<View>(R.id.dance_record).isSelected = recording
        // op shows only while paused with something recorded, for example recording false and
        // recorded true.
        view.findViewById<View>(R.id.op).showIf { !recording && recorded }
        view.findViewById<View>(R.id.dance_rerecord).showIf { recorded }
        view.findViewById<View>(R.id.dance_finish).showIf { recorded }
    }

    /** The effect panel: 'no effect' and the props, then 'no effect' and the filters. */
    override fun showEffectPanel(props: List<Effect>, filters: List<Effect>, selectedProp: String?,
                                 selectedFilter: String?, recorder: DanceRecorder?) {
        // Built on the first call. The adapters capture the recorder given then, and later calls
        // only refresh their lists.
        val dialog = effectPanelDialog ?: android.app.Dialog(requireContext()).also { panel ->
            panel.setContentView(R.layout.dance_effect_panel)
            // A picked effect goes back through the presenter with its panel type and the
            // adapter's listener.
            propAdapter = EffectRecyclerAdapter(recorder) { id, _, listener ->
                videoRecorderPresenter?.selectEffect(PANEL_PROPS, id, listener)
            }
            filterAdapter = EffectRecyclerAdapter(recorder) { id, _, listener ->
                videoRecorderPresenter?.selectEffect(PANEL_FILTERS, id, listener)
            }
            panel.findViewById<RecyclerView>(R.id.dance_effect_props).adapter = propAdapter
            panel.findViewById<RecyclerView>(R.id.dance_effect_filters).adapter = filterAdapter
            effectPanelDialog = panel
        }
        // Both lists and their selected ids are refreshed on every show.
        propAdapter?.setEffects(props, selectedProp, PANEL_PROPS)
        filterAdapter?.setEffects(filters, selectedFilter, PANEL_FILTERS)
        dialog.show()
    }

    /**
     * Any panelType other than PANEL_PROPS updates the filter list.
     */
    override fun updateEffects(panelType: Int, effects: List<Effect>, selectedId: String?) {
        (if (panelType == PANEL_PROPS) propAdapter else filterAdapter)?.setEffects(effects, selectedId, panelType)
    }

    /**
     * Builds a new dialog on each call; producePanelOf keeps the first one.
     */
    private fun buildProducePanel(): AlertDialog = AlertDialog.Builder(requireContext())
        .setTitle(R.string.dance_produce_title)
        .setMessage(R.string.dance_produce_message)
        .setNegativeButton(R.string.dance_continue) { dialog, _ ->
            DanceEventTracker.logPopupClick("funrecord_finish", "funrecord_finish_continue")
            dialog.dismiss()
        }
        .setPositiveButton(R.string.dance_produce) { dialog, _ ->
            DanceEventTracker.logPopupClick("funrecord_finish", "funrecord_finish_produce")
            dialog.dismiss()
            // Finishing goes through the presenter, after the dialog is dismissed.
            videoRecorderPresenter?.finishRecord()
        }
        .create()

    /**
     * Opens the dance list in an action sheet, sets the presenter's modes and asks it for lists 2
     * and 1.
     */
    class InitViewAction1(val fragment: FunnyRecorderFragment) : (View) -> Unit{
        override fun invoke(view: View) {
            // When PatchProxy reports isSupported, the method returns without running its own
            // body. Every nested listener here starts with the same check.
            if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 3107)
                            .isSupported) {
                return
            }
            val danceListContext = view.context
            // A new list view each time, whose clicks reach the fragment through this action.
            fragment.danceListView = DanceListView(danceListContext).also {
                it.setOnItemClickListener(DanceListListener(this))
            }
            if (!PatchProxy.proxy(arrayOf<Any?>(), fragment, FunnyRecorderFragment.changeQuickRedirect, false,
                            3068).isSupported) {
                // detach the list view from a previous parent before putting it into the dialog
                val parent = fragment.danceListView?.parent
                // A view may have only one parent, and Android throws when adding one that still
                // has a parent, so it is removed from any parent first.
                if (parent is ViewGroup) {
                    parent.removeView(fragment.danceListView)
                }
            }
            fragment.actionSheetDialog = ActionSheetDialog(view.context,
                    fragment.danceListView!!, false).also {
                // The sheet is built but not shown when the fragment has no activity.
                if (fragment.activity != null) {
                    it.show()
                }
            }
            // These presenter settings are made before the lists are requested.
            fragment.videoRecorderPresenter?.apply {
                this.isEffectEnabled = true
                this.isRecordEnabled = true
                this.recordMode = 1
                this.panelMode = 1
                this.isLooped = false
                this.isMuted = false
            }
            fragment.videoRecorderPresenter?.requestList(2)
            fragment.videoRecorderPresenter?.requestList(1)
        }

        companion object {

            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Switches the camera through the recorder's engine. With no presenter or recorder, nothing
     * happens.
     */
    class InitViewAction3(val fragment: FunnyRecorderFragment) : (View) -> Unit {
        override fun invoke(view: View) {
            if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 3112).isSupported) {
                return
            }
            val presenter = fragment.videoRecorderPresenter
            if (presenter != null && !PatchProxy.proxy(arrayOf<Any?>(), presenter,
                            VideoRecorderPresenter2.changeQuickRedirect, false, 3403).isSupported) {
                val recorder = presenter.recorder
                if (recorder != null && !PatchProxy.proxy(arrayOf<Any?>(), recorder,
                                DanceRecorder.changeQuickRedirect, false, 3214).isSupported) {
                    recorder.recorderEngine.switchCamera()
                }
            }
        }

        companion object {

            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Re-record: stops recording, asks for confirmation and reports the popup.
     */
    class InitViewAction4(val fragment: FunnyRecorderFragment) : (View) -> Unit {

        override fun invoke(view: View) {
            if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false,
                            3113)
                            .isSupported) {
                return
            }
            DanceEventTracker.logClick(clickButton = "funrecord_rerecord")
            // The recording stops before the dialog, so it does not keep recording while the user
            // decides.
            fragment.videoRecorderPresenter?.stopRecord()
            val reRecordDialog =
                    fragment.getReRecordConfirmDialog2()
            // The dialog is null when the fragment is detached, and then nothing shows.
            reRecordDialog?.show()
            if (!PatchProxy.proxy(arrayOf<Any?>(), DanceEventTracker, DanceEventTracker.changeQuickRedirect, false,
                            3450).isSupported) {
                val params = JSONObject()
                params.put("popup_type", "funrecord_rerecord_resume")
                DanceEventTracker.sendEvent("popup_show", params)
            }
        }

        companion object {

            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Finish: pauses the recording, shows the produce panel, updates the record state and reports
     * the click.
     */
    class InitViewAction5(val fragment: FunnyRecorderFragment) :  (View) -> Unit {
        override fun invoke(view: View) {
            if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 3114).isSupported) {
                return
            }
            fragment.videoRecorderPresenter?.pauseRecord(true)
            FunnyRecorderFragment.producePanelOf(fragment)?.show()
            fragment.videoRecorderPresenter?.updateRecordState(false)
            // op shows only while paused with a recording, so the click name tells a finish after
            // a pause from a finish while recording.
            DanceEventTracker.logClick(
                clickButton = if (fragment.view?.findViewById<ImageView>(R.id.op)?.isVisible() == true
                ) "funrecord_pause_finish" else "funrecord_progress_finish"
            )
        }

        companion object {

            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    object RecordCompleteAction : (View) -> Unit {
        override fun invoke(view: View) {
            if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 3115).isSupported) {
                return
            }
        }

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    object RecordPrepareAction : (View) -> Unit {

        override fun invoke(view: View) {
            if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 3119).isSupported) {
                return
            }
        }

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    object RecordPrepareStartAction : (View) -> Unit {

        override fun invoke(view: View) {
            if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 3120).isSupported) {
                return
            }
        }

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Runs when the countdown ends. It removes its listeners, clears countdownRunning, hides the
     * countdown and starts recording.
     */
    class AnimatorEndListener(val fragment: FunnyRecorderFragment) : Animator.AnimatorListener {

        override fun onAnimationRepeat(animation: Animator?) {
        }

        override fun onAnimationEnd(animation: Animator?) {
            if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false,
                            3127)
                            .isSupported) {
                return
            }
            // The listeners are removed first, so a later end of the same animation cannot start
            // recording again.
            fragment.view?.findViewById<PrekLottieAnimationView>(R.id.pt)?.removeAllAnimatorListeners()
            fragment.countdownRunning = false
            fragment.view?.findViewById<PrekLottieAnimationView>(R.id.pt)?.hide()
            fragment.videoRecorderPresenter?.startRecord()
        }

        override fun onAnimationCancel(animation: Animator?) {
        }

        override fun onAnimationStart(animation: Animator?) {
        }

        companion object {

            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Continue in the back dialog: only dismisses, and the stopped recording is kept.
     */
    object ContinueDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            if (PatchProxy.proxy(arrayOf(dialog, which), this, changeQuickRedirect, false,
                            3132)
                            .isSupported) {
                return
            }

            DanceEventTracker.logPopupClick("funrecord_stay_window", "funrecord_stay_window_continue")
            dialog!!.dismiss()
        }

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Cancel in the re-record dialog: keeps what was recorded.
     */
    object ReRecordExitDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            if (PatchProxy.proxy(arrayOf(dialog, which), this, changeQuickRedirect, false,
                            3135)
                            .isSupported) {
                return
            }

            dialog!!.dismiss()
            DanceEventTracker.logPopupClick("funrecord_rerecord_resume", "funrecord_rerecord_exit")
        }

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * soundPlayed is shared by every update of one countdown run. For example, frames 89 and 90
     * play nothing, frame 91 plays the sound, and later frames skip it.
     */
    class FrameUpdateListener(val fragment: FunnyRecorderFragment, val soundPlayed: Ref.BooleanRef) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animator: ValueAnimator?) {
            if (PatchProxy.proxy(arrayOf(animator), this, Companion.changeQuickRedirect, false,
                            3128)
                            .isSupported) {
                return
            }

            // play the sound once, after frame 90, unless paused
            if (fragment.view?.findViewById<PrekLottieAnimationView>(R.id.pt)!!.frame > 90
                            && !soundPlayed.element && !fragment.paused) {
                AudioPoolManager.play(R.raw.v)
                // The flag is set only after playing. A pause stops the countdown and a resume starts
                // it again from the top, so the sound plays once on that run.
                soundPlayed.element = true
            }
            // Logs every frame update.
            LogDelegator.d(TAG,
                    "current frame ${fragment.view?.findViewById<PrekLottieAnimationView>(R.id.pt)!!.frame}")
        }

        companion object {

            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Handles the dance list on behalf of InitViewAction1, reaching the fragment through host.
     */
    class DanceListListener(val host: InitViewAction1) : OnDanceItemClickListener {
        override fun onRecordSelected(info: FunnyRecordInfo?) {
            if (PatchProxy.proxy(arrayOf(info), this, changeQuickRedirect, false, 3109).isSupported) {
                return
            }
            // The sheet closes for any pick, even one with no info or id.
            host.fragment.actionSheetDialog?.dismiss()
            info?.funnyRecordId?.let {
                // Picking the dance that is already chosen changes nothing: no new video and no
                // countdown.
                if (host.fragment.funnyRecordInfo?.funnyRecordId !=
                        info.funnyRecordId) {
                    host.fragment.view?.findViewById<TextView>(R.id.a3m)?.text = info.name
                    host.fragment.videoRecorderPresenter?.let { presenter ->
                        val videoId = info.videoId ?: ""
                        if (!PatchProxy.proxy(arrayOf(videoId), presenter,
                                        VideoRecorderPresenter2.changeQuickRedirect, false, 3408).isSupported) {
                            // The player is prepared with the new guide video and then resumed.
                            presenter.player?.prepare(false, videoId, "")
                            presenter.player?.resume()
                        }
                    }
                    // The pick is stored before the countdown, so later picks compare against it.
                    host.fragment.funnyRecordInfo = info
                    // A new dance starts the countdown at once.
                    host.fragment.setCompleteAnimation()
                }
            }
        }

        override fun onPositionChanged(position: Int) {
            if (PatchProxy.proxy(arrayOf(position), this, changeQuickRedirect, false,
                            3110).isSupported) {
                return
            }

            // A position change is passed to the presenter's selectItem with true.
            host.fragment.videoRecorderPresenter?.selectItem(position, true)
        }

        override fun onClose() {
            if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false,
                            3108).isSupported) {
                return
            }
            // Closing the list only dismisses the sheet.
            host.fragment.actionSheetDialog?.dismiss()
        }

        companion object {

            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private const val TAG = "DanceRecorderFragment"

        /** The finish panel: produce the work, or go on recording. */
        fun producePanelOf(fragment: FunnyRecorderFragment): AlertDialog? {
            // Returns null without a context, so the caller's ?.show() does nothing.
            if (fragment.context == null) {
                return null
            }
            // The first panel built is stored on the fragment and reused by every later finish.
            return fragment.producePanel ?: fragment.buildProducePanel().also { fragment.producePanel = it }
        }
    }
}
