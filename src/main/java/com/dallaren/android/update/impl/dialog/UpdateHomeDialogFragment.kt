/*
 * Main update prompt. It shows a title, a V-prefixed version, up to three changelog lines and an
 * update button, and it hides the close button when the update is forced. Callers set the
 * argument-backed fields before the view is built. Pressing update while online hides the button
 * and close, shows the progress area at 0%, calls the confirm callback and tracks the click. Later
 * progress arrives through updateProgress, which needs the view to be built first.
 */
package com.dallaren.android.update.impl.dialog

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bytedance.common.utility.NetworkUtils
import com.bytedance.minddance.android.common.extend.setGone
import com.bytedance.minddance.android.common.extend.setVisible
import com.selrirex.android.common.ui.widget.TitleContentTv
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.selrirex.android.standard.ui.extension.showToast
import com.dallaren.android.eb.R
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.update.impl.tracker.PopupTracker

import org.json.JSONObject

class UpdateHomeDialogFragment : AbsUpdateDialogFragment() {

    /**
     * Holds the changelog rows, where index i shows changelog line i+1.
     */
    private val contentViews = arrayOfNulls<TitleContentTv>(3)
    /**
     * These views are assigned in createContentView; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var updateBtn: Button
    private lateinit var updateTitleTv: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var progressTv: TextView
    lateinit var progressLayout: FrameLayout

    init {
        // An empty bundle is set at construction so the property setters below can write before
        // the dialog is shown.
        arguments = Bundle()
    }

    /**
     * These fields live in the arguments, so a dialog that the system recreates keeps them. They are
     * read in createContentView, so they must be set before the dialog's view is created.
     */
    var updateId: String
        get() = requireArguments().getString("update_id", "")
        set(value) = requireArguments().putString("update_id", value)
    var classId: String
        get() = requireArguments().getString("class_id", "")
        set(value) = requireArguments().putString("class_id", value)
    var title: String
        get() = requireArguments().getString("title", "")
        set(value) = requireArguments().putString("title", value)
    var versionName: String
        get() = requireArguments().getString("version_name", "")
        set(value) = requireArguments().putString("version_name", value)
    var changelog: String
        get() = requireArguments().getString("changelog", "")
        set(value) = requireArguments().putString("changelog", value)
    /**
     * A missing flag reads as false, so the dialog keeps its close button unless forceUpdate was
     * set to true.
     */
    var forceUpdate: Boolean
        get() = requireArguments().getBoolean("force_update")
        set(value) = requireArguments().putBoolean("force_update", value)

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
            // Set here again because this override does not call the base createContentView.
            dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
            val rootView = inflater.inflate(R.layout.e5, container, false)
            contentViews[0] = rootView.findViewById(R.id.kq)
            contentViews[1] = rootView.findViewById(R.id.a2c)
            contentViews[2] = rootView.findViewById(R.id.a6i)
            updateBtn = rootView.findViewById(R.id.ab2)
            progressLayout = rootView.findViewById(R.id.yd)
            val btnClose = rootView.findViewById<Button>(R.id.k6)
            updateBtn.setOnClickListener {
                when {
                    // With no network only a toast shows and the button stays, so the user can
                    // press it again.
                    !NetworkUtils.isNetworkAvailable(inflater.context) -> {
                        showToast(R.string.c_)
                    }
                    else -> {
                        it.visibility = View.GONE
                        progressLayout.setVisible()
                        btnClose.setGone()
                        // Resets the bar and text to 0% before the confirm callback can report
                        // progress.
                        updateProgress(0f)
                        confirmCallback?.onConfirm()
                        PopupTracker.trackPopupClick(
                            popupName = if (forceUpdate) {
                                "force_update"
                            } else {
                                "suggest_update"
                            },
                            buttonName = "update"
                        )
                    }
                }
            }
            updateTitleTv = rootView.findViewById(R.id.ab5)
            progressBar = rootView.findViewById(R.id.yc)
            // A max of 100 matches updateProgress, which multiplies the 0 to 1 fraction by 100.
            progressBar.max = 100
            progressTv = rootView.findViewById(R.id.ye)
            val versionTv = rootView.findViewById<TextView>(R.id.ab6)
            // Visible by default and hidden for a forced update, where BackKeyListener also
            // consumes the back key.
            btnClose.visibility = View.VISIBLE
            if (forceUpdate) {
                btnClose.visibility = View.GONE
                dialog?.setOnKeyListener(BackKeyListener(this@UpdateHomeDialogFragment))
            }
            // An empty title leaves the layout's own text in place, and an empty version does the
            // same.
            if (!TextUtils.isEmpty(title)) {
                updateTitleTv.text = title
            }
            btnClose.setOnClickListener(CloseClickListener(this@UpdateHomeDialogFragment))
            if (!TextUtils.isEmpty(versionName)) {
                // For example, "2.3.1" shows as "V2.3.1", while "v2.3.1" is kept as given.
                versionTv.text = if (!versionName.startsWith("V") && !versionName.startsWith("v")) {
                    "V$versionName"
                } else {
                    versionName
                }
            }
            if (!TextUtils.isEmpty(changelog)) {
                // One line a piece, as the update service gives what's new. Only the first three
                // pieces show, numbered "1.", "2." and "3.".
                val logList = changelog.split("\n")
                // Five lines show only the first three; one line fills row 1 only, and a trailing
                // newline adds an empty piece that takes a row if it is within three.
                val size = logList.size.coerceAtMost(3)
                for (i in 0 until size) {
                    contentViews[i]?.visibility = View.VISIBLE
                    contentViews[i]?.setData("${(i + 1)}.", logList[i])
                }
            }
            // A popup_show event is sent each time the view is built, so a recreated dialog
            // reports again.
            getGGLTrackerManagerDelegator()?.onEvent(
                "popup_show",
                JSONObject().apply {
                    put("page_name", "home")
                    put("popup_name", if (forceUpdate) {
                        "force_update"
                    } else {
                        "suggest_update"
                    })
                })
            return rootView
    }

    override fun updateProgress(progress: Float) {
        // toInt truncates, so 0.999 gives 99; 0.8 gives a bar of 80 and the text "80.0%".
        progressBar.progress = (progress * 100).toInt()
        LogDelegator.d("melbelor", "now progress:$progress,progressBar progress:${progressBar.progress}")
        try {
            progressTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.jp))
            progressTv.text = formatProgress(progress)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
