/*
 * Confirm handler for the common update dialog. It runs an update check through the service. On
 * success it switches the dialog's views to a progress display at zero and starts the download. On
 * failure it shows a toast.
 */
package com.dallaren.android.update.impl

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.selrirex.android.standard.ui.extension.showToast
import com.dallaren.android.eb.R
import com.dallaren.android.update.api.UpdateStatusListener
import com.dallaren.android.update.impl.dialog.AbsUpdateDialogFragment
import com.dallaren.android.update.impl.dialog.UpdateCommDialogFragment

class CommonUpdateCallback(
    private val fragment: UpdateCommDialogFragment,
    private val service: UpdateManagerService,
    private val listener: UpdateStatusListener?,
    private val manager: FragmentManager
) :
    AbsUpdateDialogFragment.Callback2 {
    override fun onConfirm() {
        // The callback fires only once the service reports a status. If the service is already
        // updating, checkUpdate returns before this callback is ever invoked.
        service.checkUpdate(listener) { success ->
            if (success) {
                // Two views are hidden and the container is shown, so the dialog displays progress
                // in place of its previous content.
                fragment.requireView().findViewById<TextView>(R.id.y4).visibility = View.GONE
                fragment.requireView().findViewById<TextView>(R.id.wa).visibility = View.GONE
                fragment.requireView().findViewById<FrameLayout>(R.id.yd).visibility =
                    View.VISIBLE
                // Progress starts at 0 so that later values from the service's progress callback
                // begin from an empty bar.
                fragment.updateProgress(0f)
                // If no update service was obtained, this safe call does nothing and no download
                // starts.
                service.updateService?.startDownload()
            } else {
                fragment.showToast(R.string.cd)
            }
        }
    }
}
