/*
 * Masks a string by keeping its first three and last four characters.
 */
package com.dallaren.android.eb.account.hotfix

object DataMasker {
    // 掩盖数据，将中间部分置为*
    fun maskMiddle(s: String) : String {
        var ret = s
        try {
            // For example, 13812345678 becomes 138****5678, while a string shorter than four
            // characters throws here and comes back unchanged.
            ret = ret.subSequence(0, 3).toString() + "****" + ret.subSequence(ret.length - 4, ret.length)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ret
    }
}
