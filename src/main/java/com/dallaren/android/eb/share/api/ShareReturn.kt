/*
 * Share outcome: an error code plus the channel, which may be null.
 */
package com.dallaren.android.eb.share.api

data class ShareReturn(val errorCode: Int, val channel: String?)
