/*
 * Makes the soundPlayer property of one MediaBridgeModule2 available as a bound, mutable Kotlin
 * property reference. get, set and getOwner first route through PatchProxy with the shared
 * changeQuickRedirect field. Only when that call is not supported do they use the property itself.
 */
package com.dallaren.android.eb.practice.impl.bridge

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.media.player.EyAudioPlayer
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class StopSoundPlayerReference(bridge: MediaBridgeModule2) :
    MutablePropertyReference0(bridge) {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * An unsupported proxy means soundPlayer is read from the bridge held as receiver since
     * construction.
     */
    override fun get(): Any? {
        val patchProxy =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8202)
        return if (patchProxy.isSupported) {
            patchProxy.result
        } else (receiver as MediaBridgeModule2).soundPlayer
    }

    /**
     * Passing null clears the player; a non-null value that is not an EyAudioPlayer throws
     * ClassCastException when cast.
     */
    override fun set(value: Any?) {
        if (!PatchProxy.proxy(
                arrayOf<Any?>(value),
                this,
                changeQuickRedirect,
                false,
                8201
            ).isSupported
        ) {
            (receiver as MediaBridgeModule2).soundPlayer = value as EyAudioPlayer?
        }
    }

    override fun getName(): String {
        return "soundPlayer"
    }

    /**
     * Without a patch, MediaBridgeModule2's KClass is the owner.
     */
    override fun getOwner(): KDeclarationContainer {
        val patchProxy =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8203)
        return if (patchProxy.isSupported) {
            patchProxy.result as KDeclarationContainer
        } else Reflection.getOrCreateKotlinClass(MediaBridgeModule2::class.java)
    }

    override fun getSignature(): String {
        return "getSoundPlayer()Lcom/dallaren/android/eb/media/player/EyAudioPlayer;"
    }
}
