/*
 * Image display settings: only whether an indicator is shown.
 */
package com.dallaren.android.image

data class PreKImageConfig(
    val showIndicator: Boolean
)
