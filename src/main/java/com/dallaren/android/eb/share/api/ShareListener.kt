/*
 * Callback that receives a ShareReturn when a share attempt finishes.
 */
package com.dallaren.android.eb.share.api

interface ShareListener {
    fun onShareResult(result: ShareReturn)
}
