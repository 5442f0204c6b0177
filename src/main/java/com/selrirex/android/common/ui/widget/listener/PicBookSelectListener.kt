/*
 * Callback receiving a chosen newcomer picture book and its position.
 */
package com.selrirex.android.common.ui.widget.listener

import com.dallaren.android.eb.logic.proto.Pb_Service

interface PicBookSelectListener {
    fun onPicBookSelected(picBook: Pb_Service.NewcomerPicBook, position: Int)
}
