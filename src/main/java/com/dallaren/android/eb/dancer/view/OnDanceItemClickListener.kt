package com.dallaren.android.eb.dancer.view

import com.dallaren.android.eb.dance.api.FunnyRecordInfo

/**
 * The recorder's dance list ([DanceListView]): a dance or song picked, more of a list's type
 * wanted (1 dances, 2 songs), the list closed.
 */
interface OnDanceItemClickListener {
    fun onRecordSelected(info: FunnyRecordInfo?)

    fun onPositionChanged(position: Int)

    fun onClose()
}
