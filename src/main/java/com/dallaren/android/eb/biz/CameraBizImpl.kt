/*
 * Implements ICameraBiz by initializing the CameraEffectSdk singleton with the class constants as
 * app id and access key, and with ExPathDelegator.VESDK_CACHE as the cache path.
 */
package com.dallaren.android.eb.biz

import android.content.Context
import com.dallaren.android.eb.store.api.ExPathDelegator
import com.dallaren.android.effectcamera.BackgroundItem
import com.dallaren.android.effectcamera.CameraEffectSdk
import com.dallaren.android.effectcamera.ICameraBiz

class CameraBizImpl : ICameraBiz {
    companion object {
        const val EFFECT_APP_ID = "YOUR_EFFECT_APP_ID"
        const val EFFECT_ACCESS_KEY = "YOUR_EFFECT_ACCESS_KEY"
    }
    override fun init(context: Context) {
        CameraEffectSdk.sdk.init(context, BackgroundItem(
            appId = EFFECT_APP_ID,
            accessKey = EFFECT_ACCESS_KEY, cachePath = ExPathDelegator.VESDK_CACHE))
    }
}
