/*
 * Counts free photo slots out of three, for example 1 image gives 2, 5 give 0, and a null list
 * gives 3.
 */
package com.dallaren.android.eb.mine.viewmodel

import com.airbnb.mvrx.MvRxState

data class FeedBackState(val imageList: MutableList<String>? = mutableListOf()) : MvRxState {
    val maxSize = 3
    fun remainPhoto() =
        imageList?.size?.let {
            if (it <= maxSize){
                maxSize - it
            }else{
                0
            }
        } ?: maxSize
}
