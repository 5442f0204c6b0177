/*
 * Appends a width or height size suffix to image urls that do not already carry one.
 */
package com.dallaren.android.image.util

import java.util.regex.Pattern

class PreKImageUrlPacker {
    companion object {
        fun width(dimenRes: Int, url: String) =
            if (url.hasSuffix()) url else "${url}~${dimenRes}x0.image"

        fun height(dimenRes: Int, url: String) =
            if (url.hasSuffix()) url else "${url}~0x${dimenRes}.image"

        /**
         * Because find matches anywhere in the string, a url containing ~noop. or ~120x80. is left
         * unchanged.
         */
        private fun String.hasSuffix() = Pattern.compile("~((noop)|(\\d+x\\d+))\\..*").matcher(this).find()
    }

}
