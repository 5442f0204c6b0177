/*
 * Two colour sets for ActionSheet. The strings are parsed with Color.parseColor, and
 * contentBackground is a drawable resource for the content container.
 */
package com.dallaren.android.ui.actionsheet

import com.dallaren.android.eb.R

enum class ActionSheetTheme(
    val cancelBgColor: String,
    val contentBackground: Int,
    val cancelTextColor: String,
    val titleTextColor: String
) {
    WHITE(
        "#FFFFFFFF",
        R.drawable.bj,
        "#FF333333",
        "#FF4C351D"
    ),

    DARK(
        "#80232323",
        R.drawable.bh,
        "#FFF6F6F6",
        "#FFFFFFFF"
    )
}
