/*
 * Answers device and ROM questions from Build fields and from system properties read through the
 * getprop shell command. isRom works out a ROM name on its first call by probing properties in a
 * fixed order and stores it in romName. Later calls compare against that stored name without
 * running getprop again. getSystemProperty is the helper behind every probe: it starts the process
 * and returns the first line of its output.
 */
package com.dallaren.android.device

import android.os.Build
import android.text.TextUtils

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale

object RomUtils {
    /**
     * Null and zero-length both count as empty; whitespace-only text does not.
     */
    private fun isEmpty(text: String?): Boolean {
        return text == null || text.length == 0;
    }

    @JvmStatic
    fun isHuawei(): Boolean {
        // Checks BRAND first and returns true on a match, then falls back to MANUFACTURER; any
        // Throwable raised while reading or lowercasing the fields yields false.
        return try {
            if (!isEmpty(Build.BRAND) && Build.BRAND.lowercase(Locale.getDefault()).startsWith("")) {
                return true
            }
            if (!isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.lowercase(Locale.getDefault()).startsWith("")) {
                true
            } else false
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * Set by the first isRom call; nothing in this object resets it, so the detected name lasts
     * for the life of the process.
     */
    private var romName: String? = null
    /**
     * Written only on the fallback path: first Build.DISPLAY for the FLYME test, then "unknown"
     * when that test fails.
     */
    private var romVersion: String? = null

    // Detects the ROM name once, caches it and compares it with the given name.
    @JvmStatic
    fun isRom(rom: String?): Boolean {
        if (romName != null) {
            return romName == rom
        }
        // Probes run top to bottom and the earliest one with a non-empty value decides the name;
        // later probes are not run.
        if (!TextUtils.isEmpty(getSystemProperty(""))) {
            romName = ""
        } else if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"))) {
            romName = "EMUI"
        } else if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom"))) {
            romName = "OPPO"
        } else if (!TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version"))) {
            romName = "VIVO"
        } else if (!TextUtils.isEmpty(getSystemProperty("ro.smartisan.version"))) {
            romName = "SMARTISAN"
        } else {
            romVersion = Build.DISPLAY
            // DISPLAY is uppercased so the FLYME match ignores case. Without a match, the
            // uppercased manufacturer becomes the name, so callers must pass uppercase text to
            // match it.
            if (romVersion!!.uppercase(Locale.getDefault()).contains("FLYME")) {
                romName = "FLYME"
            } else {
                romVersion = "unknown"
                romName = Build.MANUFACTURER.uppercase(Locale.getDefault())
            }
        }
        return romName == rom
    }

    // Reads the first line printed by the getprop command for the given property.
    @JvmStatic
    fun getSystemProperty(propName: String?): String? {
        // Declared outside try so the finally block can close the reader and destroy the process
        // even when exec or readLine throws.
        var input: BufferedReader? = null
        var p: Process? = null
        return try {
            p = Runtime.getRuntime().exec("getprop $propName")
            input = BufferedReader(InputStreamReader(p.inputStream), 1024)
            // Only the first line is returned; null comes back at end of stream or after a caught
            // IOException, and isRom treats null and empty the same.
            val line = input.readLine()
            input.close()
            line
        } catch (ex: IOException) {
            ex.printStackTrace()
            null
        } finally {
            try {
                input?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            p?.destroy()
        }
    }
}
