package com.selrirex.android.common.ui.util

/** How many people took part, as the lists show it: 9999 as is, 12345 as "1.2万", 20000 as "2万". */
object CountFormatter {
    fun formatCount(count: Int): String {
        if (count < 10000) {
            return count.toString()
        }
        val tenThousands = count / 1000 / 10.0
        return (if (tenThousands % 1 == 0.0) tenThousands.toInt().toString() else tenThousands.toString()) + "万"
    }
}
