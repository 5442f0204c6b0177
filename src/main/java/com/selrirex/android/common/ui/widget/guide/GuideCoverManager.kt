/*
 * Ties a guide cover to an activity and adds or removes it on that activity's window decor view.
 * The session holds the activity weakly, so show and removeCover do nothing once it is collected,
 * and also until bindCoverView has stored a cover. The listener field reaches the cover only at
 * bind time, so it must be replaced before binding; by default either touch kind removes the
 * cover.
 */
package com.selrirex.android.common.ui.widget.guide

import android.app.Activity
import android.widget.FrameLayout
import java.lang.ref.WeakReference

object GuideCoverManager {

    fun createSession(activity: Activity): GuideCoverSession {
        return GuideCoverSession(WeakReference(activity))
    }

    class GuideCoverSession(private val activityRef: WeakReference<Activity?>) {

        @JvmField
        var listener: GuideCoverView.ActionListener = CoverActionListener()

        private var guideCover: GuideCoverView? = null

        fun bindCoverView(guideCover: GuideCoverView): Unit = guideCover.run {
            this@GuideCoverSession.guideCover = guideCover
            setActionListener(listener)
        }

        fun removeCover() {
            guideCover?.let { cover ->
                (activityRef.get()?.window?.decorView)?.run {
                    (this as FrameLayout).removeView(cover)
                    invalidate()
                }
            }
        }

        fun show() {
            guideCover?.let { cover ->
                (activityRef.get()?.window?.decorView)?.run {
                    (this as FrameLayout).addView(cover)
                    invalidate()
                }
            }
        }

        inner class CoverActionListener : GuideCoverView.ActionListenerAdapter() {
            override fun onHoleTouch() {
                removeCover()
            }

            override fun onBackgroundTouch() {
                removeCover()
            }
        }
    }
}
