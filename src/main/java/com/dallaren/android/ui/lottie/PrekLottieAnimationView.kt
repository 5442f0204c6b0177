/*
 * A Lottie animation view that, on construction, switches to software rendering on API 24 and
 * below, forces LottieConfigHolder to load, and turns on safe mode outside debug builds.
 */
package com.dallaren.android.ui.lottie

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.RenderMode
import com.dallaren.android.appcontext.AppConfigDelegate

class PrekLottieAnimationView : LottieAnimationView {
    /**
     * The shorter constructors chain into the three-argument one, so the setup below runs however
     * the view is created.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        if (Build.VERSION.SDK_INT <= 24) {
            setRenderMode(RenderMode.SOFTWARE)
        }
        LottieConfigHolder //force init
        // Safe mode guards drawing against exceptions; debug builds leave it off so drawing errors
        // surface.
        setSafeMode(!AppConfigDelegate.isDebug)
    }
}
