/*
 * Shows a drop-down list of levels for the current mission under a header view when the user
 * clicks. The list sits in a PopupWindow kept on the fragment's changeLevelPopWindow, so a later
 * click can find it and dismiss it. Each stage runs only when its PatchProxy.proxy call reports
 * the call as not supported. The popup is built only if the fragment has an activity and the view
 * model state holds a userCurrMission. Past phase 1, the click also fades out the guide at once.
 */
package com.dallaren.android.eb.daily_reading

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.mvrx.withState
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.R
import com.dallaren.android.eb.daily_reading.view.ChangeLevelPopWindow
import com.dallaren.android.eb.daily_reading.view.ShowPopWindowAdapterCallback
import com.dallaren.android.eb.daily_reading.view.LevelWindowDividerDecoration
import com.dallaren.android.eb.logic.proto.Pb_Service

/**
 * Implements Function1 so an instance can be passed wherever a (View?) -> Unit lambda, such as a
 * click callback, is taken.
 */
internal class LevelPopupClickHandler(
    private val fragment: DailyReadingFragment
) : Function1<View?, Unit> {
    override fun invoke(view: View?) {
        // When the proxy reports this call as supported, the handler stops here and nothing below
        // runs.
        if (PatchProxy.proxy(
                arrayOf(view),
                this,
                changeQuickRedirect,
                false,
                723
            ).isSupported
        ) {
            return
        }

        // A fragment with no activity gets no popup, since the activity is the context the popup
        // is built from.
        fragment.activity?.let { activity ->
            withState(fragment.viewModel) {
                // Returning the proxy result ends the withState block early, so no popup is built
                // and the guide is left as it is.
                val proxy = PatchProxy.proxy(
                    arrayOf(it),
                    this,
                    changeQuickRedirect,
                    false,
                    722
                )
                if (proxy.isSupported) {
                    return@withState proxy.result as Pb_Service.UserCurrMission?
                }

                // With no current mission, neither the popup nor the guide fade happens.
                it.userCurrMission?.also { mission ->
                    val popWindow = fragment.changeLevelPopWindow
                    // requireView throws if the fragment has no view, so this click must only come
                    // while the view exists.
                    val anchor = fragment.requireView().findViewById<LinearLayout>(R.id.hl)
                    // A supported proxy here skips only the popup build; the phase check below
                    // still runs.
                    if (!PatchProxy.proxy(
                            arrayOf(activity, anchor, mission),
                            popWindow,
                            ChangeLevelPopWindow.changeQuickRedirect,
                            false,
                            838
                        ).isSupported
                    ) {
                        // Replace any level list that is still showing
                        if (popWindow.popupWindow?.isShowing == true) {
                            popWindow.popupWindow?.dismiss()
                        }
                        val context: Context = activity
                        // The layout is inflated with no parent, so its root layout params are not
                        // applied; the popup's own width and height below set its size instead.
                        val contentView = LayoutInflater.from(context).inflate(R.layout.ax, null)
                        val levelList = contentView.findViewById<RecyclerView>(R.id.a0_)
                        levelList.addItemDecoration(LevelWindowDividerDecoration(context))
                        levelList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                        // The callback wraps popWindow, which gives the adapter's rows a way back
                        // to the popup holder.
                        levelList.adapter = ChangeLevelPopWindow.Adapter(mission, ShowPopWindowAdapterCallback(popWindow))
                        // A new PopupWindow is made on every click and stored, so the dismiss
                        // check above always sees the latest one.
                        popWindow.popupWindow = PopupWindow(context)
                        popWindow.popupWindow?.contentView = contentView
                        popWindow.popupWindow?.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        popWindow.popupWindow?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        popWindow.popupWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        // With focusable and outside-touchable both on, a tap outside the list
                        // closes it.
                        popWindow.popupWindow?.isFocusable = true
                        popWindow.popupWindow?.isTouchable = true
                        popWindow.popupWindow?.isOutsideTouchable = true
                        // The list is placed below the anchor view.
                        popWindow.popupWindow?.showAsDropDown(anchor)
                    }
                    // For example, phase 2 fades the guide out with no delay, while phase 1 leaves
                    // it alone.
                    if (mission.curr.phase > 1) {
                        DailyReadingFragment.delayFadeOutGuide(fragment, 0L)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Null unless set elsewhere; every PatchProxy.proxy call in this class is passed this
         * value.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
