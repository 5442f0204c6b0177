/*
 * Identifies the vendor ROM and some device traits from system properties and Build fields. The
 * first isRom call probes a fixed list of properties through a getprop subprocess and caches the
 * detected name. Later calls only compare against that cache, and the named helpers such as isMiui
 * and isNotchRom are built on it. Separate helpers report the primary ABI and the SIM country
 * code.
 */
package com.dallaren.android.device

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.log.LogDelegator
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import kotlin.jvm.JvmStatic

class RomDetector {
    companion object {
        /**
         * Shared cache filled on the first isRom call; nothing resets it, so the detected ROM
         * stays fixed for the life of the process.
         */
        private var romVersion: String? = null
        private var romName: String? = null

        /**
         * A vendor ROM (MIUI, EMUI, OPPO or VIVO) rather than stock Android.
         */
        @JvmStatic
        fun isSpecialRom(): Boolean {
            return isMiui() || isEmui() || isOppo() || isVivo()
        }

        @JvmStatic
        fun isOppo(): Boolean {
            return isRom("OPPO")
        }

        @JvmStatic
        fun isOnePlus6(): Boolean {
            return Build.PRODUCT == "OnePlus6"
        }

        @JvmStatic
        fun isEmui(): Boolean {
            return isRom("EMUI")
        }

        @JvmStatic
        fun isMiui(): Boolean {
            return isRom("MIUI")
        }

        @JvmStatic
        fun isVivo(): Boolean {
            return isRom("VIVO")
        }

        /**
         * ROMs whose notch phones report the notch only as a taller status bar.
         */
        @JvmStatic
        fun isNotchRom(): Boolean {
            // These names come from two different paths: "SMARTISAN" from its property probe, and
            // "ONEPLUS" only from the fallback that upper-cases Build.MANUFACTURER.
            return isRom("SMARTISAN") || isRom("ONEPLUS")
        }

        @JvmStatic
        fun isX86Abi(): Boolean {
            // Only the first, preferred ABI is checked, so a device that lists x86 further down
            // the list returns false.
            var abi = Build.SUPPORTED_ABIS[0]
            Log.d("exkid", "abi=" + abi)
            if ("x86".equals(abi, ignoreCase = true) ||
                "x86_64".equals(abi, ignoreCase = true)
            ) {
                return true
            }
            return false
        }

        /**
         * The probe order matters, because the first non-empty property wins: MIUI, EMUI, OPPO,
         * VIVO, SMARTISAN, then FLYME from Build.DISPLAY, then the upper-cased manufacturer.
         * romVersion is set only in the fallback branch, where it ends up as "unknown" unless the
         * display string contains FLYME.
         */
        fun isRom(romName: String): Boolean {
            if (Companion.romName != null) {
                return Companion.romName == romName
            }

            //ro.miui.ui.version.name
            if (!TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))) {
                Companion.romName = "MIUI"
            } else if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"))) {
                Companion.romName = "EMUI"
            } else if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom"))) {
                //ro.build.version.opporom
                Companion.romName = "OPPO"
            } else if (!TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version"))) {
                //ro.vivo.os.version
                Companion.romName = "VIVO"
            } else if (!TextUtils.isEmpty(getSystemProperty("ro.smartisan.version"))) {
                //ro.smartisan.version
                Companion.romName = "SMARTISAN"
            } else {
                romVersion = Build.DISPLAY
                if (romVersion!!.toUpperCase().contains("FLYME")) {
                    Companion.romName = "FLYME"
                } else {
                    romVersion = "unknown"
                    Companion.romName = Build.MANUFACTURER.toUpperCase()
                }
            }
            return Companion.romName == romName
        }

        /**
         * Runs the shell command "getprop" with the property name and returns its first output
         * line. It returns null when the command fails with IOException or prints nothing. The
         * process is destroyed in finally, whatever the outcome.
         */
        fun getSystemProperty(propName: String): String? {
            val line: String?
            var input: BufferedReader? = null
            var p: Process? = null
            try {
                p = Runtime.getRuntime().exec("getprop $propName")
                input = BufferedReader(InputStreamReader(p.inputStream), 1024)
                line = input.readLine()
                input.close()
            } catch (ex: IOException) {
                LogDelegator.e(
                    "MayaDeviceUtil", ex,
                    "Unable to read prop $propName"
                )
                return null
            } finally {
                try {
                    input?.close()
                } catch (e: IOException) {
                    // ignore
                    e.printStackTrace()
                }
                p?.destroy()
            }
            return line
        }

        @JvmStatic
        fun getCarrierRegion(): String {
            return try {
                val telephonyManager = AppConfigDelegate.context.getSystemService(
                    Context.TELEPHONY_SERVICE
                ) as TelephonyManager
                // The SIM country ISO is upper-cased; any failure, such as a missing service or a
                // failed cast, yields "".
                telephonyManager.simCountryIso.toUpperCase()
            } catch (t: Throwable) {
                t.printStackTrace()
                ""
            }
        }
    }

}
