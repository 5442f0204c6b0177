/*
 * Outcomes reported to an UpdateStatusListener during checks, dialogs and downloads.
 */
package com.dallaren.android.update.api

enum class UpdateStatus {
    STATUS_AVAILABLE,
    STATUS_FAILURE,
    STATUS_NONE,
    STATUS_AVAILABLE_NO_DIALOG,
    STATUS_DIALOG_CLOSE,
    STATUS_UPDATING
}
