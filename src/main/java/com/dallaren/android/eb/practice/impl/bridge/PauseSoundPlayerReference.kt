/*
 * Presents the soundPlayer property of a single MediaBridgeModule2 as a bound, writable Kotlin
 * property reference. get, set and getOwner each ask PatchProxy first, using the shared
 * changeQuickRedirect field. They fall back to direct property access only when the proxy call is
 * not supported.
 */
package com.dallaren.android.eb.practice.impl.bridge

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.media.player.EyAudioPlayer
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class PauseSoundPlayerReference(bridge: MediaBridgeModule2) :
    MutablePropertyReference0(bridge) {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * When the proxy is not supported, the value comes straight from the bridge's soundPlayer,
     * read through the bound receiver.
     */
    override fun get(): Any? {
        val patchProxy =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8194)
        return if (patchProxy.isSupported) {
            patchProxy.result
        } else (receiver as MediaBridgeModule2).soundPlayer
    }

    /**
     * Null is accepted and stored; any non-null value that is not an EyAudioPlayer throws
     * ClassCastException at the cast.
     */
    override fun set(value: Any?) {
        if (!PatchProxy.proxy(
                arrayOf<Any?>(value),
                this,
                changeQuickRedirect,
                false,
                8193
            ).isSupported
        ) {
            (receiver as MediaBridgeModule2).soundPlayer = value as EyAudioPlayer?
        }
    }

    override fun getName(): String {
        return "soundPlayer"
    }

    /**
     * The unpatched owner is MediaBridgeModule2's KClass.
     */
    override fun getOwner(): KDeclarationContainer {
        val patchProxy =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8195)
        return if (patchProxy.isSupported) {
            patchProxy.result as KDeclarationContainer
        } else Reflection.getOrCreateKotlinClass(MediaBridgeModule2::class.java)
    }

    override fun getSignature(): String {
        return "getSoundPlayer()Lcom/dallaren/android/eb/media/player/EyAudioPlayer;"
    }
}
