/*
 * Prepares a dialog window: apply sets its layout type to an application panel, then walks the
 * decor view tree once and gives every TextView it finds one shared ActionMode callback. That
 * callback refuses floating action modes on API 23 and later, so text selection and insertion
 * there get no floating toolbar, while other modes go ahead. Views added to the window after apply
 * runs are not visited.
 */
package com.dallaren.android.ui.widget.dialog

import android.os.Build
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

object WindowHelper {

    fun apply(window: Window) {
        setWindowType(window)
        setActionModeCallbacks(window)
    }

    private fun setWindowType(window: Window) {
        window.attributes?.apply {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
        }
    }

    private fun setActionModeCallbacks(window: Window) {
        val actionModeCallback = ActionModeCallback()
        setCallbackRecursively(window.decorView, actionModeCallback)
    }

    private fun setCallbackRecursively(view: View, callback: ActionMode.Callback) {
        val group = view as? ViewGroup
        // A view that is not a group gives a count of 0, so the loop does nothing.
        val count = group?.childCount ?: 0
        for (i in 0 until count) {
            val child = group?.getChildAt(i)
            if (child is ViewGroup) {
                setCallbackRecursively(child, callback)
            } else {
                // The insertion callback setter exists only from API 23; the selection one is
                // older.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    (child as? TextView)?.customInsertionActionModeCallback = callback
                }
                (child as? TextView)?.customSelectionActionModeCallback = callback
            }
        }
    }

    private class ActionModeCallback : ActionMode.Callback {

        private fun allowsMode(mode: ActionMode?): Boolean {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // A null mode is allowed; returning false from create or prepare aborts the mode.
                mode == null || ActionMode.TYPE_FLOATING != mode.type
            } else true
        }

        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            return allowsMode(mode)
        }

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            return allowsMode(mode)
        }

        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            return allowsMode(mode)
        }

        override fun onDestroyActionMode(mode: ActionMode?) {
            //no-op
        }
    }

}
