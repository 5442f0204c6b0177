package com.dallaren.android.eb.homepage.main.fragment

import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.log.LogDelegator

internal class ParseDataAction(
    val fragment: BaseChildFragment
) : () -> Unit {

    override fun invoke() {
        // A missing arguments bundle or "key_modules" key gives null, which is still passed on. When
        // tabId is null, the update is skipped.
        val homeData =
            fragment.arguments?.getSerializable("key_modules") as MutableList<Pb_Service.HomePageModule>?
        fragment.tabId?.let { fragment.viewModel.updateHomeData(homeData, it) }

        LogDelegator.d(
            "HomePageChildFragment",
            "onViewCreated  " + homeData
        )
    }
}
