/*
 * Wraps the soundPlayer property of one MediaBridgeModule2 as a bound, mutable Kotlin property
 * reference. get, set and getOwner first call PatchProxy with the shared changeQuickRedirect
 * field. They touch the property directly only when that call is not supported.
 */
package com.dallaren.android.eb.practice.impl.bridge

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.media.player.EyAudioPlayer
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class CreateSoundPlayerReference(bridge: MediaBridgeModule2) :
    MutablePropertyReference0(bridge) {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Returns the patched result if supported, otherwise reads soundPlayer from the bridge passed
     * to the constructor.
     */
    override fun get(): Any? {
        val patchProxy =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8191)
        return if (patchProxy.isSupported) {
            patchProxy.result
        } else (receiver as MediaBridgeModule2).soundPlayer
    }

    /**
     * A null value clears the player; a non-null value that is not an EyAudioPlayer fails the cast
     * with ClassCastException.
     */
    override fun set(value: Any?) {
        if (!PatchProxy.proxy(
                arrayOf<Any?>(value),
                this,
                changeQuickRedirect,
                false,
                8190
            ).isSupported
        ) {
            (receiver as MediaBridgeModule2).soundPlayer = value as EyAudioPlayer?
        }
    }

    override fun getName(): String {
        return "soundPlayer"
    }

    /**
     * The owner falls back to MediaBridgeModule2's KClass.
     */
    override fun getOwner(): KDeclarationContainer {
        val patchProxy =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8192)
        return if (patchProxy.isSupported) {
            patchProxy.result as KDeclarationContainer
        } else Reflection.getOrCreateKotlinClass(MediaBridgeModule2::class.java)
    }

    override fun getSignature(): String {
        return "getSoundPlayer()Lcom/dallaren/android/eb/media/player/EyAudioPlayer;"
    }
}
