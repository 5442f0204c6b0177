/*
 * Empty marker type for the header's onRefreshMoveListener property.
 */
package com.selrirex.android.standard.ui.refresh

interface RefreshMoveListener
