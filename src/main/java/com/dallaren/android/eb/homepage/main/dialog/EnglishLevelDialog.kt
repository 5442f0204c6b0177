/*
 * Shows a dialog where the user picks an English level from cards built from level data held in an
 * activity-scoped view model, then saves the choice. Creation attaches the layout, binds click
 * handlers and subscribes to state, and each start asks the view model for user info and level
 * data. When the data arrives, the cards are rebuilt and the user's current level is preselected.
 * Saving sends the selected level to the view model. A second subscription reacts to the update
 * result by stopping the button spinner, reporting and dismissing.
 */
package com.dallaren.android.eb.homepage.main.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MvRxViewModelProvider
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.UniqueOnly
import com.airbnb.mvrx.lifecycleAwareLazy
import com.selrirex.android.common.ui.util.ScaleUtil
import com.selrirex.android.common.ui.widget.LoadingButton
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.selrirex.android.standard.ui.dialog.DialogContentHelper
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.homepage.main.state.LevelDataState
import com.dallaren.android.eb.homepage.main.view.EnglishLevelDialogView
import com.dallaren.android.eb.homepage.main.viewmodel.LevelViewModel
import com.dallaren.android.eb.homepage.utils.HomepageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.executor.uiThread
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.extension.gone
import com.dallaren.android.ui.extension.throttleClick
import com.dallaren.android.ui.extension.visible
import com.dallaren.android.ui.widget.dialog.BaseDialog
import org.json.JSONObject
import java.util.ArrayList
import java.util.UUID

