/*
 * Supplies input filters that let a name field accept inserted text only when every character fits
 * an allowed set. The English filter allows letters and spaces; the Chinese filter allows letters,
 * digits and characters in the 一 to 龥 range. Each filter checks the whole source with a private
 * per-character regex test. Following the InputFilter contract, it returns null to keep the
 * insertion or an empty string to drop all of it. The public arrays wrap each filter in the form
 * setFilters takes.
 */
package com.dallaren.android.eb.mine.util

import android.text.InputFilter
import android.text.Spanned
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import java.util.regex.Pattern

object ProfileHelper {
    const val ENGLISH_NAME_MAX_LENGTH = 20
    const val CHINESE_NAME_MAX_LENGTH = 15
    /**
     * Redirect handle passed to PatchProxy.proxy by the two check methods.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Spaces are rejected here, so pasting "a b" drops the whole insertion, while digits pass.
     */
    private val chineseNameInputFilter = object : InputFilter {
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): String? {
            val patchProxyResult = PatchProxy.proxy(arrayOf(source, Integer.valueOf(start), Integer.valueOf(end), dest, Integer.valueOf(dstart), Integer.valueOf(dend)), this, changeQuickRedirect, false, 7205)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as String?
            } else {
                // source.toString() covers the whole source, not just start..end. A deletion
                // arrives with an empty source, passes the check on zero characters, and the edit
                // is kept.
                if (source != null && !checkChineseName(source.toString())) {
                    return ""
                }
                return null
            }
        }
    }

    /**
     * Rejection is all or nothing: pasting "Ann3" drops all four characters, not just the digit.
     */
    private val englishNameInputFilter = object : InputFilter {
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): String? {
            val patchProxyResult = PatchProxy.proxy(arrayOf(source, Integer.valueOf(start), Integer.valueOf(end), dest, Integer.valueOf(dstart), Integer.valueOf(dend)), this, changeQuickRedirect, false, 7206)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as String?
            } else {
                if (source != null && !checkEnglishName(source.toString())) {
                    return ""
                }
                return null
            }
        }
    }

    /**
     * Each array holds a single filter; passing it to setFilters replaces the field's current
     * filters.
     */
    val chineseNameInputFilters = arrayOf<InputFilter>(chineseNameInputFilter)
    val englishNameInputFilters = arrayOf<InputFilter>(englishNameInputFilter)

    /**
     * Returns true for an empty string because the loop runs zero times.
     */
    private fun checkEnglishName(source: String): Boolean {
        val patchProxyResult = PatchProxy.proxy(arrayOf(source), this, changeQuickRedirect, false, 7208)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        } else {
            for (i in 0..source.length - 1) {
                // Each character is matched alone, so matches() is true only when that single
                // character is in the class.
                if (!Pattern.compile("[a-zA-Z ]").matcher(source[i].toString()).matches()) {
                    return false
                }
            }

            return true
        }
    }

    private fun checkChineseName(source: String): Boolean {
        val patchProxyResult = PatchProxy.proxy(arrayOf(source), this, changeQuickRedirect, false, 7210)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        } else {
            for (i in 0..source.length - 1) {
                if (!Pattern.compile("[a-zA-Z0-9一-龥]").matcher(source[i].toString()).matches()) {
                    return false
                }
            }

            return true
        }
    }
}
