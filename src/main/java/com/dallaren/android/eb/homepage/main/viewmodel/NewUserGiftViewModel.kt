package com.dallaren.android.eb.homepage.main.viewmodel

import com.selrirex.android.standard.ui.core.MvRxViewModel
import com.dallaren.android.eb.homepage.main.state.NewUserGiftState

class NewUserGiftViewModel(initState: NewUserGiftState) : MvRxViewModel<NewUserGiftState>(initState) {
    /**
     * This is a plain field outside the state, so changing it triggers no re-render.
     */
    var giftReceived = false

    companion object
}
