/*
 * Runs ActionSheet.setDialogStyle through TaskRunner.runGuardedAction; ActionSheet.onStart posts
 * it to the content container.
 */
package com.dallaren.android.ui.actionsheet

import com.dallaren.android.executor.TaskRunner

internal class StyleRunnable(private val sheet: ActionSheet): Runnable {
    override fun run() {
        TaskRunner.runGuardedAction {
            sheet.setDialogStyle()
        }
    }
}
