/*
 * Turns the soundPlayer property of one MediaBridgeModule2 into a bound, mutable Kotlin property
 * reference. Calls to get, set and getOwner go through PatchProxy first, with the shared
 * changeQuickRedirect field. The property is touched directly only if that call reports it is not
 * supported.
 */
package com.dallaren.android.eb.practice.impl.bridge

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.media.player.EyAudioPlayer
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class ReleaseSoundPlayerReference(bridge: MediaBridgeModule2) :
    MutablePropertyReference0(bridge) {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * If the proxy is not supported, the bridge given to the constructor is cast back from
     * receiver and its soundPlayer returned.
     */
    override fun get(): Any? {
        val patchProxy =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8199)
        return if (patchProxy.isSupported) {
            patchProxy.result
        } else (receiver as MediaBridgeModule2).soundPlayer
    }

    /**
     * Storing null is allowed; a non-null value of another type than EyAudioPlayer throws
     * ClassCastException.
     */
    override fun set(value: Any?) {
        if (!PatchProxy.proxy(
                arrayOf<Any?>(value),
                this,
                changeQuickRedirect,
                false,
                8198
            ).isSupported
        ) {
            (receiver as MediaBridgeModule2).soundPlayer = value as EyAudioPlayer?
        }
    }

    override fun getName(): String {
        return "soundPlayer"
    }

    /**
     * Without a patch, the owner is MediaBridgeModule2's KClass.
     */
    override fun getOwner(): KDeclarationContainer {
        val patchProxy =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8200)
        return if (patchProxy.isSupported) {
            patchProxy.result as KDeclarationContainer
        } else Reflection.getOrCreateKotlinClass(MediaBridgeModule2::class.java)
    }

    override fun getSignature(): String {
        return "getSoundPlayer()Lcom/dallaren/android/eb/media/player/EyAudioPlayer;"
    }
}
