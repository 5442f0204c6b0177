/*
 * Submits the new-user gift request off the main thread and hands every Async step to
 * ReceiveGiftStateUpdate, which turns it into the next NewUserGiftState.
 */
package com.dallaren.android.eb.homepage.main.viewmodel

import com.selrirex.android.standard.ui.core.MvRxViewModel
import com.dallaren.android.eb.homepage.main.state.NewUserGiftState
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.threadpool.PrekScheduler

class NewUserGiftViewModel(initState: NewUserGiftState) : MvRxViewModel<NewUserGiftState>(initState) {
    var giftReceived = false

    /** Submits the gift form; a null device id sends none (0). */
    fun receiveGift(deviceId: Int?) {
        val request = Pb_Service.PostUserGgkSubmitRequest()
        // Null becomes 0, so the request always carries a device value.
        request.device = deviceId ?: 0
        Pb_Service.postUserGgkSubmitRxJava(request)
            .subscribeOn(PrekScheduler.io())
            .observeOn(PrekScheduler.main())
            .execute(ReceiveGiftStateUpdate)
    }

    companion object
}
