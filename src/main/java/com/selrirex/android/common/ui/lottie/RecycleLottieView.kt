/*
 * Extends LottieAnimationView so that it frees its resources after playback or when the hosting
 * FragmentActivity is destroyed. The constructor reads one boolean style attribute, defaulting to
 * true, into the auto-recycle flag. It then registers the view as a lifecycle observer and as its
 * own animator listener. When an animation ends or is cancelled with the flag on, onDestroy is
 * scheduled on the main scheduler two seconds later; it also runs on ON_DESTROY. onDestroy
 * recycles the composition bitmaps, calls LottieAnimationView's private clearComposition through
 * reflection and drops the image drawable.
 */
package com.selrirex.android.common.ui.lottie

import android.animation.Animator
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.RenderMode
import com.bytedance.minddance.android.common.extend.findContext
import com.dallaren.android.eb.R
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.threadpool.PrekScheduler
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.TimeUnit

class RecycleLottieView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LottieAnimationView(context, attrs, defStyleAttr), Animator.AnimatorListener, LifecycleObserver {

    companion object {
        private const val TAG: String = "RecycleLottieView"
    }

    private var autoRecycleWhenFinish: Boolean = true

    /**
     * Public alias of autoRecycleWhenFinish; turning it off stops checkRecycle from scheduling
     * cleanup on later end or cancel events, but cleanup that is already scheduled still runs.
     */
    var autoClean: Boolean
        get() = autoRecycleWhenFinish
        set(value) {
            autoRecycleWhenFinish = value
        }

    init {
        val typed = context.obtainStyledAttributes(attrs, intArrayOf(R.attr.u))
        try {
            autoRecycleWhenFinish = typed.getBoolean(0, true)
        } finally {
            typed.recycle()
        }
        if (Build.VERSION.SDK_INT == 24) {
            setRenderMode(RenderMode.SOFTWARE)
        }
        // If the context chain holds no FragmentActivity, no observer is added and cleanup depends
        // only on checkRecycle.
        findLifecycle()?.addObserver(this)
        addAnimatorListener(this)
    }

    private fun findLifecycle(): Lifecycle? {
        return context.findContext(FragmentActivity::class.java)?.let { it.lifecycle }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        setLayerType(View.LAYER_TYPE_NONE, null)
        findLifecycle()?.removeObserver(this)
        // Locks on the view, the same monitor that clearLottieCache takes again (reentrantly), so
        // bitmap recycling, composition clearing and drawable removal run as one block.
        synchronized(this@RecycleLottieView) {
            clearLottieCache()
            try {
                LottieAnimationView::class.java.getDeclaredMethod("clearComposition").let {
                    it.isAccessible = true
                    it.invoke(this)
                }
            } catch (e: NoSuchMethodException) {
                LogDelegator.w(TAG, "Exception$e")
            } catch (e: IllegalAccessException) {
                LogDelegator.w(TAG, "Exception$e")
            } catch (e: InvocationTargetException) {
                LogDelegator.w(TAG, "Exception$e")
            }
            super.setImageDrawable(null)
        }
    }

    @Throws(NoSuchFieldException::class)
    fun getLottieDrawable(): LottieDrawable? {
        try {
            LottieAnimationView::class.java.getDeclaredField("lottieDrawable").let {
                it.isAccessible = true
                return it.get(this) as LottieDrawable?
            }
        } catch (e: NoSuchMethodException) {
            LogDelegator.w(TAG, "Exception$e")
        } catch (e: IllegalAccessException) {
            LogDelegator.w(TAG, "Exception$e")
        } catch (e: InvocationTargetException) {
            LogDelegator.w(TAG, "Exception$e")
        }
        return null
    }

    private fun clearLottieCache() {
        synchronized(this@RecycleLottieView) {
            getComposition()?.let {
                // Each image whose bitmap is loaded has that bitmap recycled and its reference set
                // to null, so a repeated call skips it.
                if (it.images != null) {
                    getComposition()!!.images.entries.forEach {
                        val image = it.value
                        val bitmap: Bitmap? = image.bitmap
                        if (bitmap != null) {
                            bitmap.recycle()
                            image.bitmap = null
                        }
                    }
                }
            }
        }
    }

    private fun checkRecycle() {
        if (autoRecycleWhenFinish) {
            // Each end or cancel event schedules its own cleanup, so a cancel, which Android
            // follows with an end event, leads to two onDestroy calls about two seconds later.
            PrekScheduler.main().scheduleDirect({
                onDestroy()
            }, 2, TimeUnit.SECONDS)
        }
    }

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        checkRecycle()
    }

    override fun onAnimationCancel(animation: Animator) {
        checkRecycle()
    }

    override fun onAnimationStart(animation: Animator) {}
}
