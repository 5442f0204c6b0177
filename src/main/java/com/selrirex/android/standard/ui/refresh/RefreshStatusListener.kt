package com.selrirex.android.standard.ui.refresh

/**
 * Held by the pull-to-refresh header for its host; it declares no callbacks.
 */
interface RefreshStatusListener
