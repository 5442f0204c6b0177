/*
 * Identifies the device ROM family and product from system properties and build fields. isRom
 * probes once, stores the detected name in romName, and compares every later key against that
 * cached value. The cache is a plain field without locking, so concurrent first calls may each run
 * the probe. getSystemProperty starts a getprop process per property and returns its first output
 * line, or null on IOException.
 */
package com.bytedance.minddance.android.common.system

import android.os.Build
import android.text.TextUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.log.LogDelegator
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object RomUtils{
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Set by isRom; null means detection has not run yet.
     */
    private var romName: String? = null
    private var romDisplayVersion: String? = null

    val isOnePlus6: Boolean
        @JvmStatic
        get() {
            val proxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), null, changeQuickRedirect, true, 47)
            if (proxyResult.isSupported) {
                return proxyResult.result as Boolean
            }
            // Compares Build.PRODUCT exactly, so other OnePlus models and different casing return
            // false.
            return "OnePlus6" == Build.PRODUCT
        }

    /**
     * Detects the ROM once from system properties and caches it, then compares it with [key].
     */
    fun isRom(key: String): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf<Any>(key), this, changeQuickRedirect, false, 44)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        } else if (romName != null) {
            return romName == key
        } else if (!TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))) {
            romName = "MIUI"
        } else if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"))) {
            romName = "EMUI"
        } else if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom"))) {
            romName = "OPPO"
        } else if (!TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version"))) {
            romName = "VIVO"
        } else if (!TextUtils.isEmpty(getSystemProperty("ro.smartisan.version"))) {
            romName = "SMARTISAN"
        } else {
            // With no vendor property set, Build.DISPLAY decides: a display string containing
            // FLYME in any case gives FLYME. Otherwise the upper-cased manufacturer becomes the
            // name, so keys for this path must be upper case, such as SAMSUNG.
            romDisplayVersion = Build.DISPLAY
            if (romDisplayVersion!!.toUpperCase().contains("FLYME")) {
                romName = "FLYME"
            } else {
                romDisplayVersion = "unknown"
                romName = Build.MANUFACTURER.toUpperCase()
            }
        }

        // Reached only after a detection branch, so this compares against the name just stored.
        return romName == key
    }

    /**
     * Reads a system property through the getprop command; null when it cannot be read.
     */
    fun getSystemProperty(propName: String): String? {
        val proxyResult = PatchProxy.proxy(arrayOf<Any>(propName), this, changeQuickRedirect, false, 49)
        if (proxyResult.isSupported) {
            return proxyResult.result as String?
        } else {
            var br: BufferedReader? = null
            var line: String? = null
            var p: Process? = null

            try {
                // readLine returns null when the process prints nothing, and isRom treats null and
                // empty text alike as absent.
                p = Runtime.getRuntime().exec("getprop $propName")
                br = BufferedReader(InputStreamReader(p.inputStream), 1024)
                line = br!!.readLine()
                br.close()
            } catch (e: IOException) {
                LogDelegator.e("MayaDeviceUtil", e, "Unable to read prop $propName")
                line = null
            } finally {
                // Closing an already closed reader does nothing, and destroy ends the child
                // process whether or not reading succeeded.
                try {
                    br?.close()
                } catch (closeError: IOException) {
                    LogDelegator.e("MayaDeviceUtil", closeError, "error")
                }
                p?.destroy()

            }

            return line
        }
    }
}
