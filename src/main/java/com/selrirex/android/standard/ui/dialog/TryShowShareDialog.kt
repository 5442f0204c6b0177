/*
 * A callable that builds and shows a ShareDialog for the activity after logging the activity's
 * state; it returns null without creating a dialog when the activity is finishing or destroyed,
 * and otherwise returns the shown dialog.
 */
package com.selrirex.android.standard.ui.dialog

import android.app.Activity
import com.dallaren.android.log.LogDelegator

class TryShowShareDialog(private val activity: Activity,private val shareListener:( type : String) -> Unit,private val closeCallback: () -> Unit): () -> ShareDialog? {

  override fun invoke(): ShareDialog? {
    val finishing = activity.isFinishing
    val destroyed = activity.isDestroyed
    LogDelegator.i("ShareDialog", "DialogRequest.tryShow 68: $finishing , $destroyed")
    return if (finishing || destroyed) {
      return null
    } else {
      val shareDialog = ShareDialog(activity, shareListener, closeCallback)
      shareDialog.show()

      shareDialog
    }
  }

}