class EnglishLevelDialog(activity: FragmentActivity, onConfirm: (() -> Unit)?) :
        BaseDialog(activity, R.style.g2), LifecycleObserver {

    /**
     * Resolved on first access and tied to the activity's lifecycle. The view model is looked up
     * in the activity's scope with the class name as key, so the dialog shares state with other
     * users of that key in the same activity.
     */
    private val viewModelLazy = lifecycleAwareLazy<LevelViewModel>(activity) {
        MvRxViewModelProvider.get(
                LevelViewModel::class.java,
                LevelDataState::class.java,
                ActivityViewModelContext(activity, activity.intent.extras?.get("mvrx:arg")),
                LevelViewModel::class.java.name
        )
    }

    val viewModel: LevelViewModel
        get() = viewModelLazy.value

    private val activity: FragmentActivity = activity

    private val onConfirm: (() -> Unit)? = onConfirm

    /**
     * Zero means no level is chosen yet. It is set by showLevels and by card clicks, and save
     * ignores it while it stays 0.
     */
    var selectedLevel = 0

    /**
     * Falls back to 1 when the user has no level, so the first card is highlighted by default.
     */
    private var displayLevel = 1

    var isLoading = false

    /**
     * The layout must be attached before bindEvents and bindState, because both look up views with
     * findViewById.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DialogContentHelper.attachLayout(context, this, R.layout.a7)

        (activity as? LifecycleOwner)?.lifecycle?.addObserver(this)
        bindEvents()
        bindState()
        showLoading()
    }

    /**
     * Runs on every start, so reopening the dialog requests user info and level data again and
     * shows the view again until data arrives.
     */
    override fun onStart() {
        viewModel.getUserInfoFromLocalOrNet()
        showLoading()
    }

    private fun bindEvents() {
        //完成保存
        findViewById<LoadingButton>(R.id.sh).throttleClick {
            HomepageTracker.reportSelectLevelPopupClick("save")
            // With no level chosen, the click is only reported and logged. Nothing is saved and
            // the dialog stays open.
            if (selectedLevel != 0) {
                viewModel.updateLevel(selectedLevel)
                startBtnLoading()
            }
            LogDelegator.d(TAG, "点击了保存按钮")
        }

        //关闭
        findViewById<AppCompatImageView>(R.id.si).throttleClick {
            HomepageTracker.reportSelectLevelPopupClick("close")
            dismiss()
        }

        // The popup_show event is sent once per creation, and only if a tracker delegator is
        // available.
        getGGLTrackerManagerDelegator()?.let { tracker ->
            val params = JSONObject(HomepageTracker.commonParams)
            params.put("page_name", "home")
            params.put("popup_name", "select_level")
            tracker.onEvent("popup_show", params)
        }
    }

    /**
     * Only triggers the fetch. The result comes back through the bindState subscription, which
     * hides the view again on status 2.
     */
    private fun showLoading() {
        viewModel.fetchData()
        findViewById<ConstraintLayout>(R.id.sj).visible()
    }

    private fun bindState() {
        // Fires whenever any of data, status or userInfo changes, so the cards can be rebuilt more
        // than once.
        viewModel.selectSubscribe(activity, LevelDataState::data,
                LevelDataState::status, LevelDataState::userInfo) { levels, status, userInfo ->
            when (status) {
                // loaded
                2 -> {
                    // A loaded status with null data leaves the current views untouched.
                    levels ?: return@selectSubscribe
                    findViewById<ConstraintLayout>(R.id.sj).gone()
                    showLevels(levels, userInfo)
                }
                // failed
                3 -> {
                    findViewById<ConstraintLayout>(R.id.sj).visible()
                }
            }
        }
        // UniqueOnly with a fresh random id keeps this dialog's subscription distinct and stops an
        // already delivered result from being delivered again when the lifecycle restarts.
        viewModel.selectSubscribe(activity, LevelDataState::updateUserInfoAsync,
                UniqueOnly(UUID.randomUUID().toString())) { updateResult ->
            when(updateResult) {
                is Success -> {
                    stopBtnLoading()
                    LogDelegator.d(TAG, "success")
                    // Built from the level being saved, so level 3 gives "L3".
                    val buttonName = "L$selectedLevel"
                    getGGLTrackerManagerDelegator()?.let { tracker ->
                        val params = JSONObject(HomepageTracker.commonParams)
                        params.put("page_name", "home")
                        params.put("button_name", buttonName)
                        tracker.onEvent("button_click", params)
                    }
                    onConfirm?.invoke()
                    dismiss()
                }
                is Fail -> {
                    LogDelegator.d(TAG, "fail")
                    stopBtnLoading()
                    dismiss()
                }
                else -> {
                    LogDelegator.d(TAG, "else")
                }
            }
        }
    }

    private fun startBtnLoading() {
        isLoading = true
        findViewById<LoadingButton>(R.id.sh).startLoading()
    }

    /**
     * The button and flag are updated inside uiThread, so the update does not depend on the thread
     * that called this method.
     */
    private fun stopBtnLoading() {
        uiThread {
            isLoading = false
            findViewById<LoadingButton>(R.id.sh).stopLoading()
        }
    }

    /**
     * Clears the container first, so repeated state updates replace the cards instead of appending
     * to them. The selection is reset to the user's stored level, which discards any earlier
     * click.
     */
    private fun showLevels(data: List<Pb_Service.LevelPage>, userInfo: Pb_Service.UserInfo?) {
        findViewById<LinearLayout>(R.id.ie).removeAllViews()
        displayLevel = if ((userInfo == null) || (userInfo.level == 0)) 1 else userInfo.level
        selectedLevel = displayLevel
        val itemViews = ArrayList<EnglishLevelDialogView>()
        /* 渲染等级卡片 */
        for (i in data.indices) {
            val itemView = EnglishLevelDialogView(context)
            itemViews.add(itemView)

            itemView.setData(data[i])
            itemView.setOnClickListener(LevelItemClickListener(itemViews, i, data))

            val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.weight = 1f
            // Gives an 8dp margin scaled by ScaleUtil and rounded by adding 0.5. With density 2
            // and scale 1, 16 + 0.5 truncates to 16 px.
            layoutParams.topMargin = (ScaleUtil.getScale() * (AppConfigDelegate.context.resources.displayMetrics.density * 8f) + 0.5f).toInt()
            layoutParams.bottomMargin = (ScaleUtil.getScale() * (AppConfigDelegate.context.resources.displayMetrics.density * 8f) + 0.5f).toInt()
            findViewById<LinearLayout>(R.id.ie).addView(itemView, layoutParams)
        }
        // Picks the card by position, so level N must sit at index N-1; no card is highlighted when
        // data holds fewer than displayLevel entries. With level 3 the third card is highlighted.
        itemViews.getOrNull(displayLevel - 1)?.changeBg(true)
    }

    companion object {
        private const val TAG = "EnglishLevelDialog"
    }

    /**
     * 点击事件
     */
    inner class LevelItemClickListener(private val itemViews: ArrayList<EnglishLevelDialogView>, private val index: Int, private val data: List<Pb_Service.LevelPage>) : View.OnClickListener {
        /**
         * Highlights only the clicked card and unhighlights all others, whatever was preselected
         * before.
         */
        override fun onClick(view: View) {
            for (i in itemViews.indices) {
                if (i == index) {
                    itemViews[i].changeBg(true)
                } else {
                    itemViews[i].changeBg(false)
                }
            }
            // Takes the level from the item's data rather than from its position, while showLevels
            // picks the preselected card by position.
            selectedLevel = data[index].level
        }
    }
}
