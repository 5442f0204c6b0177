/*
 * Chooses which update dialog, if any, a check may show.
 */
package com.dallaren.android.update.api

enum class UpdateDialogMode {
    NOTHING,
    COMMON,
    HOME,
    MINE
}
