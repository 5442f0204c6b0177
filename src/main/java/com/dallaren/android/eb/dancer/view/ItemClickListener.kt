package com.dallaren.android.eb.dancer.view

/**
 * The items of the work's more sheet ([DanceShareView]), in their order.
 */
interface ItemClickListener {
    fun onShareFriendClick()

    fun onShareMomentClick()

    fun onRecordAgainClick()

    fun onSaveClick()

    fun onDeleteClick()
}
